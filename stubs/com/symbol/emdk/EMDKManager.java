// Stand-in for Zebra's EMDK manager (its library is only on Zebra devices): the type that the
// app's EMDK listeners are handed, with the listener interface they implement.
package com.symbol.emdk;

/**
 * Empty here, unlike Zebra's EMDKManager, which offers getInstance and release.
 */
public class EMDKManager {

	public interface EMDKListener {
		void onOpened(EMDKManager manager);

		void onClosed();
	}
}

/*
 * Each listener given to addListener gets these callbacks. A decode shows up as onStart, then
 * onReadData or onTimeout, then onStop.
 */
package com.ralvotec.scannersdk;

/**
 * What a BarcodeManager tells its listener. Scan events arrive on the thread that created the
 * BarcodeManager; onConnect and onDisconnect on the thread that gets the service connection, or
 * onConnect within init() when another BarcodeManager is already connected.
 */
public interface EventListener {
	void onConnect();

	void onDisconnect();

	void onReadData(BarcodeData data);

	void onStart();

	void onStop();

	void onTimeout();
}

// Stand-in for the Xamarin.Android runtime's IGCUserPeer: what every generated Java peer
// implements so that the runtime's garbage collector can keep its references alive.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference(Object obj);

	void monodroidClearReferences();
}

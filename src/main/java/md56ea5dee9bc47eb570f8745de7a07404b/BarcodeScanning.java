/*
 * Lets the EMDK manager call into a managed .NET class. The static block registers the class with
 * the Mono runtime. Each listener callback forwards at once to a native method that __md_methods
 * binds to a managed handler. refList holds Java objects for as long as the managed side needs
 * them.
 */
package md56ea5dee9bc47eb570f8745de7a07404b;

public class BarcodeScanning
	extends android.os.Handler
	implements
		mono.android.IGCUserPeer,
		com.symbol.emdk.EMDKManager.EMDKListener
{
	public static final String __md_methods;
	static {
		// Each entry has the form name:JNI signature:handler getter:invoker type, and the empty
		// string ends the list. The names and signatures must match the native methods below, or
		// binding fails.
		__md_methods = 
			"n_onClosed:()V:GetOnClosedHandler:Symbol.XamarinEMDK.EMDKManager/IEMDKListenerInvoker, Symbol.XamarinEMDK\n" +
			"n_onOpened:(Lcom/symbol/emdk/EMDKManager;)V:GetOnOpened_Lcom_symbol_emdk_EMDKManager_Handler:Symbol.XamarinEMDK.EMDKManager/IEMDKListenerInvoker, Symbol.XamarinEMDK\n" +
			"";
		mono.android.Runtime.register ("ScanToStore.Droid.BarcodeScanning, ScanToStore", BarcodeScanning.class, __md_methods);
	}


	public BarcodeScanning ()
	{
		super ();
		// Only the exact class activates its managed peer here. A subclass activates its own peer,
		// so one object never gets two peers.
		if (getClass () == BarcodeScanning.class)
			mono.android.TypeManager.Activate ("ScanToStore.Droid.BarcodeScanning, ScanToStore", "", this, new java.lang.Object[] {  });
	}

	public BarcodeScanning (android.os.Looper looper)
	{
		super (looper);
		if (getClass () == BarcodeScanning.class)
			mono.android.TypeManager.Activate ("ScanToStore.Droid.BarcodeScanning, ScanToStore", "Android.OS.Looper, Mono.Android", this, new java.lang.Object[] { looper });
	}

	private native void n_onClosed ();

	public void	onClosed ()
	{
		n_onClosed ();
	}

	private native void n_onOpened (com.symbol.emdk.EMDKManager manager);

	/**
	 * The manager object is passed to managed code unchanged. No Java-side state is kept.
	 */
	public void	onOpened (com.symbol.emdk.EMDKManager manager)
	{
		n_onOpened (manager);
	}

	/**
	 * The list is created on the first add and is never set back to null. Clearing it releases the
	 * held objects but keeps the list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

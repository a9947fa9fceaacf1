/*
 * Binds a Handler that also serves as an EMDK listener to its managed counterpart, registered
 * under its own managed type name. onOpened and onClosed go straight to native methods. Their
 * managed handlers are listed in __md_methods, which the static block registers when the class
 * loads.
 */
package md56ea5dee9bc47eb570f8745de7a07404b;

public class ZebraOEMInfo
	extends android.os.Handler
	implements
		mono.android.IGCUserPeer,
		com.symbol.emdk.EMDKManager.EMDKListener
{
	public static final String __md_methods;
	static {
		// The two entries pair each native method's JNI signature with a handler getter on the
		// EMDK listener invoker type. The empty string ends the list.
		__md_methods = 
			"n_onClosed:()V:GetOnClosedHandler:Symbol.XamarinEMDK.EMDKManager/IEMDKListenerInvoker, Symbol.XamarinEMDK\n" +
			"n_onOpened:(Lcom/symbol/emdk/EMDKManager;)V:GetOnOpened_Lcom_symbol_emdk_EMDKManager_Handler:Symbol.XamarinEMDK.EMDKManager/IEMDKListenerInvoker, Symbol.XamarinEMDK\n" +
			"";
		mono.android.Runtime.register ("ScanToStore.Droid.ZebraOEMInfo, ScanToStore", ZebraOEMInfo.class, __md_methods);
	}


	public ZebraOEMInfo ()
	{
		super ();
		if (getClass () == ZebraOEMInfo.class)
			mono.android.TypeManager.Activate ("ScanToStore.Droid.ZebraOEMInfo, ScanToStore", "", this, new java.lang.Object[] {  });
	}

	public ZebraOEMInfo (android.os.Looper looper)
	{
		super (looper);
		// The signature string names the Looper type, so the managed constructor that takes a
		// Looper is chosen and receives the same looper passed to Handler.
		if (getClass () == ZebraOEMInfo.class)
			mono.android.TypeManager.Activate ("ScanToStore.Droid.ZebraOEMInfo, ScanToStore", "Android.OS.Looper, Mono.Android", this, new java.lang.Object[] { looper });
	}

	private native void n_onClosed ();

	public void	onClosed ()
	{
		n_onClosed ();
	}

	private native void n_onOpened (com.symbol.emdk.EMDKManager manager);

	public void	onOpened (com.symbol.emdk.EMDKManager manager)
	{
		n_onOpened (manager);
	}

	private java.util.ArrayList refList;
	/**
	 * The list is created lazily on the first reference and only ever emptied. This keeps the
	 * referenced objects alive for the Java collector.
	 */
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

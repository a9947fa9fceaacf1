/*
 * Receives scanner SDK events and passes each one, with no Java-side work, to a matching native
 * method so managed code handles it. The events are connect, disconnect, start, stop, timeout and
 * read data. The static block registers those natives through __md_methods before use. Only
 * onReadData carries a payload: the BarcodeData object, passed on as is.
 */
package md594c7e83f331d5d8c7aea108f1a6edaad;

public class BarcodeScannerEvents
	implements
		mono.android.IGCUserPeer,
		com.ralvotec.scannersdk.EventListener
{
	public static final String __md_methods;
	static {
		// There are six entries, one per callback, each in the form name:JNI signature:handler
		// getter:invoker type. An entry whose signature does not match its native method cannot be
		// bound.
		__md_methods = 
			"n_onConnect:()V:GetOnConnectHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onDisconnect:()V:GetOnDisconnectHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onReadData:(Lcom/ralvotec/scannersdk/BarcodeData;)V:GetOnReadData_Lcom_ralvotec_scannersdk_BarcodeData_Handler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onStart:()V:GetOnStartHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onStop:()V:GetOnStopHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onTimeout:()V:GetOnTimeoutHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"";
		mono.android.Runtime.register ("ScanToStore.BarcodeScannerEvents, ScanToStore", BarcodeScannerEvents.class, __md_methods);
	}


	public BarcodeScannerEvents ()
	{
		super ();
		// The managed peer is created only when the runtime class is exactly this one. Subclasses
		// activate their own peer.
		if (getClass () == BarcodeScannerEvents.class)
			mono.android.TypeManager.Activate ("ScanToStore.BarcodeScannerEvents, ScanToStore", "", this, new java.lang.Object[] {  });
	}

	private native void n_onConnect ();

	public void	onConnect ()
	{
		n_onConnect ();
	}

	private native void n_onDisconnect ();

	public void	onDisconnect ()
	{
		n_onDisconnect ();
	}

	private native void n_onReadData (com.ralvotec.scannersdk.BarcodeData data);

	/**
	 * The scanned data object is handed to managed code unchanged. Reading and converting it
	 * happen there.
	 */
	public void	onReadData (com.ralvotec.scannersdk.BarcodeData data)
	{
		n_onReadData (data);
	}

	private native void n_onStart ();

	public void	onStart ()
	{
		n_onStart ();
	}

	private native void n_onStop ();

	public void	onStop ()
	{
		n_onStop ();
	}

	private native void n_onTimeout ();

	public void	onTimeout ()
	{
		n_onTimeout ();
	}

	private java.util.ArrayList refList;
	/**
	 * This is the shared reference hook of IGCUserPeer: it adds objects that must outlive calls
	 * from managed code, and creates the list on first use.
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

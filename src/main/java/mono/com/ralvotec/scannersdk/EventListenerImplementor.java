/*
 * Provides a Java implementation of the scanner SDK event listener whose six callbacks each
 * forward to a native method. Unlike the app's own event class, it is registered under an
 * interface implementor type in the scanner binding assembly, so managed code can take the events
 * through that binding. Registration of the method table happens once, in the static block.
 */
package mono.com.ralvotec.scannersdk;

public class EventListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.ralvotec.scannersdk.EventListener
{
	public static final String __md_methods;
	static {
		// The handler getters belong to the binding's listener invoker type. Each line's JNI
		// signature must equal the matching native method's, and the empty string ends the table.
		__md_methods = 
			"n_onConnect:()V:GetOnConnectHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onDisconnect:()V:GetOnDisconnectHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onReadData:(Lcom/ralvotec/scannersdk/BarcodeData;)V:GetOnReadData_Lcom_ralvotec_scannersdk_BarcodeData_Handler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onStart:()V:GetOnStartHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onStop:()V:GetOnStopHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"n_onTimeout:()V:GetOnTimeoutHandler:Com.Ralvotec.Scannersdk.IEventListenerInvoker, BarcodeScanner\n" +
			"";
		// The managed type name given here must match the one used in the constructor's Activate
		// call, so that both refer to the same managed class.
		mono.android.Runtime.register ("Com.Ralvotec.Scannersdk.IEventListenerImplementor, BarcodeScanner", EventListenerImplementor.class, __md_methods);
	}


	public EventListenerImplementor ()
	{
		super ();
		// The empty argument-type string matches the no-argument constructor, and activation is
		// skipped for subclasses.
		if (getClass () == EventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ralvotec.Scannersdk.IEventListenerImplementor, BarcodeScanner", "", this, new java.lang.Object[] {  });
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
	 * BarcodeData goes to managed code exactly as the SDK supplied it.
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
	 * Strong references added here keep the objects alive until monodroidClearReferences empties
	 * the list. The list itself stays allocated after the first use.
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

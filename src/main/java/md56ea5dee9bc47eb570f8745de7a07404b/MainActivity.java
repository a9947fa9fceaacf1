/*
 * Gives Android a Java activity whose work is done in managed code. onCreate,
 * onRequestPermissionsResult and onDestroy each pass their arguments unchanged to a native method
 * bound through __md_methods. The static block registers those bindings with the Mono runtime when
 * the class is loaded, before any instance exists.
 */
package md56ea5dee9bc47eb570f8745de7a07404b;

public class MainActivity
	extends md51558244f76c53b6aeda52c8a337f2c37.FormsAppCompatActivity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onRequestPermissionsResult:(I[Ljava/lang/String;[I)V:GetOnRequestPermissionsResult_IarrayLjava_lang_String_arrayIHandler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"";
		mono.android.Runtime.register ("ScanToStore.Droid.MainActivity, ScanToStore", MainActivity.class, __md_methods);
	}


	public MainActivity ()
	{
		super ();
		// Activation happens only for this exact class, with an empty signature string because the
		// constructor takes no arguments.
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("ScanToStore.Droid.MainActivity, ScanToStore", "", this, new java.lang.Object[] {  });
	}

	private native void n_onCreate (android.os.Bundle bundle);

	public void onCreate (android.os.Bundle bundle)
	{
		n_onCreate (bundle);
	}


	private native void n_onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults);

	/**
	 * The requestCode and the two arrays reach managed code as received. Any matching of
	 * permissions to grantResults is done there.
	 */
	public void onRequestPermissionsResult (int requestCode, java.lang.String[] permissions, int[] grantResults)
	{
		n_onRequestPermissionsResult (requestCode, permissions, grantResults);
	}

	private native void n_onDestroy ();

	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private java.util.ArrayList refList;
	/**
	 * Keeps strong references to objects handed over by managed code, so the Java garbage
	 * collector keeps them while this object is reachable. monodroidClearReferences empties the
	 * list.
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

// Stand-in for the Xamarin.Android runtime's TypeManager. The real one creates the managed peer
// of a Java object; a JVM has no managed code, so this one records each activation it is asked for.
package mono.android;

import java.util.ArrayList;
import java.util.List;

public class TypeManager {

	/** Each activation: managed type, constructor signature, the Java instance, its arguments. */
	public static final List<Object[]> activations = new ArrayList<Object[]>();

	public static synchronized void Activate(String typeName, String signature, Object instance, Object[] args) {
		activations.add(new Object[] { typeName, signature, instance, args });
	}
}

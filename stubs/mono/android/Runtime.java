// Stand-in for the Xamarin.Android runtime's Runtime. The real one binds a peer's native methods
// to its managed type; a JVM has no managed code to bind them to, so this one records what each
// peer hands it.
package mono.android;

import java.util.HashMap;
import java.util.Map;

public class Runtime {

	/** Each registered Java class with the managed type and the method table it was given. */
	public static final Map<Class<?>, String[]> registered = new HashMap<Class<?>, String[]>();

	public static synchronized void register(String managedType, Class<?> javaClass, String methods) {
		registered.put(javaClass, new String[] { managedType, methods });
	}
}

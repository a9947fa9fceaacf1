package md56ea5dee9bc47eb570f8745de7a07404b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import md594c7e83f331d5d8c7aea108f1a6edaad.BarcodeScannerEvents;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.ralvotec.scannersdk.EventListenerImplementor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeersTest {

	@Test
	public void eachPeerRegistersEveryRowAgainstANativeMethodItDeclares() throws Exception {
		assertRegistered(BarcodeScannerEvents.class, "ScanToStore.BarcodeScannerEvents, ScanToStore", 6);
		assertRegistered(EventListenerImplementor.class, "Com.Ralvotec.Scannersdk.IEventListenerImplementor, BarcodeScanner", 6);
		assertRegistered(BarcodeScanning.class, "ScanToStore.Droid.BarcodeScanning, ScanToStore", 2);
		assertRegistered(ZebraOEMInfo.class, "ScanToStore.Droid.ZebraOEMInfo, ScanToStore", 2);
		assertRegistered(MainActivity.class, "ScanToStore.Droid.MainActivity, ScanToStore", 3);
	}

	@Test
	public void eachPeerActivatesItsManagedTypeOnlyAsItsExactClass() {
		Looper looper = Looper.getMainLooper();
		assertActivated(new BarcodeScannerEvents(), "ScanToStore.BarcodeScannerEvents, ScanToStore", "");
		assertActivated(new EventListenerImplementor(), "Com.Ralvotec.Scannersdk.IEventListenerImplementor, BarcodeScanner", "");
		assertActivated(new BarcodeScanning(), "ScanToStore.Droid.BarcodeScanning, ScanToStore", "");
		assertActivated(new BarcodeScanning(looper), "ScanToStore.Droid.BarcodeScanning, ScanToStore", "Android.OS.Looper, Mono.Android", looper);
		assertActivated(new ZebraOEMInfo(), "ScanToStore.Droid.ZebraOEMInfo, ScanToStore", "");
		assertActivated(new ZebraOEMInfo(looper), "ScanToStore.Droid.ZebraOEMInfo, ScanToStore", "Android.OS.Looper, Mono.Android", looper);
		assertActivated(new MainActivity(), "ScanToStore.Droid.MainActivity, ScanToStore", "");

		// Each anonymous subclass has a class other than the peer's own, so the activation count
		// must not change.
		int before = TypeManager.activations.size();
		new BarcodeScannerEvents() {};
		new EventListenerImplementor() {};
		new BarcodeScanning(looper) {};
		new ZebraOEMInfo() {};
		new MainActivity() {};
		assertEquals(before, TypeManager.activations.size());
	}

	@Test
	public void theManifestLaunchesMainActivity() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent comes from the manifest's launcher entry, which must be MainActivity.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
	}

	private static void assertRegistered(Class<?> peer, String managedType, int rows) throws Exception {
		// Loading with initialisation runs the peer's static initialiser if it has not run yet, so
		// the registration is in the map before it is read.
		Class.forName(peer.getName(), true, peer.getClassLoader());
		String[] registration = Runtime.registered.get(peer);
		assertEquals(managedType, registration[0]);
		assertEquals(peer.getField("__md_methods").get(null), registration[1]);
		// One row per line, and the row count must match the number given, for example 6 for each
		// listener peer.
		String[] table = registration[1].split("\n");
		assertEquals(rows, table.length);
		for (String row : table) {
			String[] parts = row.split(":");
			Method method = findNative(peer, parts[0]);
			StringBuilder signature = new StringBuilder("(");
			for (Class<?> parameter : method.getParameterTypes()) {
				signature.append(descriptor(parameter));
			}
			// The descriptor is rebuilt from the reflected method and compared with the row's
			// second field, with the row as the failure message. A method taking an int[] and
			// returning void gives "([I)V".
			assertEquals(row, signature.append(')').append(descriptor(method.getReturnType())).toString(), parts[1]);
		}
	}

	private static Method findNative(Class<?> peer, String name) {
		for (Method method : peer.getDeclaredMethods()) {
			// Only native methods count, so a plain Java method of the same name cannot satisfy a
			// row.
			if (method.getName().equals(name) && Modifier.isNative(method.getModifiers())) {
				return method;
			}
		}
		throw new AssertionError(peer.getName() + " declares no native " + name);
	}

	/**
	 * Handles void, int, reference types and arrays of these. Any other primitive fails with its
	 * name. String[] gives "[Ljava/lang/String;".
	 */
	private static String descriptor(Class<?> type) {
		if (type.isArray()) {
			return "[" + descriptor(type.getComponentType());
		}
		if (type == void.class) {
			return "V";
		}
		if (type == int.class) {
			return "I";
		}
		assertTrue(type.getName(), !type.isPrimitive());
		return "L" + type.getName().replace('.', '/') + ";";
	}

	private static void assertActivated(Object peer, String managedType, String signature, Object... args) {
		List<Object[]> activations = TypeManager.activations;
		// Only the latest activation is checked, so each call must come right after constructing
		// its peer. The argument array is empty for the no-argument constructors.
		Object[] last = activations.get(activations.size() - 1);
		assertSame(peer, last[2]);
		assertEquals(managedType, last[0]);
		assertEquals(signature, last[1]);
		assertArrayEquals(args, (Object[]) last[3]);
	}
}

/*
 * Drives one session of BarcodeManager against a ScannerServer that Robolectric's shadow
 * application binds for the SDK's intent, and prints every listener event and the settings after
 * each change. The host part must come first: the provider and the bound service exist before the
 * manager's init asks for them. Connection and scan events come through the main looper, so each
 * init, each scan and the timed-out decode are followed by idle(). The settings part prints every
 * supported property through show(), and the session ends with deinit.
 */
package com.ralvotec.scannersdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ralvotec.scannersdk.AllSettings;
import com.ralvotec.scannersdk.BarcodeData;
import com.ralvotec.scannersdk.BarcodeManager;
import com.ralvotec.scannersdk.EventListener;
import com.ralvotec.scannersdk.PropertyID;
import com.ralvotec.scannerserver.PropertyProvider;
import com.ralvotec.scannerserver.ScannerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Uses the scanner SDK as an app would, against the scanner server stand-in, and prints what it
 * sees. The labels to scan come from -Dbarcodes, each as text:code type, separated by commas.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanExample {

	@Test
	public void run() {
		// The host's part, which a device with the scanner server app would do.
		Application app = RuntimeEnvironment.getApplication();
		String server = "com.ralvotec.scannerserver";
		ScannerServer scanner = new ScannerServer(Robolectric.setupContentProvider(PropertyProvider.class, server));
		ShadowApplication host = shadowOf(app);
		host.setComponentNameAndServiceForBindServiceForIntent(new Intent("com.remote.service.ADDITION")
				.setPackage(server), new ComponentName(server, ScannerServer.class.getName()), scanner);
		// With this off, the unbind in deinit does not call onServiceDisconnected, so the run
		// prints no "disconnected" line at the end.
		host.setUnbindServiceCallsOnServiceDisconnected(false);

		// The app's part.
		BarcodeManager manager = new BarcodeManager(app);
		manager.addListener(new EventListener() {
			public void onConnect() {
				System.out.println("connected");
			}

			public void onDisconnect() {
				System.out.println("disconnected");
			}

			public void onReadData(BarcodeData data) {
				System.out.println("read " + data.getResult() + " (type " + data.getType() + ", "
						+ data.getRawData().length + " bytes)");
			}

			public void onStart() {
				System.out.println("decode started");
			}

			public void onStop() {
				System.out.println("decode stopped");
			}

			public void onTimeout() {
				System.out.println("decode timed out");
			}
		});
		manager.init();
		idle();
		// Each label splits at its last colon, so the text may hold colons itself: "a:b:128" scans
		// "a:b" as type 128. Every label needs a colon. Without -Dbarcodes, the label
		// 4006381333931 is scanned once as type 13.
		for (String label : System.getProperty("barcodes", "4006381333931:13").split(",")) {
			int colon = label.lastIndexOf(':');
			// The server ignores scan() unless a decode is running, and a read ends that decode,
			// so each label needs its own startDecode.
			manager.startDecode();
			scanner.scan(label.substring(0, colon), Integer.parseInt(label.substring(colon + 1)));
			idle();
		}
		// A last decode with nothing read prints the start, timeout and stop events.
		manager.startDecode();
		scanner.timeout();
		idle();

		AllSettings settings = new AllSettings();
		show("settings", settings);
		// The manager is connected, so these writes reach the server, and the next show() reads
		// them back from there.
		settings.setValue(PropertyID.BEEP_ENABLE, 0);
		settings.setStrValue(PropertyID.LABEL_PREFIX, "]E0");
		show("after beep off and a prefix", settings);
		manager.disableAllSymbologies();
		show("after disabling all symbologies", settings);
		manager.enableAllSymbologies();
		show("after enabling all symbologies", settings);
		manager.resetAllSymbologies();
		show("after resetting all symbologies", settings);
		manager.deinit();
	}

	private static void show(String title, AllSettings settings) {
		StringBuilder line = new StringBuilder(title).append(':');
		for (int id : settings.getSupportProperty()) {
			// Type 2 is a string property, LABEL_PREFIX among the provider's rows, and is printed
			// in quotes. Every other id prints its int value.
			line.append(String.format(" 0x%04x=", id)).append(settings.getPropertyType(id) == 2
					? "\"" + settings.getStrValue(id) + "\"" : String.valueOf(settings.getValue(id)));
		}
		System.out.println(line);
	}

	private static void idle() {
		// Runs every message queued on the main looper, which is where the service connection and
		// scan events are delivered.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

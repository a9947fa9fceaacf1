/*
 * Serves both halves of a test. The static install() creates a fresh provider and ScannerServer
 * and has Robolectric bind that server for the SDK's intent. An instance logs each listener event
 * as a short string, and tests compare the log in order. install() must run before a
 * BarcodeManager calls init, and it clears the static map so the next init reloads it from the new
 * server.
 */
package com.ralvotec.scannersdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ralvotec.scannerserver.PropertyProvider;
import com.ralvotec.scannerserver.ScannerServer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The host's part of a test: the scanner server stand-in, and a listener that notes each event. */
class ServerHost implements EventListener {

	/**
	 * Used both as the provider's authority and as the service's package.
	 */
	static final String SERVER = "com.ralvotec.scannerserver";

	final List<String> events = new ArrayList<String>();

	static ScannerServer install() {
		PropertyProvider provider = Robolectric.setupContentProvider(PropertyProvider.class, SERVER);
		ScannerServer server = new ScannerServer(provider);
		ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
		host.setComponentNameAndServiceForBindServiceForIntent(new Intent("com.remote.service.ADDITION")
				.setPackage(SERVER), new ComponentName(SERVER, ScannerServer.class.getName()), server);
		// As on a device, unbinding tells the client nothing.
		host.setUnbindServiceCallsOnServiceDisconnected(false);
		// Left from an earlier test: deinit keeps the map.
		BarcodeManager.mMap = null;
		return server;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void onConnect() {
		events.add("connect");
	}

	public void onDisconnect() {
		events.add("disconnect");
	}

	public void onReadData(BarcodeData data) {
		// Decodes the raw bytes with the platform charset while the server encodes them as UTF-8,
		// so an ASCII label like "ABC" reads back unchanged.
		events.add("read " + data.getResult() + " " + data.getType() + " " + new String(data.getRawData()));
	}

	public void onStart() {
		events.add("start");
	}

	public void onStop() {
		events.add("stop");
	}

	public void onTimeout() {
		events.add("timeout");
	}
}

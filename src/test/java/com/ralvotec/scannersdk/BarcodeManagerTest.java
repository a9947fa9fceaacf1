/*
 * Exercises BarcodeManager's connection, scan events, symbology switches and direct registers
 * against a freshly installed ScannerServer. @Before installs the server, adds a ServerHost
 * listener and connects through init and idle. So every test starts with one "connect" logged and
 * the static map loaded, and @After deinitialises. Scan events are queued on the main looper, so
 * the tests idle before reading the log. Map reads and direct register calls are checked without
 * idling.
 */
package com.ralvotec.scannersdk;

import static com.ralvotec.scannersdk.ServerHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.ralvotec.scannerserver.ScannerServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeManagerTest {

	private final ServerHost listener = new ServerHost();
	private ScannerServer server;
	private BarcodeManager manager;

	@Before
	public void connect() {
		server = ServerHost.install();
		manager = new BarcodeManager(RuntimeEnvironment.getApplication());
		manager.addListener(listener);
		manager.init();
		idle();
	}

	@After
	public void disconnect() {
		manager.deinit();
	}

	@Test
	public void initConnectsWithTheMapLoaded() {
		assertEquals(Arrays.asList("connect"), listener.events);
		assertEquals(1, BarcodeManager.getMap().get(PropertyID.EAN13_ENABLE));
	}

	@Test
	public void aSecondManagerSharesTheConnectionAndHearsItsEvents() {
		// The second manager needs no idle: the connection is already up, so its onConnect comes
		// within init. It also hears a decode that the first manager started.
		ServerHost second = new ServerHost();
		BarcodeManager other = new BarcodeManager(RuntimeEnvironment.getApplication());
		other.addListener(second);
		other.init();
		manager.startDecode();
		server.scan("ABC", 3);
		idle();
		assertEquals(Arrays.asList("connect", "start", "read ABC 3 ABC", "stop"), second.events);
	}

	@Test
	public void scanEventsReachTheListenerInOrder() {
		manager.startDecode();
		server.scan("4006381333931", 13);
		// This stopDecode logs nothing, because the read already ended the decode. The timeout
		// ends its own decode too, and startTriger and stopTriger log a plain start and stop.
		manager.stopDecode();
		manager.startDecode();
		server.timeout();
		manager.startTriger();
		manager.stopTriger();
		idle();
		assertEquals(Arrays.asList("connect", "start", "read 4006381333931 13 4006381333931", "stop",
				"start", "timeout", "stop", "start", "stop"), listener.events);
	}

	@Test
	public void deinitUnregistersAndAServerThatGoesAwayGivesOnDisconnect() {
		// After deinit the listener is added back and the server is driven directly. Init is
		// needed because StartDecode does nothing while the server is closed. No event arrives,
		// because deinit unregistered the client, and one connection shows as unbound.
		manager.deinit();
		manager.addListener(listener);
		server.Init();
		server.StartDecode();
		idle();
		assertEquals(Arrays.asList("connect"), listener.events);
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());

		manager.init();
		idle();
		// Stands for the server process going away. onServiceDisconnected on the live connection
		// gives onDisconnect, and afterwards getproperty_directly answers -1.
		shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0)
				.onServiceDisconnected(new ComponentName(ServerHost.SERVER, ScannerServer.class.getName()));
		assertEquals(Arrays.asList("connect", "connect", "disconnect"), listener.events);
		assertEquals(-1, manager.getproperty_directly(1));
	}

	@Test
	public void symbologySwitchesFollowTheirIdsAndResetRestoresDefaults() {
		// Only ids named with ENABLE from 0x0100 up are switched off. BEEP_ENABLE, which is below
		// 0x0100, and the _ENABLE_ add-on stay 1.
		manager.disableAllSymbologies();
		assertValues(1, 1, 0, 0, 0, 0);
		server.setproperty(PropertyID.BEEP_ENABLE, 0);
		server.setproperty(PropertyID.EAN13_ENABLE_ADDON, 0);
		server.setpropertyStr(PropertyID.LABEL_PREFIX, "]E0");
		// Turns Code 128 and EAN-13 back on but leaves QR Code (0x2100) and Data Matrix (0x3904)
		// at 0. The beep, add-on and prefix changes made on the server show in the reread map.
		manager.enableAllSymbologies();
		assertValues(0, 0, 1, 1, 0, 0);
		assertEquals("]E0", BarcodeManager.getMap().get(PropertyID.LABEL_PREFIX));
		// Every row goes back to its default, including the beep, the add-on and the prefix, which
		// are not symbology switches.
		manager.resetAllSymbologies();
		assertValues(1, 1, 1, 1, 1, 1);
		assertEquals("", BarcodeManager.getMap().get(PropertyID.LABEL_PREFIX));
	}

	@Test
	public void directRegistersAndOriginalModeReachTheServer() {
		// Direct registers are kept apart from the properties: 7 written at index 0x40 reads back
		// as 7.
		manager.setproperty_directly(0x40, 7);
		assertEquals(7, manager.getproperty_directly(0x40));
		server.setpropertyStr(PropertyID.LABEL_PREFIX, "]C1");
		manager.startDecode();
		server.scan("ABC", 3);
		// The first read carries the prefix, "]C1ABC". With original mode forced, the second read
		// is "ABC". The raw bytes are the bare label in both reads.
		manager.force_original(true);
		manager.startDecode();
		server.scan("ABC", 3);
		idle();
		assertTrue(listener.events.contains("read ]C1ABC 3 ABC"));
		assertTrue(listener.events.contains("read ABC 3 ABC"));
	}

	/** BEEP, the EAN-13 add-on, Code 128, EAN-13, QR Code, Data Matrix. */
	private static void assertValues(int... expected) {
		int[] ids = { PropertyID.BEEP_ENABLE, PropertyID.EAN13_ENABLE_ADDON, PropertyID.CODE128_ENABLE,
				PropertyID.EAN13_ENABLE, PropertyID.QRCODE_ENABLE, PropertyID.DATAMATRIX_ENABLE };
		int[] actual = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// These ids are int rows, so the map holds an Integer for each of them.
			actual[i] = (Integer) BarcodeManager.getMap().get(ids[i]);
		}
		assertEquals(Arrays.toString(expected), Arrays.toString(actual));
	}
}

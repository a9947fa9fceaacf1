package com.ralvotec.scannersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ralvotec.scannerserver.PropertyProvider;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class AllSettingsTest {

	private BarcodeManager manager;

	@After
	public void disconnect() {
		manager.deinit();
	}

	/**
	 * With false, the manager is never initialised, so only the provider's rows can answer. With
	 * true, init runs and the main looper is idled so the bind completes before the settings are
	 * used.
	 */
	private AllSettings settings(boolean connected) {
		manager = new BarcodeManager(RuntimeEnvironment.getApplication());
		if (connected) {
			manager.init();
			ServerHost.idle();
		}
		return new AllSettings();
	}

	@Test
	public void theCatalogueListsSortedIdsWithTheirRows() {
		ServerHost.install();
		AllSettings settings = settings(false);
		// The catalogue holds the provider's seven rows in ascending id order.
		assertEquals(Arrays.asList(PropertyID.BEEP_ENABLE, PropertyID.LABEL_PREFIX, PropertyID.CODE128_ENABLE,
				PropertyID.EAN13_ENABLE, PropertyID.EAN13_ENABLE_ADDON, PropertyID.QRCODE_ENABLE,
				PropertyID.DATAMATRIX_ENABLE), settings.getSupportProperty());
		assertEquals(1, settings.getPropertyType(PropertyID.QRCODE_ENABLE));
		assertEquals(2, settings.getPropertyType(PropertyID.LABEL_PREFIX));
		assertEquals(0, settings.getPropertyMin(PropertyID.QRCODE_ENABLE));
		assertEquals(1, settings.getPropertyMax(PropertyID.QRCODE_ENABLE));
		assertEquals(1, settings.getDefaultValue(PropertyID.QRCODE_ENABLE));

		// For an id with no row, the catalogue getters give -1 and the string getters "". getValue
		// gives 0 here, while with no rows at all it gives -1 (see assertUnsupported).
		int unknown = 0x7777;
		assertEquals(-1, settings.getPropertyType(unknown));
		assertEquals(-1, settings.getPropertyMin(unknown));
		assertEquals(-1, settings.getPropertyMax(unknown));
		assertEquals(-1, settings.getDefaultValue(unknown));
		assertEquals("", settings.getDefaultStrValue(unknown));
		assertEquals(0, settings.getValue(unknown));
		assertEquals("", settings.getStrValue(unknown));
	}

	@Test
	public void valuesComeFromTheRowUntilConnectedThenFromTheServer() {
		// The prefix is changed on the provider before any manager exists, so the offline read
		// shows that value and not the default "".
		ServerHost.install().setpropertyStr(PropertyID.LABEL_PREFIX, "]E0");
		AllSettings offline = settings(false);
		assertEquals(1, offline.getValue(PropertyID.BEEP_ENABLE));
		assertEquals("]E0", offline.getStrValue(PropertyID.LABEL_PREFIX));
		// The offline manager is deinitialised here because settings(true) replaces the field, and
		// @After only deinitialises the last manager.
		manager.deinit();

		AllSettings settings = settings(true);
		assertEquals(0, settings.setValue(PropertyID.BEEP_ENABLE, 0));
		assertEquals(0, settings.setStrValue(PropertyID.LABEL_PREFIX, "]C1"));
		assertEquals(0, settings.getValue(PropertyID.BEEP_ENABLE));
		assertEquals("]C1", settings.getStrValue(PropertyID.LABEL_PREFIX));
		// An int property read as a string gives its value as text.
		assertEquals("0", settings.getStrValue(PropertyID.BEEP_ENABLE));
	}

	@Test
	public void everyCallAnswersUnsupportedWithoutProviderRows() {
		// Nothing is installed for this first call, so the answers come with no provider under the
		// authority.
		assertUnsupported(settings(false));
		manager.deinit();
		// A cursor that has a Property_ID column but no rows must give the same answers as no
		// provider at all.
		PropertyProvider empty = new PropertyProvider() {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return new MatrixCursor(new String[] { "Property_ID" });
			}
		};
		// Registered directly without onCreate, which is harmless because this override never
		// reads values.
		ShadowContentResolver.registerProviderInternal(ServerHost.SERVER, empty);
		assertUnsupported(settings(false));
	}

	/**
	 * The answers when nothing is known: a null catalogue, -1 from every int getter and from both
	 * setters, and "" from the string getters.
	 */
	private static void assertUnsupported(AllSettings settings) {
		int id = PropertyID.BEEP_ENABLE;
		assertNull(settings.getSupportProperty());
		assertEquals(-1, settings.getPropertyType(id));
		assertEquals(-1, settings.getPropertyMin(id));
		assertEquals(-1, settings.getPropertyMax(id));
		assertEquals(-1, settings.getDefaultValue(id));
		assertEquals("", settings.getDefaultStrValue(id));
		assertEquals(-1, settings.getValue(id));
		assertEquals("", settings.getStrValue(id));
		assertEquals(-1, settings.setValue(id, 0));
		assertEquals(-1, settings.setStrValue(id, ""));
	}
}

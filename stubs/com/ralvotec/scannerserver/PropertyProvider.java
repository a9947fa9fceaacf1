// Stand-in for the scanner server app's Property content provider (the app runs on the scanner
// device, not here): a row per property with its range, default and current value. The values
// live here; the server's ScannerServer reads and writes them.
package com.ralvotec.scannerserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ralvotec.scannersdk.PropertyID;

import java.util.Map;
import java.util.TreeMap;

public class PropertyProvider extends ContentProvider {

	static final int INT = 1;
	static final int STRING = 2;

	private static final String[] COLUMNS = { "Property_ID", "Value_Type", "Min", "Max", "Value",
			"Str_Value", "Default_Value", "Default_Str_Value" };

	/** Each property: id, type, min, max, default value, default string. */
	private static final Object[][] PROPERTIES = {
			{ PropertyID.BEEP_ENABLE, INT, 0, 1, 1, "" },
			{ PropertyID.LABEL_PREFIX, STRING, 0, 0, 0, "" },
			{ PropertyID.CODE128_ENABLE, INT, 0, 1, 1, "" },
			{ PropertyID.EAN13_ENABLE, INT, 0, 1, 1, "" },
			{ PropertyID.EAN13_ENABLE_ADDON, INT, 0, 1, 1, "" },
			{ PropertyID.QRCODE_ENABLE, INT, 0, 1, 1, "" },
			{ PropertyID.DATAMATRIX_ENABLE, INT, 0, 1, 1, "" },
	};

	/** The current value of each property: Integer for int ones, String for string ones. */
	final Map<Integer, Object> values = new TreeMap<Integer, Object>();

	@Override
	public boolean onCreate() {
		for (Object[] property : PROPERTIES) {
			values.put((Integer) property[0], property[1].equals(INT) ? property[4] : property[5]);
		}
		return true;
	}

	/** Changes a known property; an unknown id is left out. */
	void set(int id, Object value) {
		if (values.containsKey(id)) {
			values.put(id, value);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor rows = new MatrixCursor(COLUMNS);
		for (Object[] p : PROPERTIES) {
			Object value = values.get(p[0]);
			rows.addRow(new Object[] { p[0], p[1], p[2], p[3], value instanceof Integer ? value : 0,
					String.valueOf(value), p[4], p[5] });
		}
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

/*
 * Reads scanner property definitions and current values, and writes property changes back to the
 * scanner service. The constructor collects the sorted ids of the property rows in the shared
 * cursor from BarcodeManager and sets the supported flag only if there is at least one id. Getters
 * look up the row whose Property_ID matches and read one column; current values come first from
 * the property map BarcodeManager fetches from the service. Setters call the bound AIDL service
 * and then refresh that map. A BarcodeManager must already have been constructed with a context,
 * or the cursor is null and most calls return -1 or an empty string.
 */
package com.ralvotec.scannersdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.ralvotec.scannerserver.IAIDLService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AllSettings {

	private static final String AUTHORITY = "com.ralvotec.scannerserver";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/Property");
	private List<Integer> mSupportProperty;
	private IAIDLService mAIDLService;
	private int mCodeID;
	private boolean mIsSupported = false;
	private Context mContext;
	private Map<Integer, Object> mMap;
	/**
	 * Takes the cursor, service reference and map that BarcodeManager holds in static fields at
	 * this moment; the service may still be null if binding has not finished.
	 */
	public AllSettings() {
		Cursor cursor = BarcodeManager.getCursor();
		if(cursor != null) {
			if(cursor.getCount() > 0) {
				mSupportProperty = new ArrayList<Integer>();
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					mSupportProperty.add(cursor.getInt(cursor.getColumnIndex("Property_ID")));
				}
				// Sorted ascending, so getSupportProperty lists ids in numeric order whatever the
				// row order.
				Collections.sort(mSupportProperty);
			}

			// mIsSupported stays false if the cursor was null or empty, which makes most methods
			// below return their failure value.
			if(mSupportProperty != null && mSupportProperty.size() > 0) {
				mIsSupported = true;
			}
		}
		mAIDLService = BarcodeManager.getIAIDLService();
		mMap = BarcodeManager.getMap();
	}

	public List<Integer> getSupportProperty() {
		return mSupportProperty;
	}

	/**
	 * Returns -1 if the id is not in the supported list (with ids [5, 9], asking for 7 gives -1),
	 * 0 if the cursor is unavailable, and otherwise the Value_Type of the matching row, because
	 * the loop breaks with the cursor positioned on it.
	 */
	public int getPropertyType(int propertyid) {
		int ret = -1;
		if(mIsSupported) {
			if(mSupportProperty.contains(propertyid)) {
				ret = 0;
				Cursor cursor = BarcodeManager.getCursor();

				if(cursor != null) {
					if(cursor.getCount() > 0) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
							int propid = cursor.getInt(cursor.getColumnIndex("Property_ID"));
							if(propid == propertyid) {
								break;
							}
						}
						ret = cursor.getInt(cursor.getColumnIndex("Value_Type"));
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Same row lookup as getPropertyType, reading the Max column instead.
	 */
	public int getPropertyMax(int propertyid) {
		int ret = -1;
		if(mIsSupported) {
			if(mSupportProperty.contains(propertyid)) {
				ret = 0;
				Cursor cursor = BarcodeManager.getCursor();

				if(cursor != null) {
					if(cursor.getCount() > 0) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
							int propid = cursor.getInt(cursor.getColumnIndex("Property_ID"));
							if(propid == propertyid) {
								break;
							}
						}
						ret = cursor.getInt(cursor.getColumnIndex("Max"));
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Same row lookup as getPropertyType, reading the Min column instead.
	 */
	public int getPropertyMin(int propertyid) {
		int ret = -1;
		if(mIsSupported) {
			if(mSupportProperty.contains(propertyid)) {
				ret = 0;
				Cursor cursor = BarcodeManager.getCursor();

				if(cursor != null) {
					if(cursor.getCount() > 0) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
							int propid = cursor.getInt(cursor.getColumnIndex("Property_ID"));
							if(propid == propertyid) {
								break;
							}
						}
						ret = cursor.getInt(cursor.getColumnIndex("Min"));
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Unlike the other getters, the id is not checked against the supported list. A map entry
	 * wins; otherwise the cursor row's Value is used, and 0 is returned when no row matches.
	 */
	public int getValue(int propertyid) {
		int ret;
		if(mIsSupported) {
			ret = 0;
			if(mMap == null || !mMap.containsKey(propertyid)){
				Cursor cursor = BarcodeManager.getCursor();
				if(cursor != null) {
					if(cursor.getCount() > 0) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
							int propid = cursor.getInt(cursor.getColumnIndex("Property_ID"));
							if(propid == propertyid) {
								break;
							}
						}
						if(!cursor.isAfterLast()) {
							ret = cursor.getInt(cursor.getColumnIndex("Value"));
						}
					}
				}
				// The map is fetched again so that later calls for this id can take the map
				// branch.
				mMap = BarcodeManager.getMap();
			} else {
				mMap = BarcodeManager.getMap();
				// A non-Integer entry leaves the result at 0.
				if(mMap.get(propertyid) instanceof Integer) {
					ret = ((Integer)mMap.get(propertyid)).intValue();
				}
			}
		} else {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Same map-then-cursor order as getValue for the Str_Value column. An Integer map entry is
	 * turned into decimal text, so 3 gives "3".
	 */
	public String getStrValue(int propertyid) {
		String ret = "";
		if(mIsSupported) {
			if(mMap == null || !mMap.containsKey(propertyid)) {
				Cursor cursor = BarcodeManager.getCursor();
				if(cursor != null) {
					if(cursor.getCount() > 0) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
							int propid = cursor.getInt(cursor.getColumnIndex("Property_ID"));
							if(propid == propertyid) {
								break;
							}
						}
						if(!cursor.isAfterLast()) {
							ret = cursor.getString(cursor.getColumnIndex("Str_Value"));
						}
					}

				}

				mMap = BarcodeManager.getMap();
			} else {
				mMap = BarcodeManager.getMap();
				if(mMap.containsKey(propertyid)) {
					Object obj = mMap.get(propertyid);
					if(obj instanceof String) {
						ret = (String)obj;
					} else if(obj instanceof Number) {
						ret = String.valueOf(((Integer)obj).intValue());
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Returns -1 only when no properties are supported; a missing service or a failed remote call
	 * still returns 0. The service is fetched again because the one captured by the constructor
	 * may be null or out of date.
	 */
	public int setValue(int propertyid, int value) {
		int ret = 0;
		if(mIsSupported) {
			mAIDLService = BarcodeManager.getIAIDLService();
			if(mAIDLService != null) {
				try {
					mAIDLService.setproperty(propertyid, value);
					// Refreshing the map makes getValue return the new value instead of the old
					// cached one.
					BarcodeManager.updateMap();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		} else {
			ret = -1;
		}
		return ret;
	}

	/**
	 * String version of setValue, with the same return values and map refresh.
	 */
	public int setStrValue(int propertyid, String value) {
		int ret = 0;
		if(mIsSupported) {
			mAIDLService = BarcodeManager.getIAIDLService();
			if(mAIDLService != null) {
				try {
					mAIDLService.setpropertyStr(propertyid, value);
					BarcodeManager.updateMap();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		} else {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Same row lookup as getPropertyType, reading Default_Value.
	 */
	public int getDefaultValue(int propertyid) {
		int ret = -1;
		if(mIsSupported) {
			if(mSupportProperty.contains(propertyid)) {
				ret = 0;
				Cursor cursor = BarcodeManager.getCursor();

				if(cursor != null) {
					if(cursor.getCount() > 0) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
							int propid = cursor.getInt(cursor.getColumnIndex("Property_ID"));
							if(propid == propertyid) {
								break;
							}
						}
						ret = cursor.getInt(cursor.getColumnIndex("Default_Value"));
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Same row lookup as getPropertyType, reading Default_Str_Value; an unsupported id yields an
	 * empty string.
	 */
	public String getDefaultStrValue(int propertyid) {
		String ret = "";
		if(mIsSupported) {
			if(mSupportProperty.contains(propertyid)){
				Cursor cursor = BarcodeManager.getCursor();

				if(cursor != null) {
					if(cursor.getCount() > 0) {
						for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
							int propid = cursor.getInt(cursor.getColumnIndex("Property_ID"));
							if(propid == propertyid) {
								break;
							}
						}
						ret = cursor.getString(cursor.getColumnIndex("Default_Str_Value"));
					}
				}
			}
		}
		return ret;
	}

}

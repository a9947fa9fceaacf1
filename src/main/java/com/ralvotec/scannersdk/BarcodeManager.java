/*
 * Binds to the scanner server's AIDL service and passes its scan events to one EventListener. The
 * constructor stores the context and opens the property cursor. init() starts and binds the
 * service, or reuses an existing static binding. On connect it calls Init, registers a callback
 * and fetches the property map. Callback events arrive on a binder thread and are posted to
 * mHandler, which calls the listener. The service, cursor, map and context are static and shared
 * with AllSettings. deinit() tears them down in reverse order. Decode, trigger and property calls
 * do nothing while the service reference is null.
 */
package com.ralvotec.scannersdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.ralvotec.scannerserver.IAIDLService;
import com.ralvotec.scannerserver.IAIDLeventCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BarcodeManager {

	private static final String TAG = "BarcodeManager";
	private static final String AUTHORITY = "com.ralvotec.scannerserver";
	private static final String mAUTHORITY = "com.ralvotec.scannerserver";
	public static final Uri mCONTENT_URI = Uri.parse("content://" + mAUTHORITY + "/Property");
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/Property");
	/**
	 * Static, so each new instance replaces the context used by every static helper.
	 */
	static Context mContext;
	protected static IAIDLService mAIDLService = null;
	protected IAIDLeventCallback mAIDLeventCallback;
	/**
	 * Property id to value, as returned by the service; it is null until updateMap succeeds.
	 */
	public static Map<Integer, Object> mMap;
	/**
	 * One cursor shared by all callers; its position is left wherever the last caller's scan
	 * stopped.
	 */
	private static Cursor mCursor = null;
	EventListener mEventListener;
	ServiceConnection mServiceConnection;

	private boolean isBound = false;

	public BarcodeManager(Context context) {
		Log.d(TAG, "BarcodeManager Constructor");
		mContext = context;
		getCursor();
	}

	/**
	 * Queries the provider once and then reuses the result. If the previous result had no rows, it
	 * is closed and queried again. Returns null when no instance has set a context.
	 */
	public static Cursor getCursor() {
		Cursor ret = null;
		if(mContext != null) {
			if(mCursor == null) {
				mCursor = mContext.getContentResolver().query(mCONTENT_URI,
						null, null, null, null);
			} else {
				if(mCursor.getCount() <= 0) {
					mCursor.close();
					mCursor = mContext.getContentResolver().query(mCONTENT_URI,
							null, null, null, null);
				}
			}
			ret = mCursor;
		} else {
			ret = null;
		}
		return ret;
	}

	public static Context getContext() {
		return mContext;
	}

	public static IAIDLService getIAIDLService() {
		return mAIDLService;
	}

	/**
	 * Created on the constructing thread's looper; messages 1 to 4 become onReadData, onTimeout,
	 * onStart and onStop on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					BarcodeData result = (BarcodeData) msg.obj;
					if (mEventListener != null) {
						mEventListener.onReadData(result);
					}
					break;
				case 2:
					if (mEventListener != null) {
						mEventListener.onTimeout();
					}
					break;
				case 3:
					if (mEventListener != null) {
						mEventListener.onStart();
					}
					break;
				case 4:
					if (mEventListener != null) {
						mEventListener.onStop();
					}
					break;
			}
		}
	};

	/**
	 * The listener is notified of onConnect only if it was added before the connection completes,
	 * so addListener should precede init.
	 */
	public void init() {
		mServiceConnection = new ServiceConnection() {

			public void onServiceDisconnected(ComponentName name) {
				try {
					if(mAIDLService != null) {
						mAIDLService.unregisterClient(mAIDLeventCallback);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}												
				
				// Clearing the shared reference turns the control calls into no-ops until the
				// service is bound again.
				mAIDLService = null;
				isBound = false;
				Log.d(TAG, "Binding - Service disconnected");
				if(mEventListener != null) {
					mEventListener.onDisconnect();
				}
			}

			public void onServiceConnected(ComponentName name, IBinder service) {
				mAIDLService = IAIDLService.Stub.asInterface(service);
				Log.d(TAG, "Binding is done - Service connected");

				try {
					if(mAIDLService != null) {
						mAIDLService.Init();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				// These methods run on a binder thread, so they only post messages; the listener
				// is then called on mHandler's thread.
				mAIDLeventCallback = new IAIDLeventCallback.Stub() {
					public void onReadData(String result, int type, byte[] rawdata) {
						Log.e(TAG, "onReadData " + result + ", type " + type);
						Message msg = mHandler.obtainMessage(1, new BarcodeData(result, type, rawdata));
						msg.sendToTarget();
					}

					public void onTimeout() {
						Log.e(TAG, "onTimeout");
						Message msg = mHandler.obtainMessage(2);
						msg.sendToTarget();
					}

					public void onStart() {
						Log.e(TAG, "onStart");
						Message msg = mHandler.obtainMessage(3);
						mHandler.sendMessage(msg);
					}

					public void onStop() {
						Log.e(TAG, "onStop");
						Message msg = mHandler.obtainMessage(4);
						mHandler.sendMessage(msg);
					}
				};
				
				try {
					if(mAIDLService != null) {
						mAIDLService.registerClient(mAIDLeventCallback);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				// The map is loaded before onConnect so a listener can read property values right
				// away.
				updateMap();
				if(mEventListener != null) {
					mEventListener.onConnect();
				}
			}
		};
		// Because the service reference is static, a second instance created while connected skips
		// binding and uses the existing connection, registering its own callback on it.
		if(mAIDLService == null)
		{
			// The same explicit intent is used to start and to bind the service; a failure in
			// either step is only logged.
			Intent it = new Intent();
			it.setAction("com.remote.service.ADDITION");
			it.setPackage(AUTHORITY);
			try {
				mContext.startService(it);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				isBound = mContext.bindService(it, mServiceConnection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			// Init runs again on the shared service when it is reused here.
			mServiceConnection.onServiceConnected(null, mAIDLService.asBinder());
		}
	}

	/**
	 * The callback is unregistered before Deinit. Nulling the static reference also disconnects
	 * any other instance. Only an instance that bound the service itself unbinds it.
	 */
	public void deinit() {
		try {
			if(mAIDLService != null) {
				mAIDLService.unregisterClient(mAIDLeventCallback);
			}
			if(mAIDLService != null) {
				mAIDLService.Deinit();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		mAIDLService = null;
		if(mServiceConnection != null && isBound) {
			try {
				mContext.unbindService(mServiceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mServiceConnection = null;
			isBound = false;
		}
		removeListener();
	
		if(mCursor != null)
		{
			// The shared cursor is closed, so the next getCursor queries the provider again.
			mCursor.close();
			mCursor = null;
		}
	}

	public void startDecode() {
		try {
			if(mAIDLService != null) {
				mAIDLService.StartDecode();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void stopDecode() {
		try {
			if(mAIDLService != null) {
				mAIDLService.StopDecode();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void startTriger() {
		try {
			if(mAIDLService != null) {
				mAIDLService.StartTriger();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void stopTriger() {
		try {
			if(mAIDLService != null) {
				mAIDLService.StopTriger();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void addListener(EventListener listener) {
		mEventListener = listener;
	}

	public void removeListener() {
		mEventListener = null;
	}

	/**
	 * The map is cleared first, so a failed remote call leaves it null and getMap retries next
	 * time.
	 */
	public static void updateMap() {
		if (mAIDLService != null) {
			try {
				mMap = null;
				mMap = mAIDLService.getMap();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the map lazily; returns null while the service is not connected.
	 */
	public static Map getMap() {
		if(mMap == null) {
			updateMap();
		}
		return mMap;
	}

	/**
	 * Finds, by reflection, the static int constants of PropertyID whose name contains ENABLE but
	 * not _ENABLE_ and whose value is at least 0x0100 (0x00FF is skipped, 0x0100 kept). It sets
	 * each of them to 1 and refreshes the map once at the end.
	 */
	public void enableAllSymbologies() {
		List<Integer> property = new ArrayList<Integer>();
		try {
			Field[] fields = PropertyID.class.getDeclaredFields();
			if (fields != null) {
				for (int i = 0; i < fields.length; i++) {
					if(!fields[i].getName().contains("_ENABLE_")) {
						int value = fields[i].getInt(null);
						if(fields[i].getName().contains("ENABLE") && value >= 0x0100) {
							// 0x3904 and 0x2100 are left unchanged
							if(value != 0x3904 && value != 0x2100) {
								property.add(value);
							}
						}}
				}
			} else {
				Log.e(TAG, "enableAllSymbologies PropertyID is null.... error..");
			}
		}
		catch(SecurityException e) {
			e.printStackTrace();
		}
		catch(IllegalAccessException e) {
			e.printStackTrace();
		}
		for (int p : property) {
			try {
				if(mAIDLService != null) {
					mAIDLService.setproperty(p, 1);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		updateMap();
	}

	/**
	 * Uses the same filter as enableAllSymbologies but without exclusions, so 0x3904 and 0x2100
	 * are also set to 0.
	 */
	public void disableAllSymbologies() {
		List<Integer> property = new ArrayList<Integer>();
		try {
			Field[] fields = PropertyID.class.getDeclaredFields();
			if (fields != null) {
				for (int i = 0; i < fields.length; i++) {
					if(!fields[i].getName().contains("_ENABLE_")) {
						int value = fields[i].getInt(null);
						if(fields[i].getName().contains("ENABLE") && value >= 0x0100) {
							property.add(value);
						}}
				}
			} else {
				Log.e(TAG, "disableAllSymbologies PropertyID is null.... error..");
			}
		}
		catch(SecurityException e) {
			e.printStackTrace();
		}
		catch(IllegalAccessException e) {
			e.printStackTrace();
		}
		for (int p : property) {
			try {
				if(mAIDLService != null) {
					mAIDLService.setproperty(p, 0);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		updateMap();
	}

	/**
	 * Uses its own query instead of the shared cursor, so the shared position is untouched. Type 1
	 * rows get Default_Value, type 2 rows get Default_Str_Value, and rows of any other type are
	 * skipped.
	 */
	public void resetAllSymbologies() {
		if(mContext != null) {
			Cursor c = mContext.getContentResolver().query(CONTENT_URI, null,null,null,null);
			if(c != null && c.getCount()>0)
			{
				for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
				{
					int propertyid = c.getInt(c.getColumnIndex("Property_ID"));
					int type = c.getInt(c.getColumnIndex("Value_Type"));
					if (type == 1) {
						int value = c.getInt(c.getColumnIndex("Default_Value"));
						try {
							if(mAIDLService != null) {
								mAIDLService.setproperty(propertyid, value);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					} else if (type == 2) {
						String strvalue = c.getString(c.getColumnIndex("Default_Str_Value"));
						try {
							if(mAIDLService != null) {
								mAIDLService.setpropertyStr(propertyid, strvalue);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}
			if(c != null) {
				c.close();
			}
		}
		updateMap();
	}

	public void setproperty_directly(int index, int value) {
		try {
			if(mAIDLService != null) {
				mAIDLService.setproperty_directly(index, value);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 when the service is not connected or the remote call fails.
	 */
	public int getproperty_directly(int index) {
		int value = -1;
		try {
			if(mAIDLService != null) {
				value = mAIDLService.getproperty_directly(index);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return value;
	}

	public void force_original(boolean enable) {
		try {
			if(mAIDLService != null) {
				mAIDLService.force_original(enable);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
}

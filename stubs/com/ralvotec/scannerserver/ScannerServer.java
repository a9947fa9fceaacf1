// Stand-in for the scanner server app's AIDL service (the app and its scan engine run on the
// scanner device, not here). Its settings are the rows of the PropertyProvider it is given. What a
// real engine gets from its optics, this one gets from scan() and timeout(), called by the host.
package com.ralvotec.scannerserver;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.ralvotec.scannersdk.PropertyID;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ScannerServer extends IAIDLService.Stub {

	private interface Event {
		void send(IAIDLeventCallback client) throws RemoteException;
	}

	private final PropertyProvider mProperties;
	private final RemoteCallbackList<IAIDLeventCallback> mClients = new RemoteCallbackList<IAIDLeventCallback>();
	private final Map<Integer, Integer> mRegisters = new HashMap<Integer, Integer>();
	private boolean mOpen;
	private boolean mDecoding;
	private boolean mOriginal;

	public ScannerServer(PropertyProvider properties) {
		mProperties = properties;
	}

	/**
	 * A label in front of the scanner. During a decode each client reads it, with the label prefix
	 * unless original mode is forced, and the decode ends.
	 */
	public void scan(String text, int type) {
		if (mDecoding) {
			final String result = mOriginal ? text : mProperties.values.get(PropertyID.LABEL_PREFIX) + text;
			final byte[] raw = text.getBytes(StandardCharsets.UTF_8);
			broadcast(client -> client.onReadData(result, type, raw));
			StopDecode();
		}
	}

	/** The decode's time runs out with nothing read. */
	public void timeout() {
		if (mDecoding) {
			broadcast(IAIDLeventCallback::onTimeout);
			StopDecode();
		}
	}

	public void Init() {
		mOpen = true;
	}

	public void Deinit() {
		StopDecode();
		mOpen = false;
	}

	public void StartDecode() {
		if (mOpen) {
			mDecoding = true;
			broadcast(IAIDLeventCallback::onStart);
		}
	}

	public void StopDecode() {
		if (mDecoding) {
			mDecoding = false;
			broadcast(IAIDLeventCallback::onStop);
		}
	}

	public void StartTriger() {
		StartDecode();
	}

	public void StopTriger() {
		StopDecode();
	}

	public void registerClient(IAIDLeventCallback cb) {
		mClients.register(cb);
	}

	public void unregisterClient(IAIDLeventCallback cb) {
		mClients.unregister(cb);
	}

	public Map getMap() {
		return new HashMap<Integer, Object>(mProperties.values);
	}

	public void setproperty(int id, int value) {
		mProperties.set(id, value);
	}

	public void setpropertyStr(int id, String value) {
		mProperties.set(id, value);
	}

	public void setproperty_directly(int index, int value) {
		mRegisters.put(index, value);
	}

	public int getproperty_directly(int index) {
		return mRegisters.getOrDefault(index, 0);
	}

	public void force_original(boolean enable) {
		mOriginal = enable;
	}

	private void broadcast(Event event) {
		int count = mClients.beginBroadcast();
		try {
			for (int i = 0; i < count; i++) {
				try {
					event.send(mClients.getBroadcastItem(i));
				} catch (RemoteException e) {
					// A client that has died is dropped by the list itself.
				}
			}
		} finally {
			mClients.finishBroadcast();
		}
	}
}

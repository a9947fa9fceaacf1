package com.ralvotec.scannerserver;

import com.ralvotec.scannerserver.IAIDLeventCallback;

/** The scanner server's service, bound with action com.remote.service.ADDITION. */
interface IAIDLService {
	void Init();
	void Deinit();
	void StartDecode();
	void StopDecode();
	void StartTriger();
	void StopTriger();
	void registerClient(IAIDLeventCallback cb);
	void unregisterClient(IAIDLeventCallback cb);
	/** The current value of each property by id: Integer for int ones, String for string ones. */
	Map getMap();
	void setproperty(int id, int value);
	void setpropertyStr(int id, String value);
	void setproperty_directly(int index, int value);
	int getproperty_directly(int index);
	void force_original(boolean enable);
}

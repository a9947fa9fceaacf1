package com.ralvotec.scannerserver;

/** What the scanner server reports to each registered client. */
interface IAIDLeventCallback {
	void onReadData(String result, int type, in byte[] rawdata);
	void onTimeout();
	void onStart();
	void onStop();
}

/*
 * Holds one read in final fields. The byte array is stored and returned as given, so a change to
 * it is seen by every holder of this object.
 */
package com.ralvotec.scannersdk;

/**
 * One read: the decoded text, the server's code type and the raw bytes as the server sent them.
 */
public class BarcodeData {

	private final String mResult;
	private final int mType;
	private final byte[] mRawData;

	public BarcodeData(String result, int type, byte[] rawdata) {
		mResult = result;
		mType = type;
		mRawData = rawdata;
	}

	public String getResult() {
		return mResult;
	}

	public int getType() {
		return mType;
	}

	public byte[] getRawData() {
		return mRawData;
	}
}

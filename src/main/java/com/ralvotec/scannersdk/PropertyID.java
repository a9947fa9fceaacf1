/*
 * Plain int constants: general settings below 0x0100 and symbologies from 0x0100 up.
 * EAN13_ENABLE_ADDON holds "_ENABLE_", so it counts as an EAN-13 option and not as a symbology
 * switch.
 */
package com.ralvotec.scannersdk;

/**
 * Ids of the scanner server's properties. BarcodeManager reads these fields by reflection, so
 * every field is an int: a name holding "ENABLE" at 0x0100 and above is a symbology on/off, and
 * one holding "_ENABLE_" is an option of a symbology.
 */
public class PropertyID {
	public static final int BEEP_ENABLE = 0x0010;
	public static final int LABEL_PREFIX = 0x0020;

	public static final int CODE128_ENABLE = 0x0100;
	public static final int EAN13_ENABLE = 0x0200;
	public static final int EAN13_ENABLE_ADDON = 0x0201;
	public static final int QRCODE_ENABLE = 0x2100;
	public static final int DATAMATRIX_ENABLE = 0x3904;
}

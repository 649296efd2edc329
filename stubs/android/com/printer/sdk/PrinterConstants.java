// Stand-in for the printer SDK's PrinterConstants (com.printer.sdk.PrinterConstants): the paper, font, barcode
// and rotation constants the app names.
package com.printer.sdk;

public class PrinterConstants {

	public enum LablePaperType {
		Size_80mm
	}

	public enum LableFontSize {
		Size_24, Size_48
	}

	public enum PBarcodeType {
		CODE128
	}

	public enum PRotate {
		Rotate_0
	}
}

// Stand-in for the JQ printer SDK's Barcode (com.jq.printer.jpl.Barcode): draws a 1D barcode on a label page.
package com.jq.printer.jpl;

import com.jq.printer.Printer_define;

public class Barcode {

	public enum BAR_UNIT {
		x3
	}

	public enum BAR_ROTATE {
		ANGLE_0
	}

	private final JPL jpl;

	Barcode(JPL jpl) {
		this.jpl = jpl;
	}

	public boolean code128(Printer_define.ALIGN align, int startX, int endX, int y, int height, BAR_UNIT unitWidth,
			BAR_ROTATE rotate, String text) {
		return jpl.send("CODE128 " + align + " " + startX + "-" + endX + "," + y + " height " + height + " unit " + unitWidth
				+ " " + rotate + ": " + text);
	}
}

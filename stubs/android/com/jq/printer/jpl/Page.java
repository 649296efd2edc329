// Stand-in for the JQ printer SDK's Page (com.jq.printer.jpl.Page): starts and prints a label page.
package com.jq.printer.jpl;

public class Page {

	public enum PAGE_ROTATE {
		x0, x90
	}

	private final JPL jpl;

	Page(JPL jpl) {
		this.jpl = jpl;
	}

	public boolean start(int originX, int originY, int pageWidth, int pageHeight, PAGE_ROTATE rotate) {
		return jpl.send("PAGE START " + originX + "," + originY + " " + pageWidth + "x" + pageHeight + " rotate " + rotate);
	}

	public boolean print() {
		return jpl.send("PAGE PRINT");
	}
}

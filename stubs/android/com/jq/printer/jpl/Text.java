// Stand-in for the JQ printer SDK's Text (com.jq.printer.jpl.Text): draws text on a label page.
package com.jq.printer.jpl;

public class Text {

	public enum TEXT_ENLARGE {
		x1, x2, x3, x4
	}

	private final JPL jpl;

	Text(JPL jpl) {
		this.jpl = jpl;
	}

	public boolean drawOut(int x, int y, String text, int fontHeight, boolean bold, boolean reverse,
			boolean underLine, boolean deleteLine, TEXT_ENLARGE enlargeX, TEXT_ENLARGE enlargeY, JPL.ROTATE rotate) {
		return jpl.send("TEXT " + x + "," + y + " height " + fontHeight + (bold ? " bold" : "") + (reverse ? " reverse" : "")
				+ (underLine ? " underline" : "") + (deleteLine ? " strike" : "") + " " + enlargeX + "/" + enlargeY
				+ " rotate " + rotate + ": " + text);
	}
}

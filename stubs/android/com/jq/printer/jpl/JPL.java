// Stand-in for the JQ printer SDK's JPL (com.jq.printer.jpl.JPL): the label command set. Each command goes to
// the Port as one readable text line.
package com.jq.printer.jpl;

import com.jq.port.Port;

import java.nio.charset.Charset;

public class JPL {

	public enum ROTATE {
		x0, x90, x180, x270
	}

	private final Port port;
	public final Page page = new Page(this);
	public final Text text = new Text(this);
	public final Graphic graphic = new Graphic(this);
	public final Barcode barcode = new Barcode(this);
	public final Image image = new Image(this);

	public JPL(Port port) {
		this.port = port;
	}

	public boolean intoGPL(int timeout_read) {
		return send("GPL ENTER");
	}

	public boolean exitGPL(int timeout_read) {
		return send("GPL EXIT");
	}

	boolean send(String command) {
		byte[] bytes = command.getBytes(Charset.forName("GBK"));
		return port.write(bytes, 0, bytes.length);
	}

	/** 画线 */
	public static class Graphic {
		private final JPL jpl;

		Graphic(JPL jpl) {
			this.jpl = jpl;
		}

		public boolean line(int startX, int startY, int endX, int endY, int width) {
			return jpl.send("LINE " + startX + "," + startY + "," + endX + "," + endY + " width " + width);
		}
	}
}

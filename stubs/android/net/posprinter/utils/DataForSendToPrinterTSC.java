// Stand-in for the label printer SDK's DataForSendToPrinterTSC (net.posprinter.utils.DataForSendToPrinterTSC):
// builds TSC label commands as text lines (GBK bytes) for the app to send.
package net.posprinter.utils;

import java.nio.charset.Charset;

/**
 * Each method returns one TSC command line ending in CRLF, encoded as GBK; none of them sends
 * anything.
 */
public class DataForSendToPrinterTSC {

	public static byte[] sizeBymm(double width, double height) {
		return command("SIZE " + width + " mm," + height + " mm");
	}

	public static byte[] cls() {
		return command("CLS");
	}

	public static byte[] text(int x, int y, String font, int rotation, int xMultiplication, int yMultiplication, String content) {
		return command("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMultiplication + "," + yMultiplication
				+ ",\"" + content + "\"");
	}

	public static byte[] barCode(int x, int y, String codeType, int height, int readable, int rotation, int narrow, int wide,
			String content) {
		return command("BARCODE " + x + "," + y + ",\"" + codeType + "\"," + height + "," + readable + "," + rotation + ","
				+ narrow + "," + wide + ",\"" + content + "\"");
	}

	public static byte[] print(int copies) {
		return command("PRINT " + copies);
	}

	private static byte[] command(String line) {
		return (line + "\r\n").getBytes(Charset.forName("GBK"));
	}
}

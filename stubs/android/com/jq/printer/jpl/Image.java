// Stand-in for the JQ printer SDK's Image (com.jq.printer.jpl.Image): turns a bitmap into 1-bit rows and
// draws it on a label page.
package com.jq.printer.jpl;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Image {

	public enum IMAGE_ROTATE {
		x0
	}

	private final JPL jpl;

	Image(JPL jpl) {
		this.jpl = jpl;
	}

	/** 逐行横向取点：亮度低于 threshold 的点为 1（黑），每行补足整字节，高位在前 */
	public byte[] CovertImageHorizontal(Bitmap bitmap, int threshold) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int rowBytes = (width + 7) / 8;
		byte[] data = new byte[rowBytes * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = bitmap.getPixel(x, y);
				int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
				if (Color.alpha(pixel) > 0 && gray < threshold) {
					data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
		}
		return data;
	}

	public boolean drawOut(int x, int y, int width, int height, byte[] data, boolean reverse, IMAGE_ROTATE rotate,
			int enlargeX, int enlargeY) {
		return jpl.send("IMAGE " + x + "," + y + " " + width + "x" + height + (reverse ? " reverse" : "") + " " + rotate
				+ " " + data.length + " bytes");
	}
}

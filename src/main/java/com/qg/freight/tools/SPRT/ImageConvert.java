/*
 * Prepares bitmaps for a CPCL printer. ChangeToImage scales an image to the target size. The
 * RealDraw methods binarize each pixel against a gray threshold and pack the rows into the hex
 * payload of one EG command. RealDrawBitmap uses a fixed threshold and RealDrawBitmapMySelf uses
 * the image's own mean gray; both go through the same drawEG encoder.
 */
package com.qg.freight.tools.SPRT;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * 图像缩放并转换为 CPCL 的 EG 图形命令（十六进制点阵，每字节 8 点，高位在左，1 为黑点）。
 */
public class ImageConvert {

	/** 读取图像文件并缩放到 w*h */
	public static Bitmap ChangeToImage(String path, int w, int h) {
		return ChangeToImage(BitmapFactory.decodeFile(path), w, h);
	}

	/** 缩放到 w*h */
	public static Bitmap ChangeToImage(Bitmap bmp, int w, int h) {
		// The final true enables filtering, which smooths edges before thresholding.
		return Bitmap.createScaledBitmap(bmp, w, h, true);
	}

	/** 以固定阈值(灰度 128)二值化，生成位于 (x,y) 的 EG 命令 */
	public static String RealDrawBitmap(int x, int y, Bitmap bmp) {
		return drawEG(x, y, bmp, 128);
	}

	/** 以图像自身的平均灰度为阈值二值化(适合照片)，生成位于 (x,y) 的 EG 命令 */
	public static String RealDrawBitmapMySelf(int x, int y, Bitmap bmp) {
		long sum = 0;
		for (int j = 0; j < bmp.getHeight(); j++) {
			for (int i = 0; i < bmp.getWidth(); i++) {
				sum += gray(bmp.getPixel(i, j));
			}
		}
		// The threshold is the mean gray over all pixels. A half-black, half-white image gives
		// 127, so only pixels darker than 127 print. Math.max guards the division.
		return drawEG(x, y, bmp, (int) (sum / Math.max(1, bmp.getWidth() * bmp.getHeight())));
	}

	/** 灰度，透明处按白色 */
	private static int gray(int pixel) {
		// Mostly transparent pixels count as white, so they never print.
		if (Color.alpha(pixel) < 128) {
			return 255;
		}
		// Weighted luma in per mille: pure red (255,0,0) gives 76, which is below 128 and prints
		// black. Pure blue gives 29.
		return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
	}

	/** EG 宽(字节) 高(点) x y 数据 */
	private static String drawEG(int x, int y, Bitmap bmp, int threshold) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// Rows round up to whole bytes: a width of 10 needs 2 bytes, and the 6 bits past the right
		// edge stay 0 (white).
		int bytesPerLine = (w + 7) / 8;
		StringBuilder sb = new StringBuilder();
		sb.append("EG ").append(bytesPerLine).append(' ').append(h).append(' ')
				.append(x).append(' ').append(y).append(' ');
		for (int j = 0; j < h; j++) {
			for (int b = 0; b < bytesPerLine; b++) {
				int value = 0;
				for (int bit = 0; bit < 8; bit++) {
					int i = b * 8 + bit;
					if (i < w && gray(bmp.getPixel(i, j)) < threshold) {
						// The leftmost pixel of each byte sets bit 7 (0x80), so a row starting
						// black, white, black gives a byte beginning with the bits 101.
						value |= 0x80 >> bit;
					}
				}
				// Each byte is written as two uppercase hex digits, and rows are concatenated
				// without separators, so the payload has bytesPerLine*2*h characters.
				sb.append(String.format("%02X", value));
			}
		}
		return sb.toString();
	}
}

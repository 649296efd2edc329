/*
 * Signature pad: touches extend one Path drawn in black over white, clear() empties it, and
 * saveToFile renders the view into a bitmap and writes it out.
 */
package com.qg.freight.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名画布：手指划过处画线，可清除，可按文件后缀保存为 PNG 或 JPEG 文件
 */
public class MainView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each ACTION_DOWN starts a new subpath, so earlier strokes stay until clear().
			mPath.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			mPath.lineTo(event.getX(), event.getY());
			break;
		}
		invalidate();
		// Returning true keeps the move and up events of the gesture coming to this view.
		return true;
	}

	public void clear() {
		mPath.reset();
		invalidate();
	}

	public void saveToFile(String path) throws FileNotFoundException {
		// Sizes are raised to at least 1 because a bitmap cannot be 0 by 0 before layout; draw()
		// runs onDraw, so the white background is saved too.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		// Only a lowercase ".png" suffix gives PNG; any other path is written as JPEG at quality
		// 90.
		bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

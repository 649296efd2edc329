/*
 * ImageView that moves and scales its picture through one Matrix it owns. One finger translates
 * the picture by each move's delta. Two fingers scale it about the view's center by the change in
 * finger spacing. The matrix accumulates across gestures and is applied with setImageMatrix after
 * every move.
 */
package com.qg.freight.tools;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、可双指缩放的图片控件
 */
public class DragImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private float mLastX, mLastY, mLastDist;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type is required; with any other scale type the view ignores
		// setImageMatrix and lays out the image itself.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The pinch baseline starts when the second finger lands.
			mLastDist = spacing(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float dist = spacing(event);
				// The scale is the ratio to the previous move's spacing, so fingers going from 100
				// to 150 px apart scale by 1.5. A zero spacing is skipped, which avoids dividing
				// by zero or collapsing the image.
				if (mLastDist > 0 && dist > 0) {
					mMatrix.postScale(dist / mLastDist, dist / mLastDist, getWidth() / 2f, getHeight() / 2f);
				}
				mLastDist = dist;
			} else {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			setImageMatrix(mMatrix);
			break;
		}
		// Consuming every event keeps the MOVE stream coming to this view.
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}

/*
 * Reports height changes of the layout to one listener, with flag true when the height shrank, as
 * when a soft keyboard opens.
 */
package com.qg.freight.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：高度变小说明软键盘弹出，变回说明软键盘收起，通知监听者
 */
public class InputMethodRelativeLayout extends RelativeLayout {

	public interface OnSizeChangedListenner {
		void onSizeChange(boolean flag, int w, int h);
	}

	private OnSizeChangedListenner mListenner;

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListenner(OnSizeChangedListenner listenner) {
		mListenner = listenner;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh 0 marks the first layout and is skipped, and width-only changes are not reported; a
		// change from 1800 to 1000 gives true.
		if (mListenner != null && oldh != 0 && h != oldh) {
			mListenner.onSizeChange(h < oldh, w, h);
		}
	}
}

/*
 * Wraps one Pullable child and turns vertical drags into refresh and load-more requests.
 * dispatchTouchEvent records the down Y and shifts the whole layout by the finger's travel while
 * moving. On release it calls the listener when the travel reached PULL_DISTANCE and the child
 * allows that direction; otherwise it snaps back. After a request fires, the layout stays shifted
 * until the caller reports completion through refreshFinish or loadmoreFinish.
 */
package com.qg.freight.activity.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载布局：子控件实现 Pullable，拉过一段距离松手后通知监听者，完成后由调用者收回
 */
public class PullToRefreshLayout extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * Serves as both the trigger threshold and the display cap, in the same pixel units as
	 * MotionEvent.getY.
	 */
	private static final float PULL_DISTANCE = 100;
	private OnRefreshListener mListener;
	private float mDownY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && child instanceof Pullable) {
			// The travel is clamped to ±100 and negated. A 150 px pull down gives scrollY -100,
			// which shows the content lowered by 100; a 30 px push up gives scrollY 30.
			setScrollY((int) -Math.max(Math.min(ev.getY() - mDownY, PULL_DISTANCE), -PULL_DISTANCE));
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && child instanceof Pullable && mListener != null) {
			float dy = ev.getY() - mDownY;
			// The sign picks the direction. A release at +120 with canPullDown true fires
			// onRefresh, and -120 needs canPullUp. A 60 px release, or a direction the child
			// refuses, just resets the scroll.
			if (dy >= PULL_DISTANCE && ((Pullable) child).canPullDown()) {
				mListener.onRefresh(this);
			} else if (dy <= -PULL_DISTANCE && ((Pullable) child).canPullUp()) {
				mListener.onLoadMore(this);
			} else {
				setScrollY(0);
			}
		}
		// Events are never consumed here, so the child still scrolls and receives taps normally.
		return super.dispatchTouchEvent(ev);
	}

	public void refreshFinish(int refreshResult) {
		setScrollY(0);
	}

	public void loadmoreFinish(int refreshResult) {
		setScrollY(0);
	}
}

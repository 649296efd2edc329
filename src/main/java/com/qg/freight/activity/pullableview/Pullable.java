/*
 * Declares two boolean checks that tell whether a view can currently be pulled down or up.
 */
package com.qg.freight.activity.pullableview;

/**
 * 实现此接口表示可以进行滑动事件的判断
 */
public interface Pullable {
	boolean canPullDown();
	boolean canPullUp();
}

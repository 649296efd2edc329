// Stand-in for SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview.SwipeMenu): the buttons of one row's
// swipe menu, in the order added (the order is the index given to the click listener).
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return items;
	}
}

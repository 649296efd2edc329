// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuListView): a ListView whose rows hold
// the adapter's view plus a hidden strip of the buttons the SwipeMenuCreator builds. A fling to the left on a
// row (or smoothOpenMenu) shows that row's strip, a fling to the right hides it; tapping a button calls the
// OnMenuItemClickListener with the row's position, the row's menu and the button's index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private int openPosition = INVALID_POSITION;
	private final GestureDetector gestureDetector;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only a horizontal fling opens or closes a menu in this stub, whereas in the library the
		// row follows the finger while dragging and opens or closes on release.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				int position = pointToPosition((int) e1.getX(), (int) e1.getY());
				if (velocityX < 0 && position != INVALID_POSITION) {
					smoothOpenMenu(position);
				} else {
					showMenu(INVALID_POSITION);
				}
				return true;
			}
		});
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	/** 打开 position 行的菜单（别的行的菜单收起） */
	public void smoothOpenMenu(int position) {
		// The strip appears at once with no animation, unlike the library, where smoothOpenMenu
		// scrolls the row open.
		showMenu(position);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openPosition = INVALID_POSITION;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	private void showMenu(int position) {
		openPosition = position;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof Row) {
				Row row = (Row) getChildAt(i);
				// The strip is shown or hidden by visibility, which squeezes the row's content,
				// whereas the library slides the content aside to reveal the menu.
				row.strip.setVisibility(row.position == openPosition ? VISIBLE : GONE);
			}
		}
	}

	/** 一行：适配器给的视图 + 右边的菜单条 */
	private class Row extends LinearLayout {
		View content;
		final LinearLayout strip;
		int position;

		Row(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			strip = new LinearLayout(context);
			addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}

		void bind(View view, final int position) {
			this.position = position;
			if (view != content) {
				if (content != null) {
					removeView(content);
				}
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				addView(view, 0, new LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1f));
				content = view;
			}
			strip.removeAllViews();
			final SwipeMenu menu = new SwipeMenu();
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				final int index = i;
				ImageView button = new ImageView(getContext());
				button.setScaleType(ImageView.ScaleType.CENTER);
				button.setBackground(items.get(i).getBackground());
				button.setImageDrawable(items.get(i).getIcon());
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showMenu(INVALID_POSITION);
						if (onMenuItemClickListener != null) {
							onMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				strip.addView(button, new LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
			}
			strip.setVisibility(position == openPosition ? VISIBLE : GONE);
		}
	}

	/** 把原适配器的每一行包进 Row */
	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());
			row.bind(adapter.getView(position, row.content, parent), position);
			return row;
		}
	}
}

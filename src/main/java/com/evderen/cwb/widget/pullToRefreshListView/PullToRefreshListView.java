/*
 * Supplies a ListView as the content and decides pull readiness from its visible children,
 * treating an empty list as ready in both directions.
 */
package com.evderen.cwb.widget.pullToRefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that can be pulled past its first or last row to ask for more rows.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// android.R.id.list gives the inner list the id that ListActivity and ListFragment look
		// up.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		View first = listView.getChildAt(0);
		return first == null
				|| (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// Example: with 20 rows, last visible position 19, height 810 and bottom padding 10, a
		// last child ending at 800 is ready and one ending at 805 is not.
		return last == null
				|| (listView.getLastVisiblePosition() == listView.getCount() - 1
						&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}
}

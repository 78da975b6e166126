/*
 * Stacks a header indicator, the content and a footer indicator vertically, with the content
 * taking the remaining height. onInterceptTouchEvent watches each gesture from its down event and
 * takes it over once the finger has moved past the touch slop toward an edge that the content
 * reports as reached. onTouchEvent then shows the matching indicator and, on a release far enough
 * away, sets refreshing and calls the listener. While refreshing, all touches pass through until
 * onRefreshComplete hides both indicators.
 */
package com.evderen.cwb.widget.pullToRefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrollable view between two indicator rows. A drag past the top of the content (or past
 * its end) further than PULL_DISTANCE dp, then released, calls OnRefreshListener.onRefresh until
 * onRefreshComplete is called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_DISTANCE = 60;

	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	private final int touchSlop;
	/**
	 * Example: 60 dp at density 2 is 120 px, which also sets the indicator padding to 120 / 6 = 20
	 * px.
	 */
	private final float pullDistance;
	private OnRefreshListener onRefreshListener;
	private TextView pullingView;
	private boolean refreshing;
	private float startY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Must be set before the indicators are built, because createIndicator reads it for their
		// padding.
		pullDistance = PULL_DISTANCE * context.getResources().getDisplayMetrics().density;
		headerView = createIndicator(context);
		footerView = createIndicator(context);
		// Called from this constructor before a subclass's own field initialisers run, so
		// implementations must not rely on their fields.
		refreshableView = createRefreshableView(context, attrs);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createIndicator(Context context) {
		TextView indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		int padding = (int) (pullDistance / 6);
		indicator.setPadding(padding, padding, padding, padding);
		indicator.setVisibility(View.GONE);
		return indicator;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content shows its first row at the top, so a downward drag can pull. */
	protected abstract boolean isReadyForPullDown();

	/** True when the content shows its last row at the bottom, so an upward drag can pull. */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		pullingView = null;
		headerView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			pullingView = null;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - startY;
			// The indicator is chosen here and stays fixed; later moves change only how far the
			// pull has gone, not its direction.
			if (dy > touchSlop && isReadyForPullDown()) {
				pullingView = headerView;
			} else if (dy < -touchSlop && isReadyForPullUp()) {
				pullingView = footerView;
			}
			break;
		}
		// Returning true routes the rest of the gesture to onTouchEvent.
		return pullingView != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pullingView == null || refreshing) {
			return false;
		}
		// Distance is measured from the down position, so the touch slop counts toward the pull.
		boolean far = Math.abs(event.getY() - startY) >= pullDistance;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			pullingView.setVisibility(View.VISIBLE);
			pullingView.setText(far ? "松开加载" : (pullingView == headerView ? "下拉加载" : "上拉加载"));
			break;
		case MotionEvent.ACTION_UP:
			if (far && onRefreshListener != null) {
				refreshing = true;
				pullingView.setVisibility(View.VISIBLE);
				pullingView.setText("正在加载...");
				onRefreshListener.onRefresh();
			} else {
				// A short pull resets the indicators without refreshing, and so does a release
				// while no listener is set.
				onRefreshComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			break;
		}
		return true;
	}
}

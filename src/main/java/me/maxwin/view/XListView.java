/*
 * onTouchEvent drives both gestures: dragging down at the first row grows the header's content
 * height, scaled by PULL_RATIO, and dragging up at the last row adds to footerPull; on release,
 * passing triggerHeight starts a refresh or a load. refreshing and loadingMore keep a second
 * request from starting until the owner calls stopRefresh or stopLoadMore. The footer is added
 * once in setAdapter and stays empty until setPullLoadEnable(true).
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at its top and loads the next page when pulled up
 * at its end or when its footer is tapped. The listener is told; the owner calls stopRefresh /
 * stopLoadMore when the data has arrived.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger distance is divided by this, so a 108-pixel drag grows the header by 60 pixels.
	 */
	private static final float PULL_RATIO = 1.8f;
	/**
	 * In dp; converted to pixels as triggerHeight, which is both the header height and the upward
	 * pull needed to trigger.
	 */
	private static final int PULL_TRIGGER_DP = 60;

	private IXListViewListener listener;

	private LinearLayout headerView;
	private LinearLayout headerContent;
	private TextView headerHintView;
	private TextView headerTimeView;
	private boolean refreshing = false;

	private LinearLayout footerView;
	private TextView footerHintView;
	private boolean footerAdded = false;
	private boolean pullLoadEnabled = false;
	private boolean loadingMore = false;
	/**
	 * Upward pull in pixels within one gesture; reset on every down and every release.
	 */
	private int footerPull = 0;

	/**
	 * -1 marks that no gesture is in progress, so the next event sets the baseline.
	 */
	private float lastY = -1;
	private final int triggerHeight;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		triggerHeight = (int) (PULL_TRIGGER_DP * context.getResources().getDisplayMetrics().density);

		// a list measures a row of height 0 as wrap_content: the header's content takes the height
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHintView = new TextView(context);
		headerHintView.setText("下拉刷新");
		headerTimeView = new TextView(context);
		headerContent.addView(headerHintView);
		headerContent.addView(headerTimeView);
		headerView = new LinearLayout(context);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// The header is added as not selectable.
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		footerHintView = new TextView(context);
		footerHintView.setText("查看更多");
		// The padding is a quarter of the trigger height on each side.
		int padding = triggerHeight / 4;
		footerHintView.setPadding(padding, padding, padding, padding);
		// Hidden until setPullLoadEnable(true) is called.
		footerHintView.setVisibility(View.GONE);
		footerView.addView(footerHintView);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, before the first adapter, so it stays the last row
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows or hides the "load more" footer; hidden, neither a tap nor a pull loads a page.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Clears loadingMore, so a pending load no longer blocks new ones.
		loadingMore = false;
		footerHintView.setText("查看更多");
		// a list row can't be GONE: the hint goes and the footer shrinks to nothing
		footerHintView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerHintView.setText("下拉刷新");
			// Collapses the header back to zero height.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		// Only acts while a load is running, so repeated calls have no effect.
		if (loadingMore) {
			loadingMore = false;
			footerHintView.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		headerTimeView.setText("最后更新：" + time);
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerContent.getLayoutParams();
		params.height = Math.max(0, height);
		headerContent.setLayoutParams(params);
	}

	private void startRefresh() {
		refreshing = true;
		headerHintView.setText("正在刷新...");
		// The header stays at the trigger height while refreshing; the touch code leaves it alone
		// while refreshing is true.
		setHeaderHeight(triggerHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// A footer tap passes the same checks, so a disabled footer, a running load or a refresh
		// blocks it.
		if (!pullLoadEnabled || loadingMore || refreshing) {
			return;
		}
		loadingMore = true;
		footerHintView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// An event stream that starts without a down takes its first position as the baseline.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			footerPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header keeps following the finger once it is open, so moving up while it is open
			// shrinks it, and setHeaderHeight stops it at 0.
			if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// pulling down at the top opens the header
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
				headerHintView.setText(getHeaderHeight() >= triggerHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps the first row pinned, and returning true keeps ListView from scrolling
				// during the pull.
				setSelection(0);
				return true;
			} else if (pullLoadEnabled && !loadingMore && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// pulling up at the end
				footerPull -= (int) (deltaY / PULL_RATIO);
				footerHintView.setText(footerPull >= triggerHeight ? "松开载入更多" : "查看更多");
			}
			break;
		// Any other action, including up and cancel, ends the gesture.
		default:
			lastY = -1;
			// An open header takes precedence over the footer pull.
			if (!refreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() >= triggerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (footerPull >= triggerHeight) {
				footerPull = 0;
				startLoadMore();
			}
			footerPull = 0;
			break;
		}
		// Other events also reach ListView, for normal scrolling.
		return super.onTouchEvent(ev);
	}
}

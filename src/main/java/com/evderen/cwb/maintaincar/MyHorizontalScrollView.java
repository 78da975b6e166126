/*
 * Lays out every brand view of a BrandListAdapter side by side in one horizontal LinearLayout
 * inside the scroll view, with no view recycling. setAdapter builds the strip, and it gives each
 * view an ItemClickListener that passes the view's index on to the OnBrandClickListener.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip holding one view per brand of a BrandListAdapter. A tap on a brand is
 * reported with its position to the listener set by setOnItemClickListener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface OnBrandClickListener {
		void onClick(View v, int pos);
	}

	/**
	 * Created on the first setAdapter call and kept as the scroll view's only child. Later calls
	 * empty it and fill it again, so the strip always matches the newest adapter.
	 */
	private LinearLayout container;
	private OnBrandClickListener listener;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Set it before setAdapter, which gives the brand views their click listeners.
	 */
	public void setOnItemClickListener(OnBrandClickListener listener) {
		this.listener = listener;
	}

	public void setAdapter(BrandListAdapter adapter) {
		if (container == null) {
			container = new LinearLayout(getContext());
			container.setOrientation(LinearLayout.HORIZONTAL);
			addView(container);
		}
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No convertView is passed, so every position gets a newly built view.
			View view = adapter.getView(i, null, container);
			if (listener != null) {
				view.setOnClickListener(new ItemClickListener(i));
			}
			container.addView(view);
		}
	}

	/**
	 * Keeps the index fixed when the view was added, so a click reports its position from the last
	 * setAdapter call.
	 */
	class ItemClickListener implements View.OnClickListener {
		private final int position;

		ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			listener.onClick(v, position);
		}
	}
}

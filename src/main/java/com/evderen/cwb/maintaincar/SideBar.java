/*
 * The chosen letter index is kept in choose: dispatchTouchEvent updates it, onDraw paints that
 * letter red, and -1 means no letter is chosen. Every touch event is consumed here. The listener
 * hears only when the letter changes, not every move, and up or cancel clears the choice and hides
 * the letter view.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside the brand list: A to Z and "#" drawn top to bottom. Touching or
 * dragging over a letter reports it to the listener and shows it large in the text view set by
 * setTextView until the finger lifts.
 */
public class SideBar extends View {

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	/**
	 * This order fixes both the drawing rows and the touch mapping, 27 rows in all.
	 */
	static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnLetterChangedListener listener;
	private TextView letterView;
	/**
	 * Index into letters, or -1 while no finger is down.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView letterView) {
		this.letterView = letterView;
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Rows share the height evenly. For example, a height of 270 gives rows of 10 px and a
		// text size of 7.
		int singleHeight = getHeight() / letters.length;
		paint.setAntiAlias(true);
		// The floor of 1 keeps the text size positive when the view is shorter than 27 px and the
		// row height drops to 0.
		paint.setTextSize(Math.max(singleHeight * 0.7f, 1f));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.RED : Color.GRAY);
			float x = width / 2f - paint.measureText(letters[i]) / 2f;
			// y is the text baseline, so each letter sits at the bottom of its row.
			float y = singleHeight * (i + 1);
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Before layout the height is 0, which gives -1, so no letter is chosen.
		int height = getHeight();
		// The letter under the finger: y as a share of the height, e.g. the middle gives "N".
		int index = height > 0 ? (int) (event.getY() / height * letters.length) : -1;

		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (letterView != null) {
				letterView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}

		// A finger up to one row above the top truncates to 0 and selects "A". A finger at or
		// below the bottom gives 27 or more and is ignored. For example, height 270 and y 265 give
		// 26.5, which selects "#".
		if (index != choose && index >= 0 && index < letters.length) {
			choose = index;
			if (listener != null) {
				listener.onLetterChanged(letters[index]);
			}
			if (letterView != null) {
				letterView.setText(letters[index]);
				letterView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}

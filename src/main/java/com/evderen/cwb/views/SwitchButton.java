/*
 * Keeps one on flag that each click flips, redraws and reports to the listener. onMeasure asks for
 * 52 x 30 dp, and onDraw paints a pill-shaped track with a thumb at one end.
 */
package com.evderen.cwb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two-state switch drawn as a track with a round thumb; a click flips it and tells the
 * OnToggleListener.
 */
public class SwitchButton extends View implements View.OnClickListener {

	public static interface OnToggleListener {
		void onToggle(SwitchButton sb, boolean on);
	}

	private boolean on = false;
	private OnToggleListener toggleListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view listens to its own clicks, so a later setOnClickListener call by a caller
		// replaces the toggling.
		setOnClickListener(this);
	}

	public void setOnToggleListener(OnToggleListener listener) {
		toggleListener = listener;
	}

	@Override
	public void onClick(View v) {
		on = !on;
		invalidate();
		if (toggleListener != null) {
			toggleListener.onToggle(this, on);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Example: at density 2 it asks for 104 x 60 px. resolveSize keeps that under a looser
		// spec but takes the parent's size when the spec is exact.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float radius = h / 2.0F;
		// Green track when on, grey when off; the thumb sits on the matching side.
		paint.setColor(on ? 0xFF4CAF50 : 0xFFBDBDBD);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(0xFFFFFFFF);
		float cx = on ? w - radius : radius;
		// The thumb is 3 px smaller than half the height, which leaves a thin rim of track around
		// it.
		canvas.drawCircle(cx, radius, radius - 3, paint);
	}
}

/*
 * Animates a fraction between 0 and 1 with a ValueAnimator and redraws on each step. onDraw uses
 * that fraction both as the opacity of the black backdrop and to interpolate the image's rectangle
 * from the original one to the fitted one. Callers first give setOriginalInfo the source rectangle
 * in screen coordinates, then call transformIn and later transformOut, which starts from wherever
 * the fraction stands. The callback hears the mode when each animation ends.
 */
package com.evderen.cwb.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Full-screen image that grows out of the rectangle it had on the previous screen
 * (transformIn) and shrinks back into it (transformOut), over a black background that fades
 * with it.
 */
public class SmoothImageView extends ImageView {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;

	private static final long DURATION = 300L;

	/** Told the mode (STATE_TRANSFORM_IN or STATE_TRANSFORM_OUT) when an animation ends. */
	public static interface SmoothImageCallback {
		void onTransformComplete(int mode);
	}

	private int originalWidth;
	private int originalHeight;
	private int originalLocationX;
	private int originalLocationY;
	/**
	 * Stays STATE_TRANSFORM_OUT after an out animation ends, with fraction 0, so onDraw keeps
	 * drawing the image in the original rectangle over a fully clear backdrop.
	 */
	private int state = STATE_NORMAL;
	// 0 = the original rectangle, 1 = the image fitted to the view
	private float fraction = 1.0F;
	private SmoothImageCallback transformListener;
	private final Paint backgroundPaint = new Paint();
	private final RectF startRect = new RectF();
	private final RectF endRect = new RectF();
	private final RectF currentRect = new RectF();
	private final int[] location = new int[2];

	public SmoothImageView(Context context) {
		super(context);
		backgroundPaint.setColor(Color.BLACK);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint.setColor(Color.BLACK);
	}

	/** The on-screen size and position of the image the view opens from and closes into. */
	public void setOriginalInfo(int width, int height, int locationX, int locationY) {
		originalWidth = width;
		originalHeight = height;
		originalLocationX = locationX;
		originalLocationY = locationY;
	}

	public void setOnTransformOutListener(SmoothImageCallback listener) {
		transformListener = listener;
	}

	public void transformIn() {
		startTransform(STATE_TRANSFORM_IN, 0.0F, 1.0F);
	}

	public void transformOut() {
		// Starting from the current fraction means an out animation begun partway through
		// transformIn shrinks back from where the image is, without a jump.
		startTransform(STATE_TRANSFORM_OUT, fraction, 0.0F);
	}

	private void startTransform(final int mode, float from, float to) {
		state = mode;
		fraction = from;
		ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				fraction = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only the in animation returns to plain ImageView drawing.
				if (mode == STATE_TRANSFORM_IN) {
					state = STATE_NORMAL;
				}
				invalidate();
				if (transformListener != null) {
					transformListener.onTransformComplete(mode);
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: fraction 0.5 gives alpha 127. The backdrop is drawn in the normal state too,
		// fully black, because fraction rests at 1 there.
		backgroundPaint.setAlpha((int) (255 * fraction));
		canvas.drawPaint(backgroundPaint);
		Drawable drawable = getDrawable();
		// Without a drawable of known size there is no rectangle to interpolate, so the plain
		// ImageView drawing is used.
		if (state == STATE_NORMAL || drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			super.onDraw(canvas);
			return;
		}
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// End: the image fitted and centred inside the padding.
		float areaWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float areaHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: a 1080 x 1920 area and a 400 x 300 image give fit = min(2.7, 6.4) = 2.7, so the
		// image is drawn 1080 x 810 with top (1920 - 810) / 2 = 555.
		float fit = Math.min(areaWidth / dw, areaHeight / dh);
		float left = getPaddingLeft() + (areaWidth - dw * fit) / 2;
		float top = getPaddingTop() + (areaHeight - dh * fit) / 2;
		endRect.set(left, top, left + dw * fit, top + dh * fit);
		// Start: the original rectangle, from screen to view coordinates.
		getLocationOnScreen(location);
		startRect.set(originalLocationX - location[0], originalLocationY - location[1],
				originalLocationX - location[0] + originalWidth, originalLocationY - location[1] + originalHeight);
		currentRect.set(startRect.left + (endRect.left - startRect.left) * fraction,
				startRect.top + (endRect.top - startRect.top) * fraction,
				startRect.right + (endRect.right - startRect.right) * fraction,
				startRect.bottom + (endRect.bottom - startRect.bottom) * fraction);
		// The image fills the current rectangle and is cropped to it, as a thumbnail is; at the
		// end the rectangle has the image's own shape, so nothing is cropped.
		float scale = Math.max(currentRect.width() / dw, currentRect.height() / dh);
		// Example: a 200 x 200 start rectangle and a 400 x 300 image give scale = max(0.5, 0.667)
		// = 0.667, so the image is drawn 267 x 200 and cropped at the sides.
		int saveCount = canvas.save();
		canvas.clipRect(currentRect);
		canvas.translate(currentRect.centerX() - dw * scale / 2, currentRect.centerY() - dh * scale / 2);
		canvas.scale(scale, scale);
		drawable.setBounds(0, 0, dw, dh);
		drawable.draw(canvas);
		// Restoring undoes the clip, translate and scale, so none of them affect later drawing.
		canvas.restoreToCount(saveCount);
	}
}

/*
 * Hides the first-visit guide marker and its icon when the marker is tapped.
 */
package vip;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class MarkerHideClickListener implements View.OnClickListener {
	MarkerHideClickListener(VipOrderFragment fragment) {
		this.fragment = fragment;
	}

	final VipOrderFragment fragment;

	@Override
	public void onClick(View v) {
		TranslateAnimation transAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-1f);
		transAnim.setDuration(500);
		// GONE rather than INVISIBLE, so the views also stop taking layout space. VipOrderFragment
		// hides them itself on every visit after the first.
		fragment.markerView.setVisibility(View.GONE);
		fragment.markerIcon.setVisibility(View.GONE);
	}
}

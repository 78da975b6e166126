/*
 * Sizes and moves the owning fragment's slider on the main thread: message 1 copies the selected
 * tab's current width into the slider's layout params and then animates the slider to that tab,
 * and every other message is ignored.
 */
package vip;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

/**
 * Message 1 comes once the tabs have been laid out: the slider takes the selected tab's width
 * and moves under it.
 */
class NearbyHandler extends Handler {
	final NearbyMapFragment owner;

	NearbyHandler(NearbyMapFragment outer) {
		owner = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ViewGroup.LayoutParams params = owner.sliderView.getLayoutParams();
			params.width = owner.selectedTab.getWidth();
			owner.sliderView.setLayoutParams(params);
			owner.animateSlide(owner.sliderView, null, owner.selectedTab);
			break;
		default:
			break;
		}
	}
}

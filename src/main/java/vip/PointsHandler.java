/*
 * Applies a points value on the handler's thread. Message 1 copies host.points into the
 * application-wide store and the points label; the message itself carries no data.
 */
package vip;

import android.os.Handler;
import android.os.Message;

import com.evderen.cwb.CwbApplication;

class PointsHandler extends Handler {
	final MineFragment host;

	PointsHandler(MineFragment mineFragment) {
		super();
		this.host = mineFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			CwbApplication.getInstance().setPoints(host.points);
			host.pointsView.setText(host.points + "");
			break;
		}
	}
}

/*
 * Runs CarWashApi.getDrivingInfo on its own thread after start(), so the blocking request stays
 * off the caller's thread; the handler that receives the message decides where the reply is
 * processed.
 */
package vip;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;

/**
 * Asks the server for the customer's driving licences and hands the reply to
 * MineFragment's resultHandler as message 1 with the JSON under "result".
 */
class LicenceCheckThread extends Thread {
	final MineFragment host;

	LicenceCheckThread(MineFragment mineFragment) {
		this.host = mineFragment;
	}

	@Override
	public void run() {
		String result = CarWashApi.getDrivingInfo();
		Message msg = new Message();
		// The handler tells this reply apart by what == 1.
		msg.what = 1;
		Bundle data = new Bundle();
		// no reply counts as an unreadable one
		data.putString("result", result != null ? result : "");
		msg.setData(data);
		host.resultHandler.sendMessage(msg);
	}
}

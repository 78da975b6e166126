/*
 * Runs the integral-details request on its own thread and hands the raw string result to the home
 * fragment's handler as message 5, stored under the key "message".
 */
package vip;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;

class LoadMessageThread extends Thread {
	final HomeFragment host;

	LoadMessageThread(HomeFragment homeFragment) {
		super();
		this.host = homeFragment;
	}

	@Override
	public void run() {
		String result = CarWashApi.addIntegralDetails("1", "");
		Message msg = new Message();
		msg.what = 5;
		Bundle data = new Bundle();
		data.putString("message", result);
		msg.setData(data);
		host.handler.sendMessage(msg);
	}

}

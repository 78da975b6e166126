/*
 * Timer task that finishes the login activity; it runs on the Timer's own thread.
 */
package com.evderen.cwb.mine;

import java.util.TimerTask;

class LoginFinishTask extends TimerTask {
	LoginFinishTask(LoginHandler handler) {
		this.handler = handler;
	}

	public void run() {
		handler.login.finish();
	}

	final LoginHandler handler;
}

/*
 * Timer task that finishes the register activity; RegisterHandler schedules it 1000 ms after
 * showing the success dialog.
 */
package com.evderen.cwb.mine;

import java.util.TimerTask;

class RegisterFinishTask extends TimerTask {
	RegisterFinishTask(RegisterHandler handler) {
		this.handler = handler;
	}

	public void run() {
		handler.activity.finish();
	}

	final RegisterHandler handler;
}

/*
 * TtsEngine fills the engine, callback and user data fields before each synthesis. With no engine
 * set it never waits, and an interrupt ends the wait early.
 */
package be;

import com.sinovoice.ejtts.ITTSProgressProc;

/**
 * Progress callback the engine is given for each synthesis. While the engine is paused (state 4)
 * it holds the synthesis, polling every 100 ms; then it passes the report on to the caller's
 * progress callback, if one is set.
 */
class ProgressNotifier implements ITTSProgressProc {

	TtsEngine engine = null;
	ITTSProgressProc progressProc = null;
	long userData = 0;

	@Override
	public int callBackProc(long arg0, long arg1) {
		while (engine != null && engine.getState() == TtsEngine.STATE_PAUSED) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		if (progressProc != null) {
			// The first argument passed on is the stored user data, not the value the engine
			// supplied.
			return progressProc.callBackProc(userData, arg1);
		}
		return 0;
	}
}

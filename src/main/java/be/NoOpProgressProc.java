/*
 * Progress callback that ignores every report and always returns 0.
 */
package be;

import com.sinovoice.ejtts.ITTSProgressProc;

class NoOpProgressProc implements ITTSProgressProc {
	@Override
	public int callBackProc(long arg0, long arg1) {
		return 0;
	}
}

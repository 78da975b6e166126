/*
 * Stand-in for the Sinovoice ejTTS SDK's com.sinovoice.ejtts.ITTSProgressProc (not served by any
 * registry): told, after each character spoken, the user value it was set with and the count of
 * characters spoken so far.
 */
package com.sinovoice.ejtts;

public interface ITTSProgressProc {

	int callBackProc(long userData, long progress);
}

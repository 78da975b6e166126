/*
 * Stand-in for the Sinovoice ejTTS SDK's com.sinovoice.ejtts.ITTSOutputVoiceProc (not served by
 * any registry): the engine hands it each chunk of 16-bit PCM (handle, data, length in bytes); a
 * return other than 0 stops the synthesis.
 */
package com.sinovoice.ejtts;

public interface ITTSOutputVoiceProc {

	int callBackProc(long handle, ByteBuffer data, long length);
}

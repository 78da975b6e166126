/*
 * Stand-in for the Sinovoice ejTTS SDK's com.sinovoice.ejtts.ITTSInputTextProc (not served by any
 * registry): the engine asks it for text; it fills the buffer and sets the length in bytes, 0 when
 * the text is over.
 */
package com.sinovoice.ejtts;

public interface ITTSInputTextProc {

	int callBackProc(ByteBuffer buffer, LongInt length);
}

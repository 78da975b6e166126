/*
 * Stand-in for the Sinovoice ejTTS SDK's com.sinovoice.ejtts.ByteBuffer (not served by any
 * registry): a byte array passed through the engine's callbacks.
 */
package com.sinovoice.ejtts;

public class ByteBuffer {

	public byte[] arrBytes;

	public ByteBuffer() {
	}
}

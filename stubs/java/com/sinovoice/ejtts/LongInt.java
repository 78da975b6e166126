/*
 * Stand-in for the Sinovoice ejTTS SDK's com.sinovoice.ejtts.LongInt (not served by any
 * registry): a long passed by reference.
 */
package com.sinovoice.ejtts;

public class LongInt {

	public long nValue;

	public LongInt() {
	}
}

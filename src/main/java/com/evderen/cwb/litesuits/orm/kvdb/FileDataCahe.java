/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.evderen.cwb.litesuits.orm.kvdb;

public interface FileDataCahe {
	
	
}

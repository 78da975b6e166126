/*
 * Carries one order evaluation: an order code, an int score and a note, all set once in the
 * constructor with no setters.
 */
package com.evderen.cwb.model;

public class Evaluate 
{
	private String m_sOrderCode;
	private int m_iQos;
	private String m_sNote;
	public Evaluate(String orderCode, int qos, String note) {
		this.m_sOrderCode = orderCode;
		this.m_iQos 	= qos;
		this.m_sNote 	= note;
	}
	
	public String getOrderCode() {
		return m_sOrderCode;
	}
	public int getQos() {
		return m_iQos;
	}
	public String getNote() {
		return m_sNote;
	}
	
	@Override
	public String toString() {
		// Produces, for example, m_sOrderCode={A1};m_iQos={5};m_sNote={null} when the note is
		// null.
		return "m_sOrderCode={" + m_sOrderCode + "};" +
				"m_iQos={" + m_iQos + "};" + 
				"m_sNote={" + m_sNote + "}";
	}
	
}

/*
 * One points entry: when it was created, its score and its detail text, each with a getter and a
 * setter. score defaults to 0 and the strings start as null.
 */
package com.evderen.cwb.model;

/**
 * 积分明细
 */
public class Integral {

	private String createTime;
	private int score;
	private String detail;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}

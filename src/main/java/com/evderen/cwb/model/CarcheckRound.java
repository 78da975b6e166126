/*
 * A read-only serializable record of one inspection-station round. It has only getters, so its
 * fields are filled from outside the class.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

/**
 * 车检站场次
 */
public class CarcheckRound implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	// 场次日期
	private String roundTime;
	// AM 上午场 PM 下午场
	private String roundTimeType;
	/**
	 * Begin and end are kept as strings, not as parsed times, and so are places and placesRest.
	 */
	private String roundTimeBegin;
	private String roundTimeEnd;
	// 名额
	private String places;
	// 剩余名额
	private String placesRest;
	private String status;

	public String getId() {
		return id;
	}

	public String getRoundTime() {
		return roundTime;
	}

	public String getRoundTimeType() {
		return roundTimeType;
	}

	public String getRoundTimeBegin() {
		return roundTimeBegin;
	}

	public String getRoundTimeEnd() {
		return roundTimeEnd;
	}

	public String getPlaces() {
		return places;
	}

	public String getPlacesRest() {
		return placesRest;
	}

	public String getStatus() {
		return status;
	}
}

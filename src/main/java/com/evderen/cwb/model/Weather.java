/*
 * Holds a weather description and a temperature, both as strings exactly as given to the setters.
 */
package com.evderen.cwb.model;

/**
 * 天气
 */
public class Weather {

	private String weather;
	private String temp;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}
}

/*
 * A serializable holder for one car model and, once bound, the customer's record of that car. _id
 * and id are separate numbers, and status stays 0 until it is set. Car does not override equals or
 * hashCode, so list lookups such as remove match only the same instance.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

/**
 * 车型信息，及客户绑定的车辆
 */
public class Car implements Serializable {

	/**
	 * Fixed at 1, so serialized cars stay readable as long as later field changes remain
	 * compatible. Changing this value makes them unreadable.
	 */
	private static final long serialVersionUID = 1L;

	// 客户车辆记录编号
	private int _id;
	// 车型编号
	private int id;
	/**
	 * carId can be set but has no getter.
	 */
	private String carId;
	private String makeName;
	private String typeName;
	private String firstLetter;
	private String modelName;
	private String technology;
	private String modelSeries;
	private String vehicleClass;
	/**
	 * engineCapacity, like miles and year, is stored as text, not as a number.
	 */
	private String engineCapacity;
	private String typeSeries;
	private String transmission;
	private String country;
	/**
	 * VehicleListAdapter calls toString on this value, so a car shown there needs it set.
	 */
	private String iconPath;
	// 行驶里程
	private String miles;
	// 购车年份
	private String year;
	// 1 已绑定
	private int status;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getMakeName() {
		return makeName;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getTechnology() {
		return technology;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public String getModelSeries() {
		return modelSeries;
	}

	public void setModelSeries(String modelSeries) {
		this.modelSeries = modelSeries;
	}

	public String getVehicleClass() {
		return vehicleClass;
	}

	public void setVehicleClass(String vehicleClass) {
		this.vehicleClass = vehicleClass;
	}

	public String getEngineCapacity() {
		return engineCapacity;
	}

	public void setEngineCapacity(String engineCapacity) {
		this.engineCapacity = engineCapacity;
	}

	public String getTypeSeries() {
		return typeSeries;
	}

	public void setTypeSeries(String typeSeries) {
		this.typeSeries = typeSeries;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getMiles() {
		return miles;
	}

	public void setMiles(String miles) {
		this.miles = miles;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

/*
 * Holds the strings id, carInfoId, status, carNum, carType and engineCode for one bound vehicle.
 */
package com.evderen.cwb.model;

/**
 * 客户绑定的车辆，由接口 customerCarinfo 解析后保存在本地数据库
 */
public class VehicleInfo {

	private String id;
	private String carInfoId;
	private String status;
	private String carNum;
	private String carType;
	private String engineCode;
}

/*
 * A parcelable car entry with its plate, type, engine code and violation totals. All values are
 * kept as strings. VehicleLoadThread fills it from the server and the violation lookup, and the
 * list adapter displays it. It is passed between screens as a Parcelable extra, and writeToParcel
 * and VehicleCreator.readVehicle must keep the same field order.
 */
package com.evderen.cwb.home.illegal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆实体
 * 
 */
public class Vehicle implements Parcelable {

    /**
     * Carried through the parcel, but VehicleLoadThread does not set it.
     */
    private String     cityCode;

    /** 车牌号 */
    private String     carNumber;

    /** 总扣分 */
    private String     totalScore;

    /** 违章记录条数 */
    private String     illegalCount;

    /** 总罚款数 */
    private String     totalFine;

    /** 车辆类型 */
    private String     carType;

    /** 取自第一条违章记录 */
    private String     validity;

    /** 发动机号 */
    private String     engineCode;

    /** 取自第一条违章记录 */
    private String     owner;

    /** 取自第一条违章记录 */
    private String     status;

    /** 车辆的customerCarInfoId */
    private String     customerId;

    /**
     * 构造
     */
    public Vehicle() {
    }

    /**
     * Reads and writes the id field, not the customerId field. VehicleCreator restores the
     * parcelled id through setCustomerId.
     */
    public String getCustomerId() {
        return id;
    }

    public void setCustomerId(String id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getIllegalCount() {
        return illegalCount;
    }

    public void setIllegalCount(String illegalCount) {
        this.illegalCount = illegalCount;
    }

    public String getTotalFine() {
        return totalFine;
    }

    public void setTotalFine(String totalFine) {
        this.totalFine = totalFine;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getEngineCode() {
        return engineCode;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    private String id;

    /**
     * Reads and writes the customerId field. VehicleLoadThread stores the server's id through
     * setId, and VehicleUnbindThread sends getId to the server.
     */
    public String getId() {
        return customerId;
    }

    public void setId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven strings in the order VehicleCreator reads them. The last one is the id
        // field; the customerId field is not written.
        dest.writeString(cityCode);
        dest.writeString(carNumber);
        dest.writeString(totalScore);
        dest.writeString(illegalCount);
        dest.writeString(totalFine);
        dest.writeString(carType);
        dest.writeString(validity);
        dest.writeString(engineCode);
        dest.writeString(owner);
        dest.writeString(status);
        dest.writeString(id);
    }

    /**
     * Android looks up this static CREATOR when a Vehicle is read back, for example by
     * getParcelableExtra.
     */
    public static final Parcelable.Creator<Vehicle> CREATOR = new VehicleCreator();

}

/*
 * Holds one traffic-violation record as strings, for vehicle totals and for serialized transfer.
 * VehicleLoadThread sums score and fine across a vehicle's records. From the first record it also
 * copies owner, validity and recordStatus into the Vehicle. The whole list is then put into an
 * Intent as a Serializable extra under "listillegal" for HomeIllegalActivity.
 */
package com.evderen.cwb.home.illegal;

import java.io.Serializable;

public class IllegalRecord implements Serializable {

    /**
     * The class must stay Serializable, with serializable String fields, because lists of records
     * travel inside Intents as Serializable extras.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The load thread and the vehicle list do not read the time, place, code, content, deal, law,
     * plate, driver, agency, phone or remark fields. Those values simply travel with the record.
     */
    private String illegalTime;

    private String illegalPlace;

    private String illegalCode;

    /**
     * Parsed with Float.parseFloat and added into the vehicle's total fine. For example, "200" and
     * "50.5" give 250.5 before CommonUtils.formatNumber formats it.
     */
    private String fine;

    private String handleOrgan;

    private String paymentFlag;

    private String illegalContent;

    /**
     * For the first record, VehicleLoadThread stores this as the vehicle's owner.
     */
    private String owner;

    /**
     * For the first record, this is copied into the vehicle's validity.
     */
    private String validity;

    private String dealDate;

    private String dealPlace;

    /**
     * Summed as a float into the vehicle's total score, so it must be numeric like fine.
     */
    private String score;

    private String lawArticle;

    private String plateType;

    private String driverId;

    private String agency;

    private String phone;

    private String remark;
    private String recordId;
    /**
     * For the first record, this is copied into the vehicle's status.
     */
    private String recordStatus;

    /**
     * Accessors are plain get/set pairs with no checks or conversion, so each value is stored
     * exactly as it is set.
     */
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getIllegalTime() {
        return illegalTime;
    }

    public void setIllegalTime(String illegalTime) {
        this.illegalTime = illegalTime;
    }

    public String getIllegalPlace() {
        return illegalPlace;
    }

    public void setIllegalPlace(String illegalPlace) {
        this.illegalPlace = illegalPlace;
    }

    public String getIllegalCode() {
        return illegalCode;
    }

    public void setIllegalCode(String illegalCode) {
        this.illegalCode = illegalCode;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getHandleOrgan() {
        return handleOrgan;
    }

    public void setHandleOrgan(String handleOrgan) {
        this.handleOrgan = handleOrgan;
    }

    public String getPaymentFlag() {
        return paymentFlag;
    }

    public void setPaymentFlag(String paymentFlag) {
        this.paymentFlag = paymentFlag;
    }

    public String getIllegalContent() {
        return illegalContent;
    }

    public void setIllegalContent(String illegalContent) {
        this.illegalContent = illegalContent;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getDealPlace() {
        return dealPlace;
    }

    public void setDealPlace(String dealPlace) {
        this.dealPlace = dealPlace;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLawArticle() {
        return lawArticle;
    }

    public void setLawArticle(String lawArticle) {
        this.lawArticle = lawArticle;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

}

package com.evderen.cwb.home.illegal;

import java.io.Serializable;

/**
 * One violation entry, with every field held as a string. It is Serializable so a List of records
 * can travel as the "listillegal" intent extra.
 */
public class IllegalRecord implements Serializable {

    /**
     * Fixed, so serialized lists still read back after fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String illegalTime;

    private String illegalPlace;

    private String illegalCode;

    /**
     * VehicleLoadThread sums this with Float.parseFloat, so it must hold a number. A null or
     * non-numeric value throws.
     */
    private String fine;

    private String handleStatus;

    private String reason;

    private String deductScore;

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
     * deductScore is not part of that sum.
     */
    private String score;

    private String archiveNo;

    private String driverName;

    private String driverId;

    private String agency;

    private String phone;

    private String remark;
    private String recordId;
    /**
     * For the first record, this is copied into the vehicle's status.
     */
    private String recordStatus;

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

    public String getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDeductScore() {
        return deductScore;
    }

    public void setDeductScore(String deductScore) {
        this.deductScore = deductScore;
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

    public String getArchiveNo() {
        return archiveNo;
    }

    public void setArchiveNo(String archiveNo) {
        this.archiveNo = archiveNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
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

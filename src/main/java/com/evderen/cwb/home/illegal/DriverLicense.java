/*
 * Holds a driver licence record as eleven strings, with accessors and Parcelable support so it can
 * travel in Intents and Bundles. writeToParcel writes every field as a string, and CREATOR builds
 * instances back through DriverLicenseCreator. Points and validUntil are stored as text, so any
 * arithmetic or date handling happens elsewhere.
 */
package com.evderen.cwb.home.illegal;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverLicense implements Parcelable {

    private String fileNumber;
    private String bindId;
    private String driverId;
    private String name;
    private String telephone;
    private String organ;
    private String address;
    private String driveClass;
    private String status;
    private String points;
    private String validUntil;

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDriveClass() {
        return driveClass;
    }

    public void setDriveClass(String driveClass) {
        this.driveClass = driveClass;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    /**
     * Android finds this static field by name when unparcelling, so it must stay public static
     * final and be called CREATOR.
     */
    public static final Parcelable.Creator<DriverLicense> CREATOR = new DriverLicenseCreator();

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A Parcel has no field names, so the reader in DriverLicenseCreator must read the strings
        // back in exactly this order, with address before organ. Reordering either side silently
        // shifts the values into the wrong fields.
        parcel.writeString(fileNumber);
        parcel.writeString(bindId);
        parcel.writeString(driverId);
        parcel.writeString(name);
        parcel.writeString(telephone);
        parcel.writeString(address);
        parcel.writeString(organ);
        parcel.writeString(driveClass);
        parcel.writeString(status);
        parcel.writeString(points);
        parcel.writeString(validUntil);
    }
}

package com.evderen.cwb.home.illegal;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverLicense implements Parcelable {

    private String fileNumber;
    private String name;
    private String gender;
    private String nationality;
    private String address;
    private String birthDate;
    private String issueDate;
    private String driveClass;
    private String validFrom;
    private String validUntil;
    private String licenseNumber;

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getDriveClass() {
        return driveClass;
    }

    public void setDriveClass(String driveClass) {
        this.driveClass = driveClass;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public static final Parcelable.Creator<DriverLicense> CREATOR = new DriverLicenseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fileNumber);
        parcel.writeString(name);
        parcel.writeString(gender);
        parcel.writeString(nationality);
        parcel.writeString(address);
        parcel.writeString(issueDate);
        parcel.writeString(birthDate);
        parcel.writeString(driveClass);
        parcel.writeString(validFrom);
        parcel.writeString(validUntil);
        parcel.writeString(licenseNumber);
    }
}

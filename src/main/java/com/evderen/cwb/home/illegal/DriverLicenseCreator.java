/*
 * Rebuilds DriverLicense objects from a Parcel for Android's Parcelable machinery.
 * createFromParcel and newArray forward to typed helpers that return DriverLicense and
 * DriverLicense[] rather than Object.
 */
package com.evderen.cwb.home.illegal;

import android.os.Parcel;
import android.os.Parcelable;

class DriverLicenseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readDriverLicense(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newDriverLicenseArray(size);
    }

    public DriverLicense[] newDriverLicenseArray(int size) {
        return new DriverLicense[size];
    }

    /**
     * Reads eleven strings positionally, from file number to valid-until. Parcel values carry no
     * names, so this order has to match the order they were written in. Otherwise each field
     * quietly takes its neighbour's value.
     */
    public DriverLicense readDriverLicense(Parcel source) {
        DriverLicense driverLicense = new DriverLicense();
        driverLicense.setFileNumber(source.readString());
        driverLicense.setBindId(source.readString());
        driverLicense.setDriverId(source.readString());
        driverLicense.setName(source.readString());
        driverLicense.setTelephone(source.readString());
        driverLicense.setAddress(source.readString());
        driverLicense.setOrgan(source.readString());
        driverLicense.setDriveClass(source.readString());
        driverLicense.setStatus(source.readString());
        driverLicense.setPoints(source.readString());
        driverLicense.setValidUntil(source.readString());
        return driverLicense;
    }

}

/*
 * Rebuilds Vehicle objects from a Parcel as Vehicle.CREATOR. The generic Creator methods forward
 * to typed helpers that return Vehicle and Vehicle[].
 */
package com.evderen.cwb.home.illegal;

import android.os.Parcel;
import android.os.Parcelable;

class VehicleCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readVehicle(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newVehicleArray(size);
    }

    public Vehicle[] newVehicleArray(int size) {
        return new Vehicle[size];
    }

    public Vehicle readVehicle(Parcel source) {
        Vehicle vehicle = new Vehicle();
        vehicle.setCityCode(source.readString());
        vehicle.setCarNumber(source.readString());
        vehicle.setTotalScore(source.readString());
        vehicle.setIllegalCount(source.readString());
        vehicle.setTotalFine(source.readString());
        vehicle.setCarType(source.readString());
        vehicle.setValidity(source.readString());
        vehicle.setEngineCode(source.readString());
        vehicle.setOwner(source.readString());
        vehicle.setStatus(source.readString());
        // The eleventh string is Vehicle's id field. setCustomerId stores it back into that same
        // id field, so the value round-trips into the field it came from.
        vehicle.setCustomerId(source.readString());
        return vehicle;
    }

}

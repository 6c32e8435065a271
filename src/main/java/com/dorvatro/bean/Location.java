/*
 * A named map point that can be passed between components through a Parcel.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地点：坐标与名称。
 */
public class Location implements Parcelable {

    public double latitude;
    public double longitude;
    public String name;

    public Location() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written as latitude, longitude, name, and CREATOR reads them back in exactly
        // that order, so any added field must be changed in both places the same way.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            // Built through the empty constructor and then filled field by field.
            Location location = new Location();
            location.latitude = source.readDouble();
            location.longitude = source.readDouble();
            location.name = source.readString();
            return location;
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}

// Stand-in for the Baidu location SDK (not the SDK): one location fix as the LocationClient stand-in reports it.
package com.baidu.location;

/**
 * A location fix kept in package-private fields; getAddress wraps the stored text in a new Address
 * on each call.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    int locType;
    double latitude, longitude, altitude;
    float radius, speed, direction;
    String address, province, city, cityCode, district, country;
    boolean cellChangeFlag;

    public int getLocType() {
        return locType;
    }

    public boolean isCellChangeFlag() {
        return cellChangeFlag;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public Address getAddress() {
        return new Address(address);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getCountry() {
        return country;
    }
}

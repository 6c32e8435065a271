// Stand-in for the AMap location SDK (not the SDK): an android.location.Location with the address fields the app sets.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String district, province, city, cityCode, country;

    public AMapLocation(String provider) {
        super(provider);
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}

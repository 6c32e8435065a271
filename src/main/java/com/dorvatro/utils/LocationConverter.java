/*
 * Copies a Baidu location's coordinates, altitude, speed, direction and address fields into a new
 * AMapLocation.
 */
package com.dorvatro.utils;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;

public class LocationConverter {
	/**
	 * A null bdLocation throws NullPointerException.
	 */
	public static AMapLocation toAMapLocation(BDLocation bdLocation){
		// The provider is "gps" whatever source produced the Baidu fix.
		AMapLocation aMapLocation=null;
		//定位的类型为gps定位
		aMapLocation=new AMapLocation("gps");
		//赋值
		aMapLocation.setLongitude(bdLocation.getLongitude());
		aMapLocation.setLatitude(bdLocation.getLatitude());
		aMapLocation.setAltitude(bdLocation.getAltitude());
		// Baidu's radius is used as the accuracy value.
		aMapLocation.setAccuracy(bdLocation.getRadius());
		aMapLocation.setSpeed(bdLocation.getSpeed());
		aMapLocation.setDistrict(bdLocation.getDistrict());
		aMapLocation.setProvince(bdLocation.getProvince());
		// Baidu's direction becomes the bearing.
		aMapLocation.setBearing(bdLocation.getDirection());
		aMapLocation.setCity(bdLocation.getCity());
		aMapLocation.setCityCode(bdLocation.getCityCode());
		aMapLocation.setCountry(bdLocation.getCountry());
		return aMapLocation;
	}
}

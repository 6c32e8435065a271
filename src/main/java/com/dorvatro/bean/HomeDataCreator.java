/*
 * Rebuilds HomeData from a Parcel for HomeData.CREATOR through the Parcel constructor.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeDataCreator implements Parcelable.Creator<HomeData> {

	@Override public HomeData createFromParcel(Parcel source) {
		return new HomeData(source);
	}

	@Override public HomeData[] newArray(int size) {
		return new HomeData[size];
	}
}

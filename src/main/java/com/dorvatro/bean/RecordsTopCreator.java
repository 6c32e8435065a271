/*
 * Backs HomeData.RecordsTop.CREATOR, which HomeData passes to createTypedArrayList to rebuild its
 * top list.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordsTopCreator implements Parcelable.Creator<HomeData.RecordsTop> {

	@Override public HomeData.RecordsTop createFromParcel(Parcel source) {
		return new HomeData.RecordsTop(source);
	}

	@Override public HomeData.RecordsTop[] newArray(int size) {
		return new HomeData.RecordsTop[size];
	}
}

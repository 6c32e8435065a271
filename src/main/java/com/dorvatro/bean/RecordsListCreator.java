/*
 * Backs HomeData.RecordsList.CREATOR, which HomeData's Parcel constructor uses to rebuild its
 * records list.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordsListCreator implements Parcelable.Creator<HomeData.RecordsList> {

	@Override public HomeData.RecordsList createFromParcel(Parcel source) {
		return new HomeData.RecordsList(source);
	}

	@Override public HomeData.RecordsList[] newArray(int size) {
		return new HomeData.RecordsList[size];
	}
}

/*
 * Backs HomeListItem.CREATOR. Because that Parcel constructor reads nothing, the items it creates
 * carry no data and leave the Parcel position unchanged.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeListItemCreator implements Parcelable.Creator<HomeData.HomeListItem> {

	@Override public HomeData.HomeListItem createFromParcel(Parcel source) {
		return new HomeData.HomeListItem(source);
	}

	@Override public HomeData.HomeListItem[] newArray(int size) {
		return new HomeData.HomeListItem[size];
	}
}

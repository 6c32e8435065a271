/*
 * Backs HomeData.NewsList.CREATOR, which HomeData uses to rebuild its news list from a Parcel.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsListCreator implements Parcelable.Creator<HomeData.NewsList> {

	@Override public HomeData.NewsList createFromParcel(Parcel source) {
		return new HomeData.NewsList(source);
	}

	@Override public HomeData.NewsList[] newArray(int size) {
		return new HomeData.NewsList[size];
	}
}

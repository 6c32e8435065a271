/*
 * Rebuilds ArticleBrowseBean objects from a Parcel for the bean's CREATOR field, leaving all field
 * reading to the bean's Parcel constructor.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleBrowseBeanCreator implements Parcelable.Creator<ArticleBrowseBean> {

	@Override
	public ArticleBrowseBean createFromParcel(Parcel source) {
		return new ArticleBrowseBean(source);
	}

	@Override public ArticleBrowseBean[] newArray(int size) {
		return new ArticleBrowseBean[size];
	}
}

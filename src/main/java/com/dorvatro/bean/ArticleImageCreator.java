/*
 * Rebuilds ArticleData.ArticleImage instances from a Parcel for the nested CREATOR, relying on the
 * Parcel constructor to read fields in writeToParcel's order.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleImageCreator implements Parcelable.Creator<ArticleData.ArticleImage> {

	@Override public ArticleData.ArticleImage createFromParcel(Parcel source) {
		return new ArticleData.ArticleImage(source);
	}

	@Override public ArticleData.ArticleImage[] newArray(int size) {
		return new ArticleData.ArticleImage[size];
	}
}

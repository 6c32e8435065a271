/*
 * Rebuilds ArticleData.ArticleVideo instances from a Parcel for the nested CREATOR, relying on the
 * Parcel constructor to read fields in writeToParcel's order.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleVideoCreator implements Parcelable.Creator<ArticleData.ArticleVideo> {

	@Override public ArticleData.ArticleVideo createFromParcel(Parcel source) {
		return new ArticleData.ArticleVideo(source);
	}

	@Override public ArticleData.ArticleVideo[] newArray(int size) {
		return new ArticleData.ArticleVideo[size];
	}
}

/*
 * Gson model of a paged image list. Each ImageList entry is Parcelable: writeToParcel writes
 * sixteen strings and then the location list, the Parcel constructor reads them back in the same
 * order, and CREATOR calls that constructor. PicData itself is not Parcelable.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PicData {
	@SerializedName("current")public int current;
	@SerializedName("total_size")public int totalSize;
	@SerializedName("image_list")public List<ImageList> imageList;

	public static class ImageList implements android.os.Parcelable {
		@SerializedName("image_big")public String imageBig;
		@SerializedName("image_wh")public String imageWh;
		@SerializedName("image_touch_size")public String imageTouchSize;
		@SerializedName("image_touch_url")public String imageTouchUrl;
		@SerializedName("image_small")public String imageSmall;
		@SerializedName("image_tiny")public String imageTiny;
		@SerializedName("image_share")public String imageShare;
		@SerializedName("image_type")public String imageType;
		@SerializedName("id")public String id;
		@SerializedName("title")public String title;
		@SerializedName("dec")public String dec;
		@SerializedName("showtime")public String showtime;
		@SerializedName("author")public String author;
		@SerializedName("fav_count")public String favCount;
		@SerializedName("share_url")public String share_url;
		@SerializedName("source")public String source;
		@SerializedName("location")public List<Location> location;

		@Override
		public int describeContents() {
			// No file descriptors are written, so no content flags are reported.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The read order in ImageList(Parcel) must match this write order exactly, because a
			// Parcel stores values by position and not by name. imageType comes after author, and
			// source before share_url, and the reader mirrors both.
			dest.writeString(this.imageBig);
			dest.writeString(this.imageWh);
			dest.writeString(this.imageTouchSize);
			dest.writeString(this.imageTouchUrl);
			dest.writeString(this.imageSmall);
			dest.writeString(this.imageTiny);
			dest.writeString(this.imageShare);
			dest.writeString(this.id);
			dest.writeString(this.title);
			dest.writeString(this.dec);
			dest.writeString(this.showtime);
			dest.writeString(this.author);
			dest.writeString(this.imageType);
			dest.writeString(this.favCount);
			dest.writeString(this.source);
			dest.writeString(this.share_url);
			// writeTypedList writes -1 for a null list, and createTypedArrayList then returns
			// null.
			dest.writeTypedList(location);
		}

		/**
		 * Gson can build entries through this no-argument constructor.
		 */
		public ImageList() {}

		protected ImageList(Parcel in) {
			this.imageBig = in.readString();
			this.imageWh = in.readString();
			this.imageTouchSize = in.readString();
			this.imageTouchUrl = in.readString();
			this.imageSmall = in.readString();
			this.imageTiny = in.readString();
			this.imageShare = in.readString();
			this.id = in.readString();
			this.title = in.readString();
			this.dec = in.readString();
			this.showtime = in.readString();
			this.author = in.readString();
			this.imageType = in.readString();
			this.favCount = in.readString();
			this.source = in.readString();
			this.share_url = in.readString();
			this.location = in.createTypedArrayList(Location.CREATOR);
		}

		/**
		 * Android finds this public static CREATOR by name when unparceling, so renaming or
		 * removing it breaks reading ImageList.
		 */
		public static final Parcelable.Creator<ImageList> CREATOR = new Parcelable.Creator<ImageList>() {
			@Override
			public ImageList createFromParcel(Parcel source) {
				return new ImageList(source);
			}

			@Override
			public ImageList[] newArray(int size) {
				return new ImageList[size];
			}
		};
	}
}

/*
 * Home-screen payload parsed by Gson: a top list, a news list, a records list, a version and an
 * activity-entry block, which can also be written to and read back from a Parcel. writeToParcel
 * and the Parcel constructor walk the fields in the same order, and each list is rebuilt through
 * its element type's CREATOR. RecordsList and NewsList extend HomeListItem but write and read only
 * their own fields.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData implements Parcelable {


	@SerializedName("records_top") public List<RecordsTop> recordsTop;
	@SerializedName("news_list") public List<NewsList> newsList;
	@SerializedName("records_list") public List<RecordsList> recordsList;
	@SerializedName("version") public int version;

	@SerializedName("activity_switch")
	public int activitySwitch;//活动入口开关 1:显示, 0: 不显示
	@SerializedName("activity_url")
	public String activityUrl;//活动入口链接
	@SerializedName("activity_name")
	public String activityName;//活动名称
	@SerializedName("activity_ver")
	public String activityVer;//活动版本号
	@SerializedName("activity_ico")
	public String activityIco;//活动图标地址
	@SerializedName("activity_ico_wh")
	public String activityIcoWh;//活动图标宽高，如: 700|520。


	/**
	 * Writes nothing to a Parcel and reads nothing back, so an instance restored from a Parcel is
	 * a new empty item.
	 */
	public static class HomeListItem implements Parcelable {


		@Override public int describeContents() {
			return 0;
		}

		@Override public void writeToParcel(Parcel dest, int flags) {

		}

		public HomeListItem() {

		}

		protected HomeListItem(Parcel in) {

		}

		public static final Creator<HomeListItem> CREATOR = new HomeListItemCreator();
	}

	/**
	 * Overrides both Parcel methods, so its Parcel form holds only its six strings; HomeListItem
	 * contributes nothing.
	 */
	public static class RecordsList extends HomeListItem implements Parcelable {
		@SerializedName("article_id") public String articleId;
		@SerializedName("image_url") public String imageUrl;
		@SerializedName("image_big_url") public String imageBigUrl;
		@SerializedName("author") public String author;
		@SerializedName("title") public String title;
		@SerializedName("magazine_id") public String magazineId;

		@Override public int describeContents() {
			return 0;
		}

		/**
		 * The field order here must match the RecordsList(Parcel) constructor exactly. A Parcel
		 * has no field names, so reordering only one side shifts every later value.
		 */
		@Override public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.articleId);
			dest.writeString(this.imageUrl);
			dest.writeString(this.imageBigUrl);
			dest.writeString(this.author);
			dest.writeString(this.title);
			dest.writeString(this.magazineId);
		}

		public RecordsList() {}

		protected RecordsList(Parcel in) {
			this.articleId = in.readString();
			this.imageUrl = in.readString();
			this.imageBigUrl = in.readString();
			this.author = in.readString();
			this.title = in.readString();
			this.magazineId = in.readString();
		}

		public static final Creator<RecordsList> CREATOR = new RecordsListCreator();
	}

	public static class NewsList extends HomeListItem implements Parcelable {
		@SerializedName("news_id") public String newsId;
		@SerializedName("image_url") public String imageUrl;
		@SerializedName("author") public String author;
		@SerializedName("title") public String title;

		@Override public int describeContents() {
			return 0;
		}

		/**
		 * Same order rule as RecordsList: newsId, imageUrl, author and title on both sides.
		 */
		@Override public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.newsId);
			dest.writeString(this.imageUrl);
			dest.writeString(this.author);
			dest.writeString(this.title);
		}

		public NewsList() {}

		protected NewsList(Parcel in) {
			this.newsId = in.readString();
			this.imageUrl = in.readString();
			this.author = in.readString();
			this.title = in.readString();
		}

		public static final Creator<NewsList> CREATOR = new NewsListCreator();
	}

	public static class RecordsTop implements Parcelable {
		@SerializedName("article_id") public String articleId;
		@SerializedName("detail_url") public String detailUrl;
		@SerializedName("source") public String source;
		@SerializedName("image_url") public String imageUrl;

		@SerializedName("type") public int type;
		/** 链接类型 */
		@SerializedName("link_type") public int linkType;

		@Override public int describeContents() {
			return 0;
		}

		/**
		 * Written in a different order from the declarations, with imageUrl first. The
		 * RecordsTop(Parcel) constructor reads in this same order, so keep the two matched rather
		 * than following declaration order.
		 */
		@Override public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.imageUrl);
			dest.writeString(this.detailUrl);
			dest.writeString(this.source);
			dest.writeString(this.articleId);
			dest.writeInt(this.type);
			dest.writeInt(this.linkType);
		}

		public RecordsTop() {

		}

		protected RecordsTop(Parcel in) {
			this.imageUrl = in.readString();
			this.detailUrl = in.readString();
			this.source = in.readString();
			this.articleId = in.readString();
			this.type = in.readInt();
			this.linkType = in.readInt();
		}

		public static final Creator<RecordsTop> CREATOR = new RecordsTopCreator();
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a null marker and comes back as null from
		// createTypedArrayList, not as an empty list.
		dest.writeTypedList(this.recordsTop);
		dest.writeTypedList(this.newsList);
		dest.writeTypedList(this.recordsList);
		dest.writeInt(this.version);

		dest.writeInt(this.activitySwitch);
		dest.writeString(this.activityUrl);
		dest.writeString(this.activityName);
		dest.writeString(this.activityVer);
		dest.writeString(this.activityIco);
		dest.writeString(this.activityIcoWh);
	}

	public HomeData() {}

	protected HomeData(Parcel in) {
		// Each list is rebuilt with its element type's CREATOR in the order writeToParcel wrote
		// them: top, news and records, then the ints and strings.
		this.recordsTop = in.createTypedArrayList(RecordsTop.CREATOR);
		this.newsList = in.createTypedArrayList(NewsList.CREATOR);
		this.recordsList = in.createTypedArrayList(RecordsList.CREATOR);
		this.version = in.readInt();

		this.activitySwitch = in.readInt();//活动入口开关 1:显示, 0: 不显示
		this.activityUrl = in.readString();//活动入口链接
		this.activityName = in.readString();//活动名称
		this.activityVer = in.readString();//活动版本号
		this.activityIco = in.readString();//活动图标地址
		this.activityIcoWh = in.readString();//活动图标宽高，如: 700|520。
	}

	public static final Creator<HomeData> CREATOR = new HomeDataCreator();
}

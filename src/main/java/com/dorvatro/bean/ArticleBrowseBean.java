/*
 * Records where a reader stopped in an article (id, paid and expanded-content flags, scroll offset
 * and cid) and carries it through a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order, because a Parcel holds no field names and values are read back by position.
 */
package com.dorvatro.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 记录文章浏览信息
 */
public class ArticleBrowseBean implements Parcelable {

	/** ID */
	public String articleId;

	/** 是否付费 */
	public boolean isPaid;

	/** 是否显示了多出来的内容 */
	public boolean showMore;

	/** 浏览到的位置 */
	public int scrollY;

	public String cid;

	public ArticleBrowseBean(String articleId, boolean isPaid, boolean showMore, int scrollY, String cid) {
		this.articleId = articleId;
		this.isPaid = isPaid;
		this.showMore = showMore;
		this.scrollY = scrollY;
		this.cid = cid;
	}

	protected ArticleBrowseBean(Parcel in) {
		this.articleId = in.readString();
		// Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
		// back as true.
		this.isPaid = in.readByte() != 0;
		this.showMore = in.readByte() != 0;
		this.scrollY = in.readInt();
		this.cid = in.readString();
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.articleId);
		dest.writeByte((byte) (this.isPaid ? 1 : 0));
		dest.writeByte((byte) (this.showMore ? 1 : 0));
		dest.writeInt(this.scrollY);
		dest.writeString(this.cid);
	}

	public static final Creator<ArticleBrowseBean> CREATOR = new ArticleBrowseBeanCreator();
}

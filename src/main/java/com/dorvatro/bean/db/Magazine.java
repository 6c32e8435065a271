/*
 * Holds one magazine issue, read from JSON through the Gson names below and passed between Android
 * components as a Parcelable. Attaching an instance through __setDaoSession lets delete, update
 * and refresh forward to the session's MagazineDao. An instance built by a constructor or read
 * from a Parcel stays detached until then. writeToParcel and the Parcel constructor must keep the
 * same field order. isPaid derives access from price and purchased.
 */
package com.dorvatro.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

public class Magazine implements Parcelable {

    /**
     * Has no SerializedName, so Gson fills it only from a JSON key spelled state; it is still
     * written to and read from the Parcel.
     */
    public int state = 0;
    @SerializedName("magazine_id")
    public String magazineId;
    @SerializedName("magazine_cate")
    public String magazineCate;
    @SerializedName("magazine_title")
    public String magazineTitle;
    @SerializedName("magazine_cover")
    public String magazineCover;
    @SerializedName("magazine_cover_small")
    public String magazineCoverSmall;
    @SerializedName("magazine_cover_big")
    public String magazineCoverBig;
    @SerializedName("magazine_year")
    public String magazineYear;
    @SerializedName("magazine_month")
    public String magazineMonth;
    @SerializedName("apple_product_id")
    public String appleProductId;
    /**
     * A price of exactly 0 makes isPaid return true whatever purchased holds.
     */
    @SerializedName("price")
    public double price;
    /**
     * Any nonzero value counts as purchased in isPaid.
     */
    @SerializedName("purchased")
    public int purchased;

    /**
     * Transient and not written by writeToParcel, so an unparceled instance has no session and
     * Gson skips the field.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MagazineDao myDao;

    public Magazine() {
    }

    public Magazine(String magazineId) {
        this.magazineId = magazineId;
    }

    /**
     * Takes boxed price, purchased and state and unboxes them into primitive fields, so passing
     * null for any of these three throws NullPointerException.
     */
    public Magazine(String magazineId, String magazineCate, String magazineTitle, String magazineCover, String magazineCoverSmall, String magazineCoverBig, String magazineYear, String magazineMonth, String appleProductId, Double price, Integer purchased, Integer state) {
        this.magazineId = magazineId;
        this.magazineCate = magazineCate;
        this.magazineTitle = magazineTitle;
        this.magazineCover = magazineCover;
        this.magazineCoverSmall = magazineCoverSmall;
        this.magazineCoverBig = magazineCoverBig;
        this.magazineYear = magazineYear;
        this.magazineMonth = magazineMonth;
        this.appleProductId = appleProductId;
        this.price = price;
        this.purchased = purchased;
        this.state = state;
    }

	/** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which detaches the entity and makes delete, update and
        // refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getMagazineDao() : null;
    }

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public String getMagazineCate() {
        return magazineCate;
    }

    public void setMagazineCate(String magazineCate) {
        this.magazineCate = magazineCate;
    }

    public String getMagazineTitle() {
        return magazineTitle;
    }

    public void setMagazineTitle(String magazineTitle) {
        this.magazineTitle = magazineTitle;
    }

    public String getMagazineCover() {
        return magazineCover;
    }

    public void setMagazineCover(String magazineCover) {
        this.magazineCover = magazineCover;
    }

    public String getMagazineCoverSmall() {
        return magazineCoverSmall;
    }

    public void setMagazineCoverSmall(String magazineCoverSmall) {
        this.magazineCoverSmall = magazineCoverSmall;
    }

    public String getMagazineCoverBig() {
        return magazineCoverBig;
    }

    public void setMagazineCoverBig(String magazineCoverBig) {
        this.magazineCoverBig = magazineCoverBig;
    }

    public String getMagazineYear() {
        return magazineYear;
    }

    public void setMagazineYear(String magazineYear) {
        this.magazineYear = magazineYear;
    }

    public String getMagazineMonth() {
        return magazineMonth;
    }

    public void setMagazineMonth(String magazineMonth) {
        this.magazineMonth = magazineMonth;
    }

    public String getAppleProductId() {
        return appleProductId;
    }

    public void setAppleProductId(String appleProductId) {
        this.appleProductId = appleProductId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The same guard opens update and refresh: without an attached DAO the call fails with
        // DaoException before any database work.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }
    
    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }
    
    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the Parcel layout: the Parcel constructor reads the same nine strings, one
		// double and two ints in this sequence, so any change must be made in both places.
		dest.writeString(magazineId);
		dest.writeString(magazineCate);
		dest.writeString(magazineTitle);
		dest.writeString(magazineCover);
		dest.writeString(magazineCoverSmall);
		dest.writeString(magazineCoverBig);
		dest.writeString(magazineYear);
		dest.writeString(magazineMonth);
		dest.writeString(appleProductId);
		dest.writeDouble(price);
		dest.writeInt(purchased);
		dest.writeInt(state);
	}
	
	/**
	 * Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
	 * constructor and newArray only allocates.
	 */
	public static final Parcelable.Creator<Magazine> CREATOR = new Parcelable.Creator<Magazine>() {
        @Override
        public Magazine createFromParcel(Parcel in) {
            return new Magazine(in);
        }

        @Override
        public Magazine[] newArray(int size) {
            return new Magazine[size];
        }
    };
    
    /**
     * Leaves daoSession and myDao null, so the rebuilt object is detached from any DAO context.
     */
    protected Magazine(Parcel in) {
    	magazineId = in.readString();
		magazineCate = in.readString();
		magazineTitle = in.readString();
		magazineCover = in.readString();
		magazineCoverSmall = in.readString();
		magazineCoverBig = in.readString();
		magazineYear = in.readString();
		magazineMonth = in.readString(); 
		appleProductId = in.readString();
		price = in.readDouble();
		purchased = in.readInt();
		state = in.readInt();
    }

	/** Purchased, or free of charge. */
	public boolean isPaid() {
		// For example, price 0 with purchased 0 gives true, price 6.0 with purchased 0 gives
		// false, and price 6.0 with purchased 1 gives true. The double is compared exactly, so a
		// price like 0.001 counts as not free.
		return purchased != 0 || price == 0;
	}

}

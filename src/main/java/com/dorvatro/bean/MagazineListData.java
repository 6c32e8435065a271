/*
 * Gson wrapper mapping the magazine_list array onto Magazine records.
 */
package com.dorvatro.bean;

import com.dorvatro.bean.db.Magazine;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MagazineListData {
	@SerializedName("magazine_list") public List<Magazine> magazineList;
}

package com.dorvatro.bean;

import com.dorvatro.bean.db.Magazine;
import com.google.gson.a.b_2;

import java.util.List;

public class MagazineListData {
	/**
	 * Holds the list exactly as set; it may be null.
	 */
	@b_2(a = "magazine_list") public List<Magazine> magazineList;
}

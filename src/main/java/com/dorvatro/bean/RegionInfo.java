/*
 * Gson model of a province, city and county tree. A region is resolved top-down: getSigleProvince,
 * then that province's getSigleCitysEntity, then that city's getSigleCountyEntity. Each lookup
 * returns null for an empty or null id, skips null entries, and returns the first id match or
 * null.
 */
package com.dorvatro.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegionInfo {
	@SerializedName("provinces") public List<ProvincesEntity> provinces;

	/**
	 * True only when at least one province is present; it reports whether data exists, not a
	 * server status.
	 */
	public boolean isSuccess() {
		if (provinces != null && provinces.size() > 0) return true;
		return false;
	}

	/**
	 * A null result at any step means the next lookup cannot be called on it, so each step of the
	 * chain needs a null check.
	 */
	public ProvincesEntity getSigleProvince(String provinceId) {
		if (TextUtils.isEmpty(provinceId)) return null;
		if (provinces != null && provinces.size() > 0) {
			for (ProvincesEntity item : provinces) {
				if (item != null && provinceId.equals(item.id)) {
					return item;
				}
			}
		}
		return null;
	}

	public static class ProvincesEntity {
		@SerializedName("id") public String id;
		@SerializedName("name") public String name;
		@SerializedName("citys") public List<CitysEntity> citys;

		public static class CitysEntity {
			@SerializedName("id") public String id;
			@SerializedName("name") public String name;
			@SerializedName("county") public List<CountyEntity> county;

			public static class CountyEntity {
				@SerializedName("id") public String id;
				@SerializedName("name") public String name;
			}

			public CountyEntity getSigleCountyEntity(String countyId) {
				if (TextUtils.isEmpty(countyId)) return null;
				if (county != null && county.size() > 0) {

					for (CountyEntity item : county) {
						if (item != null && countyId.equals(item.id)) {
							return item;
						}
					}
				}
				return null;
			}
		}

		public CitysEntity getSigleCitysEntity(String cityId) {
			if (TextUtils.isEmpty(cityId)) return null;
			if (citys != null && citys.size() > 0) {
				for (CitysEntity item : citys) {
					if (item != null && cityId.equals(item.id)) {
						return item;
					}
				}
			}
			return null;
		}
	}
}

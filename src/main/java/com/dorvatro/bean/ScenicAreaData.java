/*
 * Gson model holding a list of areas, each only a name.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScenicAreaData {
	@SerializedName("area") public List<Area> area;

	public static class Area {
		@SerializedName("name") public String name;

		/**
		 * Returns the raw name, so it is null when the key was missing.
		 */
		@Override
		public String toString() {
			return name;
		}
	}
}

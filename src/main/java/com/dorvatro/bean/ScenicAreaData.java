package com.dorvatro.bean;

import com.google.gson.a.b_2;

import java.util.List;

public class ScenicAreaData {
	@b_2(a = "area") public List<Area> area;

	public static class Area {
		@b_2(a = "name") public String name;

		@Override
		public String toString() {
			return name;
		}
	}
}

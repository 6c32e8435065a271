/*
 * Serializable model of a scenic list response whose data reuses LBSData's Article type. isSuccess
 * returns false when result is missing, and otherwise treats only result_code 1 as success.
 */
package com.dorvatro.bean;

import java.io.Serializable;
import java.util.List;

public class ScenicListData implements Serializable {
	public Resultinfo result;
	public Scenics data;

	public boolean isSuccess() {
		if (result == null) return false;
		return result.isSuccess();
	}

	public class Resultinfo implements Serializable {
		public int result_code;
		public String result_msg;

		public boolean isSuccess() {
			return result_code == 1;
		}
	}

	public class Scenics implements Serializable {
		public List<LBSData.LBSCoordinates.Article> coordinates;
	}
}

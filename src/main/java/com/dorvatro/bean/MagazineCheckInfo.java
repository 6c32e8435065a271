/*
 * Gson model of a status result plus a flat list of filter records that form a two-level tree
 * through parentId. Callers take the top level from getParentEntity, then pass one of those ids to
 * getChildrenEntity; both scan records in order and build new lists.
 */
package com.dorvatro.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MagazineCheckInfo {
	@SerializedName("result") public ResultEntity result;
	@SerializedName("data") public MagazineChecks data;

	public static class ResultEntity {
		@SerializedName("result_code")public int resultCode;
		@SerializedName("result_msg")public String resultMsg;

		/**
		 * Only a result code of 1 is success; a missing key leaves the default 0, which fails.
		 */
		public boolean isSuccess() {
			return resultCode == 1;
		}
	}

	public static class MagazineChecks {
		@SerializedName("records") public List<RecordsEntity> records;
		@SerializedName("version") public int version;

		public static class RecordsEntity {
			@SerializedName("candition_id")public String canditionId;
			@SerializedName("candition_name")public String canditionName;
			@SerializedName("parent_id")public int parentId;
		}

		/**
		 * Top-level records are those with parentId 0, which is also the value when parent_id is
		 * absent. Null items are skipped, and null or empty records give an empty list, never
		 * null.
		 */
		public List<RecordsEntity> getParentEntity() {
			List<RecordsEntity> listData = new ArrayList<RecordsEntity>();
			if (records != null && records.size() > 0) {
				for (RecordsEntity item : records) {
					if (item != null && item.parentId == 0) {
						listData.add(item);
					}
				}
			}
			return listData;
		}

		/**
		 * The first entry is always a made-up record with id and name both "全部". For example, with
		 * parentId "3", records whose parentId is 0 and 3 give [全部, the second record]. parseInt
		 * runs only inside the loop, so a non-numeric parentId throws NumberFormatException only
		 * when records is non-empty.
		 */
		public List<RecordsEntity> getChildrenEntity(String parentId) {
			List<RecordsEntity> listData = new ArrayList<RecordsEntity>();
			RecordsEntity tt = new RecordsEntity();
			tt.canditionId = "全部";
			tt.canditionName = "全部";
			listData.add(tt);
			if (records != null && records.size() > 0) {
				for (RecordsEntity item : records) {
					if (item != null && item.parentId == Integer.parseInt(parentId)) {
						listData.add(item);
					}
				}
			}
			return listData;
		}
	}
}

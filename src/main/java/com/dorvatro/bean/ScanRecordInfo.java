/*
 * Plain holder for an id, a title and an integer type, with no parsing.
 */
package com.dorvatro.bean;

public class ScanRecordInfo {
	public String id;
	public String title;
	public int type;
}

/*
 * A first-level periodical category with an id, a name and its subcategories as name/value pairs.
 */
package com.dorvatro.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 期刊分类: 一级分类及其子分类(名称, id)
 */
public class FilterItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Created up front, so getChildList() never returns null. It hands out this same list, and
	 * callers fill it in place.
	 */
	private ArrayList<NameValuePair> childList = new ArrayList<NameValuePair>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<NameValuePair> getChildList() {
		return childList;
	}
}

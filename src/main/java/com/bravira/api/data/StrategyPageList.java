/*
 * Builds one page of a paged reply. The constructor reads only the page header, and each request's
 * parseResponse then appends the items it parses, because the list starts empty.
 */
package com.bravira.api.data;

import java.util.ArrayList;

import org.json.JSONObject;

// one page of a paged list, of either server: the items, with the page's status and position
public class StrategyPageList extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	private int status;
	private String desc;
	private long currentPage;
	private long totalPage;

	/**
	 * Reads the header from the reply's top level. A missing numeric key reads as 0, so a reply
	 * with no paging fields gives page 0 of 0.
	 */
	public StrategyPageList(JSONObject json) {
		status = json.optInt("status");
		desc = json.optString("desc");
		currentPage = json.optLong("currentPage");
		totalPage = json.optLong("totalPage");
	}

	public int getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}

	public long getCurrentPage() {
		return currentPage;
	}

	public long getTotalPage() {
		return totalPage;
	}
}

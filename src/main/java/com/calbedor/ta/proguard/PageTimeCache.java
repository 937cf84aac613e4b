/*
 * Pairs page starts with page ends. recordPageStart stores the start time and the last ended page
 * under the page name, and takePageStart removes that entry and makes the page the last one. For
 * example, starting A stores refer "", ending A sets the last page to A, and starting B then
 * stores refer A.
 */
package com.calbedor.ta.proguard;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PageTimeCache {
	private Map<String,PageStartInfo> pageEntries;
	private String lastPageName;

	public PageTimeCache() {
		pageEntries = Collections.synchronizedMap(new HashMap<String, PageStartInfo>());
		lastPageName = "";
	}

	private boolean hasPageStart(String pageName) {
		return !TextUtils.isEmpty(pageName) && pageEntries.containsKey(pageName);
	}

	//每一次都获取lastPageName
	synchronized String getLastPageName() {
		return lastPageName;
	}

	synchronized PageStartInfo takePageStart(String pageName) {
		if(!hasPageStart(pageName)) {
			return null;
		}
		lastPageName = pageName;
		return pageEntries.remove(pageName);
	}

	//record page start
	public synchronized void recordPageStart(String originPageName) {
		if(TextUtils.isEmpty(originPageName)) {
			return;
		}
		PageStartInfo info = new PageStartInfo(System.currentTimeMillis(), lastPageName);
		// A second start for the same name overwrites the first, so only the latest start time is
		// kept.
		pageEntries.put(originPageName, info);
	}

	public static class PageStartInfo {
		long startTime;
		String referPage;
		public PageStartInfo(long startTime, String referPage) {
			this.startTime = startTime;
			this.referPage = referPage;
		}
	}
}

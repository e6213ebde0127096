/*
 * Mutable record holding a title, subtitle, summary, detail and integer status code. Only the
 * summary and the status code have getters; the title, subtitle and detail can be set but not read
 * back through this class.
 */
package com.evdeza.prefs;

public final class ResultRecord {
	private String title;
	private String subtitle;
	private String summary;
	private String detail;
	private int statusCode;
	
	public final int getStatusCode() {
		return this.statusCode;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getSummary() {
		return this.summary;
	}
	
	public final void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public final void setDetail(String detail) {
		this.detail = detail;
	}
	
	public final void setSummary(String summary) {
		this.summary = summary;
	}
}

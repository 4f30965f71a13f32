/*
 * Carries the fields read from one document-detail response as plain strings with getters and
 * setters; getDocumentDetailAsyn fills it and hands it to the detail activity.
 */
package com.garrezo.ziliao;

public class getDocumentDetailBean {

	/**
	 * A fresh bean has every field null; after getDocumentDetailAsyn fills it through optString
	 * with a "" default, none is null.
	 */
	private String memname;
	private String thumbnail_path;
	private String document_content;
	private String file_path;
	private String single_file_type;// 文件类型

	public String getMemname() {
		return memname;
	}

	public void setMemname(String memname) {
		this.memname = memname;
	}

	public String getThumbnail_path() {
		return thumbnail_path;
	}

	public void setThumbnail_path(String thumbnail_path) {
		this.thumbnail_path = thumbnail_path;
	}

	public String getDocument_content() {
		return document_content;
	}

	public void setDocument_content(String document_content) {
		this.document_content = document_content;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getSingle_file_type() {
		return single_file_type;
	}

	public void setSingle_file_type(String single_file_type) {
		this.single_file_type = single_file_type;
	}

}

/*
 * Holds two string values behind plain getters and setters, with no checks, defaults or
 * conversion.
 */
package com.garrezo.ziliao;

public class ZiLiaoDetailBean {

	/**
	 * Both fields start as null and stay null until a setter is called; a setter given null stores
	 * null.
	 */
	private String image_ziliaodetail_gridview;
	private String image_ziliaodetail_gridview_below;

	public String getImage_ziliaodetail_gridview() {
		return image_ziliaodetail_gridview;
	}

	public void setImage_ziliaodetail_gridview(
			String image_ziliaodetail_gridview) {
		this.image_ziliaodetail_gridview = image_ziliaodetail_gridview;
	}

	public String getImage_ziliaodetail_gridview_below() {
		return image_ziliaodetail_gridview_below;
	}

	public void setImage_ziliaodetail_gridview_below(
			String image_ziliaodetail_gridview_below) {
		this.image_ziliaodetail_gridview_below = image_ziliaodetail_gridview_below;
	}

}

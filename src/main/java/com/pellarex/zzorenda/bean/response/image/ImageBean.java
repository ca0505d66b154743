/*
 * Image URL with its integer width and height, read through getters only.
 */
package com.pellarex.zzorenda.bean.response.image;

import java.io.Serializable;

/**
 * 图片地址及尺寸
 */
public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private int width;
	private int height;

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

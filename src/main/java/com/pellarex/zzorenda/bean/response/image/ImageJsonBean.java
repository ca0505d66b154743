/*
 * Wraps one ImageBean, matching a single entry inside the image JSON fields.
 */
package com.pellarex.zzorenda.bean.response.image;

import java.io.Serializable;

/**
 * 图片JSON（如avatar_json、cover_image_json）中的一项
 */
public class ImageJsonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private ImageBean image;

	public ImageBean getImage() {
		return image;
	}
}

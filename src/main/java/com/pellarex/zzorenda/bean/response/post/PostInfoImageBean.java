/*
 * Wraps one image_json string so a post's images can be held as objects, as the entry type of
 * PostBean's image_list.
 */
package com.pellarex.zzorenda.bean.response.post;

import java.io.Serializable;

public class PostInfoImageBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String image_json;

	public String getImage_json() {
		return image_json;
	}

	public void setImage_json(String image_json) {
		this.image_json = image_json;
	}

	@Override
	public String toString() {
		return "PostInfoImageBean [image_json=" + image_json + "]";
	}
	
	

}

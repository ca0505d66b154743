/*
 * Reply to an avatar upload, holding a state string, the stored file id and its URL.
 */
package com.pellarex.zzorenda.bean.response.upload;

import java.io.Serializable;

/**
 * 上传头像返回
 */
public class UploadHeadBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String state;
	private String fileId;
	private String url;

	public String getState() {
		return state;
	}

	public String getFileId() {
		return fileId;
	}

	public String getUrl() {
		return url;
	}
}

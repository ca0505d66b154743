/*
 * One uploaded image, identified by fileId and reachable at url.
 */
package com.pellarex.zzorenda.bean.response.upload;

import java.io.Serializable;

/**
 * 上传的一张图片
 */
public class UploadIamgeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileId;
	private String url;

	public String getFileId() {
		return fileId;
	}

	public String getUrl() {
		return url;
	}
}

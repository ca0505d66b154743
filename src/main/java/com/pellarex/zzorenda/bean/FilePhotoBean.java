/*
 * Holds either one local photo or one album folder, depending on which grid is showing it. For a
 * photo, id and name are both the file path. For a folder, id is the folder path, path is its
 * first photo and count is its photo total. Equality and hashing rest on id alone.
 */
package com.pellarex.zzorenda.bean;

import java.io.Serializable;

/**
 * 本机相册中的一张照片或一个相册文件夹：
 * 照片的name为文件路径；文件夹的name为文件夹名，path为封面照片，count为照片数
 */
public class FilePhotoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String path;
	private int count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/** 同一张照片（id相同）经页面间传递后仍视为同一项 */
	@Override
	public boolean equals(Object o) {
		return o instanceof FilePhotoBean && id != null && id.equals(((FilePhotoBean) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}

/*
 * Deletes depth-first, children before their directory, since a non-empty directory cannot be
 * deleted.
 */
package com.pellarex.zzorenda.util;

import java.io.File;

public class FileUtil {

	/** 删除文件或目录（含其中全部内容） */
	public static void deleteAll(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}

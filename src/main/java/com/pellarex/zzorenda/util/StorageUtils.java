/*
 * Returns the directory at path, creating missing parents; an existing plain file at path also
 * throws.
 */
package com.pellarex.zzorenda.util;

import java.io.File;
import java.io.IOException;

public class StorageUtils {

	/** 创建目录（含上级目录），不能创建时抛出IOException */
	public static File mkdir(String path) throws IOException {
		File dir = new File(path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + path);
		}
		return dir;
	}
}

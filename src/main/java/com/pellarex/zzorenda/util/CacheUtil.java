/*
 * Stores each entry as one file in the app cache directory, named by the MD5 of its key, so any
 * key gives a valid file name. The file holds a deadline in milliseconds followed by the
 * serialized object. getAsObject reads the deadline first and deletes the file once that time has
 * passed.
 */
package com.pellarex.zzorenda.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象缓存：每个key序列化为缓存目录下的一个文件；
 * 可带保存时间（秒），过期后读到null，保存时间为-1时不过期
 */
public class CacheUtil {
	private static final String DIR_NAME = "CacheUtil";
	private final File dir;

	private CacheUtil(File dir) {
		this.dir = dir;
	}

	public static CacheUtil get(Context context) {
		File dir = new File(context.getCacheDir(), DIR_NAME);
		dir.mkdirs();
		return new CacheUtil(dir);
	}

	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	/**
	 * @param saveTime 保存时间（秒），-1为不过期
	 */
	public void put(String key, Serializable value, int saveTime) {
		// Any negative saveTime never expires. The 1000L factor keeps the product a long, so
		// saveTime 60 gives now + 60000 ms and large values do not overflow int.
		long deadline = saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L;
		File file = file(key);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
				ObjectOutputStream out = new ObjectOutputStream(fos);
				out.writeLong(deadline);
				out.writeObject(value);
				out.close();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write leaves no partial file behind.
			file.delete();
		}
	}

	public Object getAsObject(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				if (in.readLong() < System.currentTimeMillis()) {
					file.delete();
					return null;
				}
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Corrupt or unreadable files read as null, the same as a missing entry.
			return null;
		}
	}

	private File file(String key) {
		return new File(dir, Md5Util.md5For32(key));
	}
}

/*
 * Maps face codes to their pictures in a LinkedHashMap, so iteration follows the order of the puts
 * below. The face panel indexes pictures by that order, 20 per page, and comment text is scanned
 * for the same codes.
 */
package com.pellarex.zzorenda.util;

import com.pellarex.zzorenda.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 评论表情：文字代码（如“[微笑]”）与表情图片的对应，按插入顺序排列，每页20个
 */
public class FaceUtil {
	/** 表情页数 */
	public static final int FACE_NUM_PAGE = 1;
	private static final Map<String, Integer> FACE_MAP;

	static {
		Map<String, Integer> map = new LinkedHashMap<String, Integer>();
		map.put("[微笑]", R.drawable.f000);
		map.put("[大笑]", R.drawable.f001);
		map.put("[害羞]", R.drawable.f002);
		map.put("[眨眼]", R.drawable.f003);
		map.put("[色]", R.drawable.f004);
		map.put("[亲亲]", R.drawable.f005);
		map.put("[得意]", R.drawable.f006);
		map.put("[流泪]", R.drawable.f007);
		map.put("[发怒]", R.drawable.f008);
		map.put("[惊讶]", R.drawable.f009);
		map.put("[酷]", R.drawable.f010);
		map.put("[睡]", R.drawable.f011);
		map.put("[疑问]", R.drawable.f012);
		map.put("[再见]", R.drawable.f013);
		map.put("[强]", R.drawable.f014);
		map.put("[弱]", R.drawable.f015);
		map.put("[握手]", R.drawable.f016);
		map.put("[胜利]", R.drawable.f017);
		map.put("[爱心]", R.drawable.f018);
		map.put("[玫瑰]", R.drawable.f019);
		// The map is read-only, so no caller can change the order or the set that the pages depend
		// on.
		FACE_MAP = Collections.unmodifiableMap(map);
	}

	public static Map<String, Integer> getFaceMap() {
		return FACE_MAP;
	}
}

/*
 * Converts Chinese text to uppercase, toneless pinyin with pinyin4j and derives a grouping key
 * from it, falling back to "#" when nothing can be produced. Both entry points first delegate to a
 * handler from ASMUtils when one is registered.
 */
package com.ctrip.ct.util;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	private static final String TAG = PinyinUtils.class.getName();
	static List<String> alphabet = new ArrayList<String>(26);

	/**
	 * 汉字转拼音
	 */
	public static String cn2Spell(String hanzi) {
		if (ASMUtils.getInterface("813955395c78ca8847e2b5af2a311d6c", 1) != null) {
			return (String) ASMUtils.getInterface(
					"813955395c78ca8847e2b5af2a311d6c", 1).accessFunc(1,
					new Object[] { hanzi }, (Object) null);
		}

		StringBuffer pinyinName = new StringBuffer();
		try {
			// A null input throws here and is caught by the outer handler, so the method returns
			// an empty string.
			char[] nameChar = hanzi.toCharArray();
			HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
			defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			for (int i = 0; i < nameChar.length; i++) {
				// Characters up to 128 are copied unchanged. Above that, only the first reading of
				// a character with several readings is used, and a character with no reading adds
				// nothing.
				if (nameChar[i] > 128) {
					try {
						String[] list = PinyinHelper.toHanyuPinyinStringArray(
								nameChar[i], defaultFormat);
						if (list != null && list.length > 0) {
							pinyinName.append(list[0]);
						}
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
					}
				} else {
					pinyinName.append(nameChar[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pinyinName.toString();
	}
	
	public static String getPinYinHeadChar(String hanzi) {
		if (ASMUtils.getInterface("813955395c78ca8847e2b5af2a311d6c", 2) != null) {
			return (String) ASMUtils.getInterface(
					"813955395c78ca8847e2b5af2a311d6c", 2).accessFunc(2,
					new Object[] { hanzi }, (Object) null);
		}

		if (TextUtils.isEmpty(hanzi)) {
			return "#";
		}
		String pinyin = cn2Spell(hanzi);
		// Input made only of characters without a reading converts to an empty string and is
		// treated like empty input.
		if(TextUtils.isEmpty(pinyin)){
			return "#";
		}
		return AppUtils.getSortKey(pinyin);
	}

}

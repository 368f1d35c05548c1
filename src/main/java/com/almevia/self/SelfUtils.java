/*
 * Supplies its own copies of two shared static helpers, the main server base URL and the language
 * map, serialized as a JSON array holding one four-string row for zh_cn.
 */
package com.almevia.self;

import com.almevia.share.SharedUtils;

import org.json.JSONArray;

public class SelfUtils extends SharedUtils {
	public static String getMainServer() {
		return "http://game-server.example";
	}

	public static String getLanguageMap() {
		/*
		 * 设置语言
		 * 第一项是当前语言
		 * 第二项是自己的语言
		 * 第三项是“选择语言”
		 * 第四项是“确定”			
		 */
		String[][] langs = { 
				{ "zh_cn","简体中文","选择语言","确定"}, 
				};
		JSONArray langMap = new JSONArray();
		for (String[] lang : langs) {
			JSONArray l = new JSONArray();
			for (String item : lang) {
				l.put(item);
			}
			langMap.put(l);
		}
		return langMap.toString();
	}
	

}

/*
 * Constants for the SDK version string and its storage directory names.
 */
package com.jallalin;

public final class SdkConfig {
	public static final String version = "1.0";
	// 存储目录名
	public static final String dirName = "jallalin";
	// 模板缓存目录名（相对存储目录）
	public static final String cacheDirName = "cache/";
}

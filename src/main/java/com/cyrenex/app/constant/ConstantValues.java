/*
 * App-wide constant keys, identifiers and image-size limits. Because they are static final
 * literals, the compiler inlines them into the calling classes, so callers must be recompiled
 * after a value changes.
 */
package com.cyrenex.app.constant;

/**
 * 常量值
 * 
 */
public class ConstantValues {

	// sp键值
	public static final String SP_NAME = "";
	/**
	 * Each SP_ value is the storage key itself. Renaming a value leaves entries saved under the
	 * old key unreachable.
	 */
	public static final String SP_IS_FIRST = "is_first";// 是否第一次启动
	public static final String SP_LATITUDE = "latitude";// 纬度
	public static final String SP_LONGITUDE = "longitude";// 经度
	public static final String SP_CITY_NAME = "city_name";// 城市名字
	/**
	 * The value mixes case ("CITY_code"), and a key lookup must match it exactly.
	 */
	public static final String SP_CITY_COCE = "CITY_code";// 城市code
	public static final String SP_SHE_QU = "shequ_code";// 社区code
	public static final String SP_COOKIE = "cookie";
	public static final String SP_USER_ID = "user_id";
	public static final String SP_USER_NAME = "user_name";
	public static final String SP_USER_KEY = "sesskey";

	public static final String SP_SERVICE_PHONE = "service_phone";
	
	public static final String SP_TIME = "time_diffence";
	public static final String SP_SHARE = "share_start";

	public static final String WX_APP_ID = "";
	
	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String DEVICE_ID = "deviceid";
	
	//上传图片质量参数
	public static final int UP_PHOTO_HIGH = 800;
	/**
	 * Pairs with UP_PHOTO_HIGH (800): the two numbers are the image size values used for uploads.
	 */
	public static final int UP_PHOTO_WIDTH = 1280;
	

}

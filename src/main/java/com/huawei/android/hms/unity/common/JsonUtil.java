package com.huawei.android.hms.unity.common;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * util for json
 *
 */
public class JsonUtil {

	private static final String TAG = "JsonUtil";

	/**
	 * check string empty
	 * @param param parameter name
	 * @param value parameter value
	 * @return true if the value is empty, blank or "null"
	 */
	public static boolean checkEmptyOrNull(String param, String value) {
		// Covers both null and "" before trim is called, so the trim below never sees null.
		if (TextUtils.isEmpty(value)) {
			Log.e(TAG, "param :  " + param + " is empty ");
			return true;
		}
		
		if (value.trim().length() <= 0) {
			Log.e(TAG, "param :  " + param + " length : 0 ");
			return true;
		}
		
		// The literal text "null" in any case counts as empty, as JSON often carries it for absent
		// values.
		if ("null".equalsIgnoreCase(value)) {
			Log.e(TAG, "param :  " + param + " value : null ");
			return true;
		}
		
		return false;
	}
	
	/**
	 * get int value from json
	 * @param jsonObject json parameter object
	 * @param key key of the json
	 * @return int value
	 */
	public static int getInt(JSONObject jsonObject, String key) {
		// A missing key or non-numeric value yields 0, which is not told apart from a real 0.
		return getInt(jsonObject, key, 0);
	}
	
	/**
	 * get int value from json
	 * @param jsonObject json parameter object
	 * @param key key of the json
	 * @param defaultValue default value
	 * @return int value
	 */
	public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
		// A null object or empty key returns the default without logging, unlike a failed lookup.
		if (null == jsonObject || TextUtils.isEmpty(key)) {
			return defaultValue;
		}
		
		try {
			// org.json converts numeric strings, so "7" is read as 7, while a missing key throws
			// and gives the default.
			return jsonObject.getInt(key);
		} catch (JSONException e) {
			Log.e(TAG, "JSONException getInt() key " + key);
			return defaultValue;
		}
	}
	
	/**
	 * get long value from json
	 * @param jsonObject json parameter object
	 * @param key key of the json
	 * @return long value
	 */
	public static long getLong(JSONObject jsonObject, String key) {
		return getLong(jsonObject, key, 0L);
	}
	
	/**
	 * get long value from json
	 * @param jsonObject json parameter object
	 * @param key key of the json
	 * @param defaultValue default value
	 * @return long value
	 */
	public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
		if (null == jsonObject || TextUtils.isEmpty(key)) {
			return defaultValue;
		}
		
		try {
			return jsonObject.getLong(key);
		} catch (JSONException e) {
			Log.e(TAG, "JSONException getLong() key " + key);
			return defaultValue;
		}
	}
	
	/**
	 * get string value from json
	 * @param jsonObject json parameter object
	 * @param key key of the json
	 * @return string value
	 */
	public static String getString(JSONObject jsonObject, String key) {
		return getString(jsonObject, key, "");
	}
	
	/**
	 * get string value from json
	 * @param jsonObject json parameter object
	 * @param key key of the json
	 * @param defaultValue default value
	 * @return string value
	 */
	public static String getString(JSONObject jsonObject, String key, String defaultValue) {
		if (null == jsonObject || TextUtils.isEmpty(key)) {
			return defaultValue;
		}
		
		try {
			// org.json turns non-string values into text, so a number 5 comes back as "5".
			return jsonObject.getString(key);
		} catch (JSONException e) {
			Log.e(TAG, "JSONException getString() key " + key);
			return defaultValue;
		}
	}

}

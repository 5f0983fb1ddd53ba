/*
 * Reads the application's manifest meta-data for the client app id and cp id and returns each as a
 * lowercase, space-free value, or "" when it can't be found. The no-argument getters pass the
 * Unity player's current activity as the context. Both getters go through readFromManifest and
 * then strip everything up to and including an "appid=" or "cpid=" prefix. One shared instance is
 * handed out by newInstance.
 */
package com.huawei.android.hms.unity.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * configuration info utility
 *
 */
public class ConfigInfoUtility {

	private static final Object LOCK = new Object();
	
	private static final String TAG = "ConfigInfoUtility";

	private static final String EMPTY_STRING = "";
	
	private static volatile ConfigInfoUtility instance = null;

	private ConfigInfoUtility() {
		
	}
	
	public static ConfigInfoUtility newInstance() {
		if (null == instance) {
			synchronized (LOCK) {
				instance = new ConfigInfoUtility();
			}
		}
		return instance;
	}
	
	/**
	 * Returns "" when the context or key is null, the package lookup fails, there is no meta-data
	 * bundle, or the key is missing. Integer, Long, Double, Float and Character values are turned
	 * into strings; a value of any other type, such as Boolean, falls through to the "" held in
	 * value.
	 */
	private String readFromManifest(Context context, String key) {
		if (null != context && null != key) {
			String value = EMPTY_STRING;
			
			PackageManager pm = context.getPackageManager();
	        String packageName = context.getPackageName();
	        try {
	            // GET_META_DATA is needed, because without it the returned ApplicationInfo carries
	            // no metaData bundle.
	            ApplicationInfo appInfo = pm.getApplicationInfo(
	                    packageName, PackageManager.GET_META_DATA);
	            if (appInfo != null && appInfo.metaData != null) {
	            	Object v = appInfo.metaData.get(key);
	            	if (null == v) {
	            		return EMPTY_STRING;
	            	} else if (v instanceof Integer) {
	            		return String.valueOf(v);
	            	} else if (v instanceof Long) {
	            		return String.valueOf(v);
	            	} else if (v instanceof Double) {
	            		return String.valueOf(v);
	            	} else if (v instanceof Float) {
	            		return String.valueOf(v);
	            	} else if (v instanceof Character) {
	            		return String.valueOf(v);
	            	} else if (v instanceof String) {
	            		return (String)v;
	            	}
	            }
	        } catch (PackageManager.NameNotFoundException e) {
	            Log.e(TAG, " readFromManifest PackageManager.NameNotFoundException ");
	        }
	        return value;
		} else {
			Log.e(TAG, " readFromManifest context or key null ");
			return EMPTY_STRING;
		}
	}

	/**
	 * get unity application id
	 * @return application id
	 */
	public String getApplicationID() {
		// If no Unity activity is current, the context is null and readFromManifest logs the
		// problem and yields "".
		return getApplicationID(UnityPlayer.currentActivity);
	}
	
	/**
	 * get application id
	 * @param context application context
	 * @return application id
	 */
	public String getApplicationID(Context context) {
		String value = readFromManifest(context, "com.huawei.hms.client.appid");
		if (TextUtils.isEmpty(value)) {
			return EMPTY_STRING;
		}
		
		// Example: " AppID = 12345 " becomes "appid = 12345", then "appid=12345", then "12345".
		// Only space characters are removed, not tabs.
		value = value.toLowerCase();
		value = value.trim();
		value = value.replace(" ", "");
		if (value.contains("appid=")) {
			// indexOf matches the first occurrence, and the substring also drops any text before
			// it; for example "x appid=7" becomes "7".
			int index = value.indexOf("appid=");
			if (index >= 0) {
				index += "appid=".length();
				value = value.substring(index);
			}
		}
		
		return value;
	}

	/**
	 * get unity merchant id
	 * @return merchant id
	 */
	public String getMerchantID() {
		return getMerchantID(UnityPlayer.currentActivity);
	}

	/**
	 * get merchant id
	 * @param context application context
	 * @return merchant id
	 */
	public String getMerchantID(Context context) {
		String value = readFromManifest(context, "com.huawei.hms.client.cpid");
		if (TextUtils.isEmpty(value)) {
			return EMPTY_STRING;
		}
		
		// This is the same normalization as the app id, applied to the "cpid=" prefix; for example
		// "CPID=890" becomes "890".
		value = value.toLowerCase();
		value = value.trim();
		value = value.replace(" ", "");
		if (value.contains("cpid=")) {
			int index = value.indexOf("cpid=");
			if (index >= 0) {
				index += "cpid=".length();
				value = value.substring(index);
			}
		}
		
		return value;
	}
}

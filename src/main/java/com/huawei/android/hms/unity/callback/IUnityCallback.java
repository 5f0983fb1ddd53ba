package com.huawei.android.hms.unity.callback;

/**
 * interface for unityu callback
 *
 */
public interface IUnityCallback {
	/**
	 * Both strings are passed straight to the Unity side; retCode is the numeric result code
	 * rendered as text.
	 */
	void OnResult(String retCode, String retMsg);
}

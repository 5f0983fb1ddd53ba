package com.huawei.android.hms.unity.game;

import com.huawei.android.hms.unity.callback.IUnityCallback;

/**
 * login callback interface for unity
 *
 */
public interface IUnityGameLoginCallBack extends IUnityCallback {
	/**
	 * Called when the login handler reports a change, separately from OnResult.
	 */
	void OnChange();
}

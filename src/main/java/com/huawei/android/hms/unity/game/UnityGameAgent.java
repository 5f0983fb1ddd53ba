/*
 * Connects Unity calls to the HMS game login and player-info save. String inputs are turned into
 * SDK types, and each SDK result is passed back through the Unity callback as a string code plus a
 * JSON string. newInstance creates the shared instance and initializes HMSAgent with Unity's
 * current activity, so it must be called before login or savePlayerInfo. Invalid input is logged
 * and dropped without invoking the callback.
 */
package com.huawei.android.hms.unity.game;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.unity.callback.IUnityCallback;
import com.huawei.android.hms.unity.game.parser.GameMetaDataParser;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * unity game agent class
 *
 */
public class UnityGameAgent {
	private static final String TAG = "UnityGameAgent";
	private static UnityGameAgent instance = null;
	private static final Object LOCK = new Object();
	
	private UnityGameAgent() {
		
	}
	
	/**
	 * create instance
	 * @return instance
	 */
	public static UnityGameAgent newInstance() {
		if (null == instance) {
			synchronized (LOCK) {
				instance = new UnityGameAgent();
				// HMSAgent.init runs in the same step that creates the instance, so repeat calls
				// to newInstance skip it.
				HMSAgent.init(UnityPlayer.currentActivity);
			}
		}
		return instance;
	}
	
	/**
	 * login to hms
	 * @param forceLogin force login flag as a numeric string
	 * @param callback callback
	 */
	public void login(String forceLogin, final IUnityGameLoginCallBack callback) {
		// Returning here means the caller never receives an OnResult.
		if (TextUtils.isEmpty(forceLogin) || (null == callback)) {
			Log.e(TAG, " start pay but request or callback null ");
			return;
		}
		
		int forceLoginInt = 0;
		try {
			// For example, "1" becomes 1, while "yes" throws and returns without logging in.
			forceLoginInt = Integer.parseInt(forceLogin);
		} catch (NumberFormatException e) {
			Log.e(TAG, " parse forceLogin to Integer meet NumberFormatException");
			return;
		}
		
		LoginHandler loginHandler = new LoginHandler() {
			@Override
			public void onChange() {
				callback.OnChange();
			}

			@Override
			public void onResult(int retCode, GameUserData userData) {
				String resultCode = String.valueOf(retCode);
				// A null userData is serialized as "{}", so Unity always gets JSON.
				String resultDesc = GameMetaDataParser.serializerGameUserData(userData);
				Log.i(TAG, "login resultCode:" + resultCode);				
				callback.OnResult(resultCode, resultDesc);
			}
		};
		
		HMSAgent.Game.login(loginHandler, forceLoginInt);
	}

	/**
	 * save player information
	 * @param playerInfoJson playerm information json 
	 * @param callback callback
	 */
	public void savePlayerInfo(String playerInfoJson, final IUnityCallback callback) {
		// An empty string gets past this check but fails in the parser and is then caught by the
		// null check below.
		if (null == playerInfoJson || null == callback) {
			Log.e(TAG, "request is invalid, playerInf=null?" + (null == playerInfoJson) + "callback=null?" + (null == callback));
			return;
		}
		
		// The parser returns null for malformed JSON, so nothing is saved.
		GamePlayerInfo gamePlayerInfo = GameMetaDataParser.deSerialiseGamePlayerInfo(playerInfoJson);
		if (null == gamePlayerInfo) {
			Log.e(TAG, " start savePlayerInfo but gamePlayerInfo is null ");
			return;
		}
		
		SaveInfoHandler handler = new SaveInfoHandler() {
			@Override
			public void onResult(int retCode) {
				String resultCode = String.valueOf(retCode);
				// The save reports only a code, so an empty JSON object "{}" is sent to keep the
				// description parseable on the Unity side.
				String resultDesc = new JSONObject().toString();
				Log.i(TAG, "savePlayerInfo resultCode:" + resultCode);				
				callback.OnResult(resultCode, resultDesc);
			}
		};
		
		HMSAgent.Game.savePlayerInfo(gamePlayerInfo, handler);
	}
}

package com.huawei.android.hms.unity.game.parser;

import android.util.Log;

import com.huawei.android.hms.unity.common.JsonUtil;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * meta data parser
 *
 */
public class GameMetaDataParser {
	
	private static final String TAG = "GameMetaDataParser";
		
	/**
	 * deserialise game palyer iinformation from json
	 * @param jsonString json
	 * @return game palyer iinformation
	 */
	public static GamePlayerInfo deSerialiseGamePlayerInfo(String jsonString) {
		GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
        // On a parse error null is returned, as the other parsers do.
        try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// Missing fields default to "" rather than null.
			gamePlayerInfo.area = JsonUtil.getString(jsonObject, "area", "");
			gamePlayerInfo.rank = JsonUtil.getString(jsonObject, "rank", "");
			gamePlayerInfo.role = JsonUtil.getString(jsonObject, "role", "");
			gamePlayerInfo.sociaty = JsonUtil.getString(jsonObject, "sociaty", "");
		} catch (JSONException e) {
			Log.e(TAG, " deSerialiseGamePlayerInfo meet JSONException");
			return null;
		}

        return gamePlayerInfo;
	}

	/**
	 * serialise game user data into json
	 * @param gameUserData game user data
	 * @return json
	 */
	public static String serializerGameUserData(GameUserData gameUserData) {
		// Created before the null check so that the null case still returns valid JSON "{}".
		JSONObject resultObject = new JSONObject();
		if (null == gameUserData) {
			Log.w(TAG, "gameUserData is null");
			return resultObject.toString();
		}
		try {
			resultObject.put("playerId", gameUserData.getPlayerId());
			resultObject.put("displayName", gameUserData.getDisplayName());
			resultObject.put("playerLevel", gameUserData.getPlayerLevel());
			resultObject.put("gameAuthSign", gameUserData.getGameAuthSign());
			resultObject.put("isAuth", gameUserData.getIsAuth());
			// If a put fails, the fields added so far are still returned.
			resultObject.put("ts", gameUserData.getTs());
		} catch (JSONException e) {
			Log.e(TAG, " serializerGameUserData meet JSONException");
		}
		
		return resultObject.toString();
	}
	
}

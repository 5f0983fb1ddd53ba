// Stand-in for the sign-in and payment services' entity (not rebuilt): a plain holder of the fields that this project reads and writes.
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
	private String playerId;
	private String displayName;
	private Integer playerLevel;
	private String gameAuthSign;
	private Integer isAuth;
	private String ts;

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Integer getPlayerLevel() {
		return playerLevel;
	}

	public String getGameAuthSign() {
		return gameAuthSign;
	}

	public Integer getIsAuth() {
		return isAuth;
	}

	public String getTs() {
		return ts;
	}
}

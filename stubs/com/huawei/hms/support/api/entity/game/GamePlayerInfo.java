// Stand-in for the sign-in and payment services' entity (not rebuilt): a plain holder of the fields that this project reads and writes.
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {
	public String area;
	public String rank;
	public String role;
	public String sociaty;
}

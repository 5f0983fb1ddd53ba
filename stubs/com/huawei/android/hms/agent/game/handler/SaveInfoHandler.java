// Stand-in for the sign-in and payment services' agent (not rebuilt): the handler that one call answers on.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
	void onResult(int retCode);
}

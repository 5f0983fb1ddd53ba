// Stand-in for the sign-in and payment services' agent (not rebuilt): the handler that one call answers on.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PurchaseInfoResult;

public interface GetPurchaseInfoHandler {
	void onResult(int retCode, PurchaseInfoResult result);
}

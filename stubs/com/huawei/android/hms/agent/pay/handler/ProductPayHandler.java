// Stand-in for the sign-in and payment services' agent (not rebuilt): the handler that one call answers on.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.ProductPayResultInfo;

public interface ProductPayHandler {
	void onResult(int retCode, ProductPayResultInfo result);
}

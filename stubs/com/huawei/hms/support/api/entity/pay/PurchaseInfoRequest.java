// Stand-in for the sign-in and payment services' entity (not rebuilt): a plain holder of the fields that this project reads and writes.
package com.huawei.hms.support.api.entity.pay;

public class PurchaseInfoRequest {
	public long pageNo;
	public String productId;
	public long ts;
	public String merchantId;
	public String appId;
	public String priceType;
	public String sign;
}

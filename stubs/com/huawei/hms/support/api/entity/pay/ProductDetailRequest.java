// Stand-in for the sign-in and payment services' entity (not rebuilt): a plain holder of the fields that this project reads and writes.
package com.huawei.hms.support.api.entity.pay;

public class ProductDetailRequest {
	public String applicationID;
	public String merchantId;
	public String productNos;
	public String requestId;
}

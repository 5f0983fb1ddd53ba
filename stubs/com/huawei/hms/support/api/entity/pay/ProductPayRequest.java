// Stand-in for the sign-in and payment services' entity (not rebuilt): a plain holder of the fields that this project reads and writes.
package com.huawei.hms.support.api.entity.pay;

public class ProductPayRequest {
	public String expireTime;
	public String extReserved;
	public int sdkChannel;
	public String url;
	public String urlVer;
	public int validTime;
	public String merchantId;
	public String merchantName;
	public String applicationID;
	public String requestId;
	public String serviceCatalog;
	public String sign;
	public String productNo;
}

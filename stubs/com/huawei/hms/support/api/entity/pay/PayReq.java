// Stand-in for the sign-in and payment services' entity (not rebuilt): a plain holder of the fields that this project reads and writes.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
	public String currency;
	public String country;
	public String expireTime;
	public String extReserved;
	public String partnerIDs;
	public int sdkChannel;
	public String url;
	public String urlVer;
	public int validTime;
	public String amount;
	public String applicationID;
	public String merchantId;
	public String merchantName;
	public String productName;
	public String productDesc;
	public String requestId;
	public String serviceCatalog;
	public String sign;
}

// Stand-in for the sign-in and payment services' entity (not rebuilt): a plain holder of the fields that this project reads and writes.
package com.huawei.hms.support.api.entity.pay;

public class ProductDetail {
	private long microsPrice;
	private String productName;
	private String productDesc;
	private String productNo;
	private String price;
	private String currency;
	private String country;

	public long getMicrosPrice() {
		return microsPrice;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductNo() {
		return productNo;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCountry() {
		return country;
	}
}

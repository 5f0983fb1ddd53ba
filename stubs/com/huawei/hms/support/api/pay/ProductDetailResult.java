// Stand-in for the sign-in and payment services' entity (not rebuilt): a plain holder of the fields that this project reads and writes.
package com.huawei.hms.support.api.pay;

import java.util.List;
import com.huawei.hms.support.api.entity.pay.ProductDetail;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;

public class ProductDetailResult {
	private String requestId;
	private List<ProductDetail> productList;
	private List<ProductFailObject> failList;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public List<ProductDetail> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductDetail> productList) {
		this.productList = productList;
	}

	public List<ProductFailObject> getFailList() {
		return failList;
	}

	public void setFailList(List<ProductFailObject> failList) {
		this.failList = failList;
	}
}

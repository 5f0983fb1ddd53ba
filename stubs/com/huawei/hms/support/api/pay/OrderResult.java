// Stand-in for the sign-in and payment services' entity (not rebuilt): an order's details, read from the OrderResp that it wraps.
package com.huawei.hms.support.api.pay;

import com.huawei.hms.support.api.entity.pay.OrderResp;

public class OrderResult {
	private final OrderResp orderResp;

	public OrderResult(OrderResp orderResp) {
		this.orderResp = orderResp;
	}

	public String getOrderID() {
		return orderResp.getOrderID();
	}

	public String getOrderTime() {
		return orderResp.getOrderTime();
	}

	public String getRequestId() {
		return orderResp.getRequestId();
	}

	public int getReturnCode() {
		return orderResp.getReturnCode();
	}

	public String getSign() {
		return orderResp.getSign();
	}

	public String getStatus() {
		return orderResp.getStatus();
	}

	public String getTradeTime() {
		return orderResp.getTradeTime();
	}

	public String getReturnDesc() {
		return orderResp.getReturnDesc();
	}
}

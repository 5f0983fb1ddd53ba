// Stand-in for the sign-in and payment services' agent (not rebuilt). Nobody is signed in and
// nothing is paid: each call answers at once on its handler, built from the request it was given.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.util.Log;

import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.GetProductDetailsHandler;
import com.huawei.android.hms.agent.pay.handler.GetPurchaseInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.android.hms.agent.pay.handler.ProductPayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.OrderResp;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.ProductDetailRequest;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;
import com.huawei.hms.support.api.entity.pay.ProductPayRequest;
import com.huawei.hms.support.api.entity.pay.PurchaseInfoRequest;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.huawei.hms.support.api.pay.ProductDetailResult;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;
import com.huawei.hms.support.api.pay.PurchaseInfoResult;

import java.util.ArrayList;
import java.util.List;

public final class HMSAgent {
	private static final String TAG = "HMSAgent";
	public static final int NOT_SIGNED_IN = 1;
	public static final int NOT_PAID = 2;
	public static final int NO_SUCH_PRODUCT = 3;

	public static void init(Activity activity) {
		Log.i(TAG, "init " + activity);
	}

	public static final class Game {
		private static GamePlayerInfo playerInfo;

		/**
		 * Answers at once with NOT_SIGNED_IN and no user data, unlike the real HMSAgent, which
		 * signs in through HMS.
		 */
		public static void login(LoginHandler handler, int forceLogin) {
			handler.onResult(NOT_SIGNED_IN, null);
		}

		public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
			playerInfo = info;
			handler.onResult(0);
		}
	}

	public static final class Pay {
		/**
		 * Answers NOT_PAID at once and opens no payment screen, unlike the real agent.
		 */
		public static void pay(PayReq request, PayHandler handler) {
			PayResultInfo info = new PayResultInfo();
			info.setReturnCode(NOT_PAID);
			info.setRequestId(request.requestId);
			info.setAmount(request.amount);
			handler.onResult(NOT_PAID, info);
		}

		public static void productPay(ProductPayRequest request, ProductPayHandler handler) {
			ProductPayResultInfo info = new ProductPayResultInfo();
			info.setReturnCode(NOT_PAID);
			info.setRequestId(request.requestId);
			info.setProductNo(request.productNo);
			info.setMerchantId(request.merchantId);
			handler.onResult(NOT_PAID, info);
		}

		public static void getOrderDetail(OrderRequest request, GetOrderHandler handler) {
			OrderResp order = new OrderResp();
			order.setReturnCode(NOT_PAID);
			order.setRequestId(request.requestId);
			order.setStatus("not paid");
			handler.onResult(NOT_PAID, new OrderResult(order));
		}

		public static void getPurchaseInfo(PurchaseInfoRequest request, GetPurchaseInfoHandler handler) {
			PurchaseInfoResult result = new PurchaseInfoResult();
			result.setRtnCode("0");
			handler.onResult(0, result);
		}

		/**
		 * Each product number in productNos lands in the fail list, so "coins|gems" gives two
		 * failures and no product list, unlike the real agent, which queries HMS.
		 */
		public static void getProductDetails(ProductDetailRequest request, GetProductDetailsHandler handler) {
			List<ProductFailObject> failList = new ArrayList<ProductFailObject>();
			if (request.productNos != null) {
				for (String productNo : request.productNos.split("\\|")) {
					ProductFailObject fail = new ProductFailObject();
					fail.setCode(NO_SUCH_PRODUCT);
					fail.setMsg("no such product");
					fail.setProductNo(productNo);
					failList.add(fail);
				}
			}
			ProductDetailResult result = new ProductDetailResult();
			result.setRequestId(request.requestId);
			result.setFailList(failList);
			handler.onResult(0, result);
		}
	}
}

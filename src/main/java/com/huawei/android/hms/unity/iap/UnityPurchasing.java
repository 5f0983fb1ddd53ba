/*
 * Connects string-based requests from the Unity player to the HMSAgent payment API. Each public
 * method follows the same path: it checks the JSON and the callback, turns the JSON into an HMS
 * request object with IapMetaDataParser, calls the matching HMSAgent.Pay method, and later turns
 * that call's result back into JSON. The result code, as a decimal string, and the JSON go to the
 * IUnityCallback. The single shared instance comes from newInstance, whose first call also starts
 * HMSAgent with the current Unity activity.
 */
package com.huawei.android.hms.unity.iap;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.GetProductDetailsHandler;
import com.huawei.android.hms.agent.pay.handler.GetPurchaseInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.android.hms.agent.pay.handler.ProductPayHandler;
import com.huawei.android.hms.unity.callback.IUnityCallback;
import com.huawei.android.hms.unity.iap.parser.IapMetaDataParser;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.ProductDetailRequest;
import com.huawei.hms.support.api.entity.pay.ProductPayRequest;
import com.huawei.hms.support.api.entity.pay.PurchaseInfoRequest;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.huawei.hms.support.api.pay.ProductDetailResult;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;
import com.huawei.hms.support.api.pay.PurchaseInfoResult;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnityPurchasing {
    /**
     * Result code given to the callback when the request JSON cannot be parsed; it is a string so
     * it matches the String.valueOf(rst) codes passed by the handlers.
     */
    public static final String PARAMS_ERROR_CODE = "907135000";
    /**
     * Serialises to "{}"; it is sent whenever there is no result body, so the callback's second
     * argument is never null or empty.
     */
    private static final String EMPTY_JSON = new JSONObject().toString();
    private static final String TAG = "UnityPurchasing";
    /**
     * Monitor for the lazy creation in newInstance; being private, no outside code can hold it.
     */
    private static final Object LOCK = new Object();
    /**
     * volatile so a thread that sees a non-null value through the unlocked first check also sees a
     * fully built object.
     */
    private static volatile UnityPurchasing instance;

    /**
     * Private so newInstance is the only way to get an instance.
     */
    private UnityPurchasing() {

    }

    /**
     * Despite the name, returns the same object on every call after the first; only the creating
     * call runs HMSAgent.init.
     */
    public static UnityPurchasing newInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // Checked again under the lock: two threads can both pass the outer check, and
                // without this the second would build a second object and start HMSAgent again.
                if (instance == null) {
                    instance = new UnityPurchasing();
                    HMSAgent.init(UnityPlayer.currentActivity);
                }
            }
        }
        return instance;
    }

    /**
     * Query an order
     *
     * @param json      HMSAgent.Pay.getOrderDetail json request
     * @param mCallback Callback mechanism
     */
    public void getOrderDetail(final String json, final IUnityCallback mCallback) {
        // With empty JSON or no callback the method logs and returns without calling back, so the
        // caller gets no result at all; a JSON that fails to parse, by contrast, is reported
        // below.
        if (TextUtils.isEmpty(json) || (mCallback == null)) {
            Log.e(TAG, " start getOrderDetail but request or callback null ");
            return;
        }

        // A null return is treated as a parse failure.
        OrderRequest request = IapMetaDataParser.deSerialiseOrderRequest(json);
        if (request == null) {
            if (mCallback != null) {
                Log.e(TAG, " OrderRequest parsing json exception ");
                // Reported right away on the calling thread, before any HMSAgent call is made.
                mCallback.OnResult(PARAMS_ERROR_CODE, EMPTY_JSON);
            }
            return;
        }

        // The handler runs later, when HMSAgent delivers the result; this method returns before
        // that.
        HMSAgent.Pay.getOrderDetail(request, new GetOrderHandler() {
            @Override
            public void onResult(int rst, OrderResult result) {
                if (mCallback != null) {
                    if(result == null) {
                        Log.e(TAG, " OrderResult null ");
                        // The HMS result code is still passed through, so the Unity side can tell
                        // why no order came back.
                        mCallback.OnResult(String.valueOf(rst), EMPTY_JSON);
                        return;
                    }
                    String ret = IapMetaDataParser.serialiseOrderResult(result);
                    // An empty serialisation is replaced with "{}", keeping the payload valid
                    // JSON.
                    if (TextUtils.isEmpty(ret)) {
                        ret = EMPTY_JSON;
                    }
                    // A result code of 0, for example, reaches the callback as "0".
                    mCallback.OnResult(String.valueOf(rst), ret);
                }
            }
        });
    }

    /**
     * Batch query product details
     *
     * @param json      HMSAgent.Pay.getProductDetails json request
     * @param mCallback Callback mechanism
     */
    public void getProductDetails(final String json, final IUnityCallback mCallback) {
        if (TextUtils.isEmpty(json) || (mCallback == null)) {
            Log.e(TAG, " start getProductDetails but request or callback null ");
            return;
        }

        // Same flow as getOrderDetail, but with a product detail request that can cover several
        // products in one call.
        ProductDetailRequest request = IapMetaDataParser.deSerialiseProductDetailRequest(json);
        if (request == null) {
            if (mCallback != null) {
                Log.e(TAG, " ProductDetailRequest parsing json exception ");
                mCallback.OnResult(PARAMS_ERROR_CODE, EMPTY_JSON);
            }
            return;
        }

        // A null ProductDetailResult yields the HMS code with "{}"; otherwise the serialised
        // details are sent.
        HMSAgent.Pay.getProductDetails(request, new GetProductDetailsHandler() {
            @Override
            public void onResult(int rst, ProductDetailResult result) {
                if (mCallback != null) {
                    if(result == null) {
                        Log.e(TAG, " ProductDetailResult null ");
                        mCallback.OnResult(String.valueOf(rst), EMPTY_JSON);
                        return;
                    }
                    String str = IapMetaDataParser.serialiseProductDetailResult(result);
                    if (TextUtils.isEmpty(str)) {
                        str = EMPTY_JSON;
                    }
                    mCallback.OnResult(String.valueOf(rst), str);
                }
            }
        });
    }

    /**
     * Query product purchase status
     *
     * @param json      HMSAgent.Pay.getPurchaseInfo json request
     * @param mCallback Callback mechanism
     */
    public void getPurchaseInfo(final String json, final IUnityCallback mCallback) {
        // Same guard as getOrderDetail: no callback is made for empty input.
        if (TextUtils.isEmpty(json) || (mCallback == null)) {
            Log.e(TAG, " start getPurchaseInfo but request or callback null ");
            return;
        }

        // A null here means the JSON was rejected, which is reported with PARAMS_ERROR_CODE.
        PurchaseInfoRequest request = IapMetaDataParser.deSerialisePurchaseInfoRequest(json);
        if (request == null) {
            if (mCallback != null) {
                Log.e(TAG, " PurchaseInfoRequest parsing json exception ");
                mCallback.OnResult(PARAMS_ERROR_CODE, EMPTY_JSON);
            }
            return;
        }

        // Delivers the purchase status the same way: code as a string, then JSON or "{}".
        HMSAgent.Pay.getPurchaseInfo(request, new GetPurchaseInfoHandler() {
            @Override
            public void onResult(int rst, PurchaseInfoResult result) {
                if (mCallback != null) {
                    if(result == null) {
                        Log.e(TAG, " PurchaseInfoResult null ");
                        mCallback.OnResult(String.valueOf(rst), EMPTY_JSON);
                        return;
                    }
                    String ret = IapMetaDataParser.serialisePurchaseInfoResult(result);
                    if (TextUtils.isEmpty(ret)) {
                        ret = EMPTY_JSON;
                    }
                    mCallback.OnResult(String.valueOf(rst), ret);
                }
            }
        });
    }

    /**
     * Initiate a payment request
     *
     * @param json      HMSAgent.Pay.pay json request
     * @param mCallback Callback mechanism
     */
    public void pay(final String json, final IUnityCallback mCallback) {
        // Same guard as the query methods; the payment is never started for empty input.
        if (TextUtils.isEmpty(json) || (mCallback == null)) {
            Log.e(TAG, " start pay but request or callback null ");
            return;
        }

        // Builds a PayReq from the JSON; a null result stops the flow before any payment is
        // started.
        PayReq req = IapMetaDataParser.deSerialisePayReq(json);
        if (req == null) {
            if (mCallback != null) {
                Log.e(TAG, " PayReq parsing json exception ");
                mCallback.OnResult(PARAMS_ERROR_CODE, EMPTY_JSON);
            }
            return;
        }


        // The handler gets the payment outcome after HMSAgent finishes the payment flow; rst
        // carries its status code.
        HMSAgent.Pay.pay(req, new PayHandler() {
            @Override
            public void onResult(int rst, PayResultInfo info) {
                if (mCallback != null) {
                    if(info == null) {
                        Log.e(TAG, " PayResultInfo null ");
                        mCallback.OnResult(String.valueOf(rst), EMPTY_JSON);
                        return;
                    }
                    // An empty serialisation falls back to "{}" below, just as it does in the
                    // query methods.
                    String payResultInfo = IapMetaDataParser.serialisePayResultInfo(info);
                    if (TextUtils.isEmpty(payResultInfo)) {
                        payResultInfo = EMPTY_JSON;
                    }
                    mCallback.OnResult(String.valueOf(rst), payResultInfo);
                }
            }
        });
    }

    /**
     * Initiate a product payment request
     *
     * @param json      HMSAgent.Pay.productPay json request
     * @param mCallback Callback mechanism
     */
    public void productPay(final String json, final IUnityCallback mCallback) {
        // Product payment takes the same guard and parse steps as pay, but uses a
        // ProductPayRequest.
        if (TextUtils.isEmpty(json) || (mCallback == null)) {
            Log.e(TAG, " start product pay but request or callback null ");
            return;
        }

        ProductPayRequest request = IapMetaDataParser.deSerialiseProductPayRequest(json);
        if (request == null) {
            if (mCallback != null) {
                Log.e(TAG, " ProductPayRequest parsing json exception ");
                mCallback.OnResult(PARAMS_ERROR_CODE, EMPTY_JSON);
            }
            return;
        }

        // The outcome arrives as a ProductPayResultInfo and is passed on the same way as in pay.
        HMSAgent.Pay.productPay(request, new ProductPayHandler() {
            @Override
            public void onResult(int rst, ProductPayResultInfo info) {
                if (mCallback != null) {
                    if(info == null) {
                        Log.e(TAG, " ProductPayResultInfo null ");
                        mCallback.OnResult(String.valueOf(rst), EMPTY_JSON);
                        return;
                    }
                    String payResultInfo = IapMetaDataParser.serialiseProductPayResultInfo(info);
                    if (TextUtils.isEmpty(payResultInfo)) {
                        payResultInfo = EMPTY_JSON;
                    }
                    // The code and the JSON, or "{}", go to the callback exactly once for each
                    // call that got past the parse step.
                    mCallback.OnResult(String.valueOf(rst), payResultInfo);
                }
            }
        });
    }
}

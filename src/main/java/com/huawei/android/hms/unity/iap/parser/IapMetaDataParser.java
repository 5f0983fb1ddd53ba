/*
 * Converts between JSON strings and in-app payment entity objects of the HMS pay API, in both
 * directions, through static methods only. Each deSerialise method checks its input string with
 * JsonUtil.checkEmptyOrNull, parses it into a JSONObject, copies values into a fresh entity and
 * returns null if the check flags the input or parsing throws JSONException. Each serialise method
 * maps a null entity to the shared EMPTY_JSON constant, otherwise puts the entity's getters into a
 * new JSONObject and returns its text. Result types whose serialiser and deserialiser are both
 * shown (OrderResult, PayResultInfo, ProductPayResultInfo, PurchaseInfoResult) use the same key
 * names in both directions. No state is shared between calls beyond the two constants, so the
 * methods can be called in any order.
 */
package com.huawei.android.hms.unity.iap.parser;

import android.util.Log;

import com.huawei.android.hms.unity.common.JsonUtil;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.OrderResp;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.ProductDetail;
import com.huawei.hms.support.api.entity.pay.ProductDetailRequest;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;
import com.huawei.hms.support.api.entity.pay.ProductPayRequest;
import com.huawei.hms.support.api.entity.pay.PurchaseInfo;
import com.huawei.hms.support.api.entity.pay.PurchaseInfoRequest;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.huawei.hms.support.api.pay.ProductDetailResult;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;
import com.huawei.hms.support.api.pay.PurchaseInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static, so the public no-argument constructor only
 * allows instances that carry nothing.
 */
public class IapMetaDataParser {
    /**
     * Log tag passed to every Log.e call in this class, so all parse and build errors can be
     * filtered under one tag.
     */
    public static final String TAG = "IapMetaDataParser";

    /**
     * Built once from an empty JSONObject, so it holds the text "{}"; every serialise method
     * returns it for a null argument instead of returning null.
     */
    private static final String EMPTY_JSON = new JSONObject().toString();

    public IapMetaDataParser() {
    }

    /**
     * Builds an OrderRequest from JSON: keyType, merchantId, requestId, sign and time are each
     * read with JsonUtil.getString and copied only when checkEmptyOrNull does not flag them. A
     * flagged field keeps whatever value the OrderRequest constructor gave it.
     */
    public static OrderRequest deSerialiseOrderRequest(String result) {
        // The label string passed first to checkEmptyOrNull names the value being checked; a
        // flagged input string ends the method with null before any parsing.
        if (JsonUtil.checkEmptyOrNull("OrderRequest", result)) {
            return null;
        }

        // The entity is created before parsing, but on JSONException the method returns null, so a
        // half-filled object is never handed back.
        OrderRequest orderRequest = new OrderRequest();
        try {
            // Malformed JSON text makes this constructor throw JSONException, which the catch
            // below turns into a null result.
            JSONObject jsonObject = new JSONObject(result);
            String keyType = JsonUtil.getString(jsonObject, "keyType");
            if (!JsonUtil.checkEmptyOrNull("OrderRequest.keyType", keyType)) {
                orderRequest.keyType = keyType;
            }
            String merchantId = JsonUtil.getString(jsonObject, "merchantId");
            if (!JsonUtil.checkEmptyOrNull("OrderRequest.merchantId", merchantId)) {
                orderRequest.merchantId = merchantId;
            }
            String requestId = JsonUtil.getString(jsonObject, "requestId");
            if (!JsonUtil.checkEmptyOrNull("OrderRequest.requestId", requestId)) {
                orderRequest.requestId = requestId;
            }
            String sign = JsonUtil.getString(jsonObject, "sign");
            if (!JsonUtil.checkEmptyOrNull("OrderRequest.sign", sign)) {
                orderRequest.sign = sign;
            }
            String time = JsonUtil.getString(jsonObject, "time");
            if (!JsonUtil.checkEmptyOrNull("OrderRequest.time", time)) {
                orderRequest.time = time;
            }
        } catch (JSONException e) {
            // Only the fixed message is logged; the exception itself is dropped, so the caller
            // sees just the null return.
            Log.e(TAG, "start parse orderRequest params appear error");
            return null;
        }

        return orderRequest;
    }

    /**
     * Reads an order query result from JSON into an OrderResp through its setters, then wraps it
     * in an OrderResult.
     */
    public static OrderResult deSerialiseOrderResult(String result) {
        if (JsonUtil.checkEmptyOrNull("OrderResult", result)) {
            return null;
        }
        OrderResp orderResp = new OrderResp();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt falls back to -1 when "returnCode" is absent or cannot be read as a number,
            // so a missing code is distinct from a code of 0. For example, {"orderID":"x"} yields
            // returnCode -1 and empty strings for every other field.
            orderResp.setReturnCode(jsonObject.optInt("returnCode", -1));
            // Missing string keys become "" rather than null, so callers of the getters on the
            // result do not receive null from an absent key.
            orderResp.setReturnDesc(jsonObject.optString("returnDesc", ""));
            orderResp.setRequestId(jsonObject.optString("requestId", ""));
            orderResp.setOrderID(jsonObject.optString("orderID", ""));
            orderResp.setOrderTime(jsonObject.optString("orderTime", ""));
            orderResp.setTradeTime(jsonObject.optString("tradeTime", ""));
            orderResp.setStatus(jsonObject.optString("orderStatus", ""));
            orderResp.setSign(jsonObject.optString("sign", ""));
        } catch (JSONException e) {
            Log.e(TAG, " deSerialiseOrderResult OrderResult params appear error");
            return null;
        }
        // The parsed OrderResp is wrapped in an OrderResult. Its status is read under "orderStatus",
        // the key that serialiseOrderResult writes, so a round trip keeps it.
        return new OrderResult(orderResp);
    }

    /**
     * Builds a PayReq from JSON in two groups: the first nine fields are assigned straight from
     * JsonUtil getters, while the fields from amount onwards are assigned only when
     * checkEmptyOrNull does not flag the value read.
     */
    public static PayReq deSerialisePayReq(String result) {
        if (JsonUtil.checkEmptyOrNull("PayReq", result)) {
            return null;
        }

        // Fields skipped by the guarded assignments below keep this object's constructor defaults.
        PayReq payReq = new PayReq();

        try {
            JSONObject jsonObject = new JSONObject(result);
            // These unguarded assignments overwrite the constructor defaults with whatever
            // JsonUtil.getString returns for the key, including for keys that are absent.
            payReq.currency = JsonUtil.getString(jsonObject, "currency");
            payReq.country = JsonUtil.getString(jsonObject, "country");
            payReq.expireTime = JsonUtil.getString(jsonObject, "expireTime");
            payReq.extReserved = JsonUtil.getString(jsonObject, "extReserved");
            payReq.partnerIDs = JsonUtil.getString(jsonObject, "partnerIDs");
            // sdkChannel and validTime are read as ints with JsonUtil.getInt, unlike the string
            // fields around them.
            payReq.sdkChannel = JsonUtil.getInt(jsonObject, "sdkChannel");
            payReq.url = JsonUtil.getString(jsonObject, "url");
            payReq.urlVer = JsonUtil.getString(jsonObject, "urlVer");
            payReq.validTime = JsonUtil.getInt(jsonObject, "validTime");
            // From here each value is read into a local first, so a flagged amount leaves
            // payReq.amount untouched rather than setting it to the empty value.
            String amount = JsonUtil.getString(jsonObject, "amount");
            if (!JsonUtil.checkEmptyOrNull("PayReq.amount", amount)) {
                payReq.amount = amount;
            }
            String applicationID = JsonUtil.getString(jsonObject, "applicationID");
            if (!JsonUtil.checkEmptyOrNull("PayReq.applicationID", applicationID)) {
                payReq.applicationID = applicationID;
            }
            String merchantId = JsonUtil.getString(jsonObject, "merchantId");
            if (!JsonUtil.checkEmptyOrNull("PayReq.merchantId", merchantId)) {
                payReq.merchantId = merchantId;
            }
            String merchantName = JsonUtil.getString(jsonObject, "merchantName");
            if (!JsonUtil.checkEmptyOrNull("PayReq.merchantName", merchantName)) {
                payReq.merchantName = merchantName;
            }
            String productName = JsonUtil.getString(jsonObject, "productName");
            if (!JsonUtil.checkEmptyOrNull("PayReq.productName", productName)) {
                payReq.productName = productName;
            }
            String productDesc = JsonUtil.getString(jsonObject, "productDesc");
            if (!JsonUtil.checkEmptyOrNull("PayReq.productDesc", productDesc)) {
                payReq.productDesc = productDesc;
            }
            String requestId = JsonUtil.getString(jsonObject, "requestId");
            if (!JsonUtil.checkEmptyOrNull("PayReq.requestId", requestId)) {
                payReq.requestId = requestId;
            }
            String serviceCatalog = JsonUtil.getString(jsonObject, "serviceCatalog");
            if (!JsonUtil.checkEmptyOrNull("PayReq.serviceCatalog", serviceCatalog)) {
                payReq.serviceCatalog = serviceCatalog;
            }
            String sign = JsonUtil.getString(jsonObject, "sign");
            if (!JsonUtil.checkEmptyOrNull("PayReq.sign", sign)) {
                payReq.sign = sign;
            }

        } catch (JSONException e) {
            // Any JSONException thrown while reading the fields discards the whole PayReq and
            // returns null.
            Log.e(TAG, "start parse payReq params appear error");
            return null;
        }
        return payReq;
    }

    /**
     * Reads a payment result from JSON through PayResultInfo setters, using "" for missing strings
     * and -1 for a missing returnCode; it reads every key that serialisePayResultInfo writes.
     */
    public static PayResultInfo deSerialisePayResultInfo(String result) {
        if (JsonUtil.checkEmptyOrNull("PayResultInfo", result)) {
            return null;
        }

        // Entity is filled only through setters, so any validation or conversion inside them
        // applies to the parsed values.
        PayResultInfo payResultInfo = new PayResultInfo();
        try {
            JSONObject jsonObject = new JSONObject(result);
            payResultInfo.setCurrency(jsonObject.optString("currency", ""));
            payResultInfo.setCountry(jsonObject.optString("country", ""));
            payResultInfo.setErrMsg(jsonObject.optString("errMsg", ""));
            payResultInfo.setOrderID(jsonObject.optString("orderID", ""));
            // returnCode defaults to -1, matching the fallback in the other result parsers of this
            // class.
            payResultInfo.setReturnCode(jsonObject.optInt("returnCode", -1));
            payResultInfo.setSign(jsonObject.optString("sign", ""));
            payResultInfo.setTime(jsonObject.optString("time", ""));
            payResultInfo.setWithholdID(jsonObject.optString("withholdID", ""));
            // serialisePayResultInfo omits amount, requestId and userName when they are flagged
            // empty, so after a round trip those fields come back here as "".
            payResultInfo.setAmount(jsonObject.optString("amount", ""));
            payResultInfo.setRequestId(jsonObject.optString("requestId", ""));
            payResultInfo.setUserName(jsonObject.optString("userName", ""));
        } catch (JSONException e) {
            Log.e(TAG, "start deSerialisePayResultInfo PayResultInfo params appear error");
            return null;
        }

        return payResultInfo;
    }

    /**
     * Builds a ProductDetailRequest from JSON; each of its four fields is copied only when
     * checkEmptyOrNull does not flag the value read.
     */
    public static ProductDetailRequest deSerialiseProductDetailRequest(String result) {
        if (JsonUtil.checkEmptyOrNull("ProductDetailRequest", result)) {
            return null;
        }

        ProductDetailRequest productDetailRequest = new ProductDetailRequest();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String applicationID = JsonUtil.getString(jsonObject, "applicationID");
            if (!JsonUtil.checkEmptyOrNull("ProductDetailRequest.applicationID;", applicationID)) {
                productDetailRequest.applicationID = applicationID;
            }
            String merchantId = JsonUtil.getString(jsonObject, "merchantId");
            if (!JsonUtil.checkEmptyOrNull("ProductDetailRequest.merchantId", merchantId)) {
                productDetailRequest.merchantId = merchantId;
            }
            // productNos is kept as a single string exactly as it appears in the JSON; no
            // splitting into separate product numbers is done here.
            String productNos = JsonUtil.getString(jsonObject, "productNos");
            if (!JsonUtil.checkEmptyOrNull("ProductDetailRequest.productNos", productNos)) {
                productDetailRequest.productNos = productNos;
            }
            String requestId = JsonUtil.getString(jsonObject, "requestId");
            if (!JsonUtil.checkEmptyOrNull("ProductDetailRequest.requestId", requestId)) {
                productDetailRequest.requestId = requestId;
            }
        } catch (JSONException e) {
            // A JSONException from parsing or reading discards the request and returns null.
            Log.e(TAG, "start parse productDetailRequest params appear error");
            return null;
        }

        return productDetailRequest;
    }

    /**
     * Builds a ProductPayRequest from JSON: expireTime, extReserved, sdkChannel, url, urlVer and
     * validTime are assigned directly, and the remaining seven fields only when checkEmptyOrNull
     * does not flag them.
     */
    public static ProductPayRequest deSerialiseProductPayRequest(String result) {
        if (JsonUtil.checkEmptyOrNull("ProductPayRequest", result)) {
            return null;
        }

        // Constructor defaults survive for every guarded field whose JSON value is flagged.
        ProductPayRequest productPayRequest = new ProductPayRequest();
        try {
            JSONObject jsonObject = new JSONObject(result);
            productPayRequest.expireTime = JsonUtil.getString(jsonObject, "expireTime");
            productPayRequest.extReserved = JsonUtil.getString(jsonObject, "extReserved");
            // sdkChannel and validTime are the int-valued fields; the rest are strings.
            productPayRequest.sdkChannel = JsonUtil.getInt(jsonObject, "sdkChannel");
            productPayRequest.url = JsonUtil.getString(jsonObject, "url");
            productPayRequest.urlVer = JsonUtil.getString(jsonObject, "urlVer");
            productPayRequest.validTime = JsonUtil.getInt(jsonObject, "validTime");
            String merchantId = JsonUtil.getString(jsonObject, "merchantId");
            if (!JsonUtil.checkEmptyOrNull("ProductPayRequest.merchantId", merchantId)) {
                productPayRequest.merchantId = merchantId;
            }
            String merchantName = JsonUtil.getString(jsonObject, "merchantName");
            if (!JsonUtil.checkEmptyOrNull("ProductPayRequest.merchantName", merchantName)) {
                productPayRequest.merchantName = merchantName;
            }
            String applicationID = JsonUtil.getString(jsonObject, "applicationID");
            if (!JsonUtil.checkEmptyOrNull("ProductPayRequest.applicationID", applicationID)) {
                productPayRequest.applicationID = applicationID;
            }
            String requestId = JsonUtil.getString(jsonObject, "requestId");
            if (!JsonUtil.checkEmptyOrNull("ProductPayRequest.requestId", requestId)) {
                productPayRequest.requestId = requestId;
            }
            String serviceCatalog = JsonUtil.getString(jsonObject, "serviceCatalog");
            if (!JsonUtil.checkEmptyOrNull("ProductPayRequest.serviceCatalog", serviceCatalog)) {
                productPayRequest.serviceCatalog = serviceCatalog;
            }
            String sign = JsonUtil.getString(jsonObject, "sign");
            if (!JsonUtil.checkEmptyOrNull("ProductPayRequest.sign", sign)) {
                productPayRequest.sign = sign;
            }
            // productNo is the last field read; a JSONException thrown at any earlier step skips
            // it and returns null for the whole request.
            String productNo = JsonUtil.getString(jsonObject, "productNo");
            if (!JsonUtil.checkEmptyOrNull("ProductPayRequest.productNo", productNo)) {
                productPayRequest.productNo = productNo;
            }
        } catch (JSONException e) {
            Log.e(TAG, "start parse productPayRequest params appear error");
            return null;
        }

        return productPayRequest;
    }

    /**
     * Reads a product payment result from JSON into ProductPayResultInfo setters, reading each key
     * that serialiseProductPayResultInfo writes.
     */
    public static ProductPayResultInfo deSerialiseProductPayResultInfo(String result) {
        if (JsonUtil.checkEmptyOrNull("ProductPayResultInfo", result)) {
            return null;
        }

        ProductPayResultInfo productPayResultInfo = new ProductPayResultInfo();
        try {
            JSONObject jsonObject = new JSONObject(result);
            productPayResultInfo.setErrMsg(jsonObject.optString("errMsg", ""));
            // microsAmount is read as a long and defaults to 0 when absent or not numeric.
            productPayResultInfo.setMicrosAmount(jsonObject.optLong("microsAmount", 0));
            productPayResultInfo.setOrderID(jsonObject.optString("orderID", ""));
            // Same -1 fallback for a missing returnCode as in the other result parsers, so 0 can
            // be told apart from an absent code.
            productPayResultInfo.setReturnCode(jsonObject.optInt("returnCode", -1));
            productPayResultInfo.setSign(jsonObject.optString("sign", ""));
            productPayResultInfo.setCountry(jsonObject.optString("country", ""));
            productPayResultInfo.setCurrency(jsonObject.optString("currency", ""));
            productPayResultInfo.setMerchantId(jsonObject.optString("merchantId", ""));
            productPayResultInfo.setProductNo(jsonObject.optString("productNo", ""));
            productPayResultInfo.setRequestId(jsonObject.optString("requestId", ""));
            productPayResultInfo.setTime(jsonObject.optString("time", ""));
        } catch (JSONException e) {
            Log.e(TAG, " deSerialiseProductPayResultInfo ProductPayResultInfo params appear error");
            return null;
        }

        return productPayResultInfo;
    }

    /**
     * Builds a PurchaseInfoRequest from JSON: pageNo, productId and ts are assigned directly, then
     * merchantId, appId, priceType and sign only when checkEmptyOrNull does not flag them.
     */
    public static PurchaseInfoRequest deSerialisePurchaseInfoRequest(String result) {
        if (JsonUtil.checkEmptyOrNull("PurchaseInfoRequest", result)) {
            return null;
        }

        PurchaseInfoRequest purchaseInfoRequest = new PurchaseInfoRequest();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // pageNo and ts are read as longs through JsonUtil.getLong.
            purchaseInfoRequest.pageNo = JsonUtil.getLong(jsonObject, "pageNo");
            // productId is assigned without the emptiness guard that the later string fields get.
            purchaseInfoRequest.productId = JsonUtil.getString(jsonObject, "productId");
            purchaseInfoRequest.ts = JsonUtil.getLong(jsonObject, "ts");
            String merchantId = JsonUtil.getString(jsonObject, "merchantId");
            if (!JsonUtil.checkEmptyOrNull("PurchaseInfoRequest.merchantId", merchantId)) {
                purchaseInfoRequest.merchantId = merchantId;
            }
            String appId = JsonUtil.getString(jsonObject, "appId");
            if (!JsonUtil.checkEmptyOrNull("PurchaseInfoRequest.appId ", appId)) {
                purchaseInfoRequest.appId = appId;
            }
            String priceType = JsonUtil.getString(jsonObject, "priceType");
            if (!JsonUtil.checkEmptyOrNull("PurchaseInfoRequest.priceType", priceType)) {
                purchaseInfoRequest.priceType = priceType;
            }
            String sign = JsonUtil.getString(jsonObject, "sign");
            if (!JsonUtil.checkEmptyOrNull("PurchaseInfoRequest.sign", sign)) {
                purchaseInfoRequest.sign = sign;
            }
        } catch (JSONException e) {
            Log.e(TAG, "start parse purchaseInfoRequest params appear error");
            return null;
        }

        return purchaseInfoRequest;
    }

    /**
     * Reads a purchase history page from JSON: top-level rtnCode, pageCount and sign via setters,
     * then each element of the "purchaseInfoList" array into a PurchaseInfo.
     */
    public static PurchaseInfoResult deSerialisePurchaseInfoResult(String result) {
        if (JsonUtil.checkEmptyOrNull("PurchaseInfoResult", result)) {
            return null;
        }
        // Result object is created before parsing but is returned only if every step below
        // succeeds.
        PurchaseInfoResult purchaseInfoResult = new PurchaseInfoResult();

        try {
            JSONObject jsonObject = new JSONObject(result);
            // rtnCode is a string here with "" as fallback, unlike the int returnCode of the other
            // results.
            purchaseInfoResult.setRtnCode(jsonObject.optString("rtnCode", ""));
            // pageCount defaults to 0 when absent or not numeric.
            purchaseInfoResult.setPageCount(jsonObject.optLong("pageCount", 0));
            purchaseInfoResult.setSign(jsonObject.optString("sign", ""));

            // getJSONArray throws JSONException when the key is missing or its value is not an
            // array, so such input makes the whole method return null rather than yielding an
            // empty list.
            JSONArray array = jsonObject.getJSONArray("purchaseInfoList");
            // The list stays null unless the array has at least one element; an empty array
            // therefore gives a null purchase list, not an empty one.
            List<PurchaseInfo> purchaseInfoList = null;
            if (array != null) {
                int len = array.length();
                // Example: {"purchaseInfoList":[]} gives len 0, so no list is created and
                // setPurchaseInfoList receives null.
                if (len > 0) {
                    purchaseInfoList = new ArrayList<PurchaseInfo>();
                    for (int i = 0; i < len; i++) {
                        PurchaseInfo info = new PurchaseInfo();
                        // getJSONObject throws when an element is not a JSON object, which aborts
                        // the loop and makes the method return null.
                        JSONObject object = array.getJSONObject(i);

                        // Each of the five PurchaseInfo fields falls back to "" when its key is
                        // missing from that element.
                        info.setProductId(object.optString("productId", ""));
                        info.setAppId(object.optString("appId", ""));
                        info.setMerchantId(object.optString("merchantId", ""));
                        info.setRequestId(object.optString("requestId", ""));
                        info.setTradeTime(object.optString("tradeTime", ""));

                        purchaseInfoList.add(info);
                    }
                }
            }

            // Called even when the list is null, so the result's list is always set by this
            // parser.
            purchaseInfoResult.setPurchaseInfoList(purchaseInfoList);
        } catch (JSONException e) {
            Log.e(TAG, " deSerialiseOrderResult OrderResult params appear error");
            return null;
        }

        return purchaseInfoResult;
    }

    /**
     * Writes an OrderResult to JSON text; every field except returnDesc is put unconditionally,
     * and returnDesc only when checkEmptyOrNull does not flag it.
     */
    public static String serialiseOrderResult(OrderResult orderResult) {
        // A null argument yields "{}" (EMPTY_JSON) rather than null, so callers always get
        // parseable text.
        if (orderResult == null) {
            return EMPTY_JSON;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            // With the platform org.json, putting a null value removes the key, so a getter that
            // returns null leaves its key out of the output.
            jsonObject.put("orderID", orderResult.getOrderID());
            jsonObject.put("orderTime", orderResult.getOrderTime());
            jsonObject.put("requestId", orderResult.getRequestId());
            jsonObject.put("returnCode", orderResult.getReturnCode());
            jsonObject.put("sign", orderResult.getSign());
            // The key written here is "orderStatus", which deSerialiseOrderResult reads back.
            jsonObject.put("orderStatus", orderResult.getStatus());
            jsonObject.put("tradeTime", orderResult.getTradeTime());

            // returnDesc is checked before being written; when it is left out,
            // deSerialiseOrderResult reads it back as "".
            String returnDesc = orderResult.getReturnDesc();
            if (!JsonUtil.checkEmptyOrNull("OrderResult.returnDesc", returnDesc)) {
                jsonObject.put("returnDesc", returnDesc);
            }
        } catch (JSONException e) {
            // On failure the error is logged and execution falls through, so any keys already put
            // are still returned.
            Log.e(TAG, "serialiseOrderResult JSONException");
        }

        // The returned text may hold only part of the fields if an exception interrupted the puts
        // above.
        return jsonObject.toString();
    }

    /**
     * Writes a PayResultInfo to JSON text; the first eight fields are always put, while amount,
     * requestId and userName are put only when checkEmptyOrNull does not flag them.
     */
    public static String serialisePayResultInfo(PayResultInfo payResultInfo) {
        // Null input gives "{}" rather than null.
        if (payResultInfo == null) {
            return EMPTY_JSON;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("currency", payResultInfo.getCurrency());
            jsonObject.put("country", payResultInfo.getCountry());
            jsonObject.put("errMsg", payResultInfo.getErrMsg());
            jsonObject.put("orderID", payResultInfo.getOrderID());
            // returnCode is put as a number, which deSerialisePayResultInfo reads back with
            // optInt.
            jsonObject.put("returnCode", payResultInfo.getReturnCode());
            jsonObject.put("sign", payResultInfo.getSign());
            jsonObject.put("time", payResultInfo.getTime());
            jsonObject.put("withholdID", payResultInfo.getWithholdID());

            // The three optional fields are read into locals so the same value that was checked is
            // the one written.
            String amount = payResultInfo.getAmount();
            if (!JsonUtil.checkEmptyOrNull("PayResultInfo.amount", amount)) {
                jsonObject.put("amount", amount);
            }
            String requestId = payResultInfo.getRequestId();
            if (!JsonUtil.checkEmptyOrNull("PayResultInfo.requestId", requestId)) {
                jsonObject.put("requestId", requestId);
            }
            String userName = payResultInfo.getUserName();
            if (!JsonUtil.checkEmptyOrNull("PayResultInfo.userName", userName)) {
                jsonObject.put("userName", userName);
            }
        } catch (JSONException e) {
            // Logged and swallowed; the partially filled object is still serialised below.
            Log.e(TAG, "serialisePayResultInfo JSONException");
        }

        return jsonObject.toString();
    }

    /**
     * Writes a ProductDetailResult to JSON with an optional requestId, a "productList" array built
     * from the ProductDetail entries and a "failList" array built from the ProductFailObject
     * entries.
     */
    public static String serialiseProductDetailResult(ProductDetailResult result) {
        if (result == null) {
            return EMPTY_JSON;
        }

        // Both arrays are created up front so that "productList" and "failList" are written as []
        // even when the source lists are null or empty.
        JSONObject jsonObject = new JSONObject();
        JSONArray productArray = new JSONArray();
        JSONArray failArray = new JSONArray();
        try {
            // requestId is omitted from the output when checkEmptyOrNull flags it.
            String requestId = result.getRequestId();
            if (!JsonUtil.checkEmptyOrNull("ProductDetailResult.requestId", requestId)) {
                jsonObject.put("requestId", requestId);
            }
            // A null product list and an empty one both skip the loop and leave productArray
            // empty.
            List<ProductDetail> productList = result.getProductList();
            if (productList != null) {
                int listLen = productList.size();
                if (listLen > 0) {
                    for (int index = 0; index < listLen; index++) {
                        JSONObject productObject = new JSONObject();
                        ProductDetail productDetail = productList.get(index);
                        // Null entries are skipped, so the output array can be shorter than the
                        // list: a list of [detail, null] gives a productList with one object.
                        if (productDetail != null) {
                            // microsPrice, productName and productDesc are always put; productNo,
                            // price, currency and country only when they are not flagged empty.
                            productObject.put("microsPrice", productDetail.getMicrosPrice());
                            productObject.put("productName", productDetail.getProductName());
                            productObject.put("productDesc", productDetail.getProductDesc());
                            String productNo = productDetail.getProductNo();
                            if (!JsonUtil.checkEmptyOrNull("ProductDetail.productNo", productNo)) {
                                productObject.put("productNo", productNo);
                            }
                            String price = productDetail.getPrice();
                            if (!JsonUtil.checkEmptyOrNull("ProductDetail.price", price)) {
                                productObject.put("price", price);
                            }
                            String currency = productDetail.getCurrency();
                            if (!JsonUtil.checkEmptyOrNull("ProductDetail.currency", currency)) {
                                productObject.put("currency", currency);
                            }
                            String country = productDetail.getCountry();
                            if (!JsonUtil.checkEmptyOrNull("ProductDetail.country", country)){
                                productObject.put("country", country);
                            }
                            // The product object is added only after all its fields are put, so an
                            // exception midway leaves that product out of the array.
                            productArray.put(productObject);
                        }
                    }
                }
            }
            // Written after the loop, so the key is present with all successfully built products,
            // including when none were built.
            jsonObject.put("productList", productArray);
            // Failed product lookups are handled like the product list: null list or empty list
            // gives [], and null entries are skipped.
            List<ProductFailObject> failList = result.getFailList();
            if (failList != null) {
                int listLen = failList.size();
                if (listLen > 0) {
                    for (int index = 0; index < listLen; index++) {
                        ProductFailObject failObject = failList.get(index);
                        if (failObject != null) {
                            JSONObject failJsonObject = new JSONObject();
                            // code and msg are always put; productNo only when checkEmptyOrNull
                            // does not flag it.
                            failJsonObject.put("code", failObject.getCode());
                            failJsonObject.put("msg", failObject.getMsg());
                            String productNo = failObject.getProductNo();
                            if (!JsonUtil.checkEmptyOrNull("ProductFailObject.productNo", productNo)) {
                                failJsonObject.put("productNo", productNo);
                            }
                            failArray.put(failJsonObject);
                        }
                    }
                }
            }
            // If an exception occurred earlier in this method, this put is skipped and the output
            // has no "failList" key.
            jsonObject.put("failList", failArray);
        } catch (JSONException e) {
            // The exception is logged only; whatever was put before it is returned.
            Log.e(TAG, "serialiseProductDetailResult JSONException");
        }

        return jsonObject.toString();
    }

    /**
     * Writes a ProductPayResultInfo to JSON; errMsg, microsAmount, orderID, returnCode and sign
     * are always put, and country, currency, merchantId, productNo, requestId and time only when
     * checkEmptyOrNull does not flag them.
     */
    public static String serialiseProductPayResultInfo(ProductPayResultInfo productPayResultInfo) {
        // Null input gives "{}" rather than null.
        if (productPayResultInfo == null) {
            return EMPTY_JSON;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("errMsg", productPayResultInfo.getErrMsg());
            // microsAmount is put as a number, matching the optLong read in
            // deSerialiseProductPayResultInfo.
            jsonObject.put("microsAmount", productPayResultInfo.getMicrosAmount());
            jsonObject.put("orderID", productPayResultInfo.getOrderID());
            jsonObject.put("returnCode", productPayResultInfo.getReturnCode());
            jsonObject.put("sign", productPayResultInfo.getSign());
            // Each optional field left out here is read back as "" by
            // deSerialiseProductPayResultInfo.
            String country = productPayResultInfo.getCountry();
            if (!JsonUtil.checkEmptyOrNull("ProductPayResultInfo.country", country)) {
                jsonObject.put("country", country);
            }
            String currency = productPayResultInfo.getCurrency();
            if (!JsonUtil.checkEmptyOrNull("ProductPayResultInfo.currency", currency)) {
                jsonObject.put("currency", currency);
            }
            String merchantId = productPayResultInfo.getMerchantId();
            if (!JsonUtil.checkEmptyOrNull("ProductPayResultInfo.merchantId", merchantId)) {
                jsonObject.put("merchantId", merchantId);
            }
            String productNo = productPayResultInfo.getProductNo();
            if (!JsonUtil.checkEmptyOrNull("ProductPayResultInfo.productNo", productNo)) {
                jsonObject.put("productNo", productNo);
            }
            String requestId = productPayResultInfo.getRequestId();
            if (!JsonUtil.checkEmptyOrNull("ProductPayResultInfo.requestId", requestId)) {
                jsonObject.put("requestId", requestId);
            }
            String time = productPayResultInfo.getTime();
            if (!JsonUtil.checkEmptyOrNull("ProductPayResultInfo.time", time)) {
                jsonObject.put("time", time);
            }
        } catch (JSONException e) {
            Log.e(TAG, "serialiseProductPayResultInfo JSONException");
        }

        // After a caught JSONException this still returns the fields put before it.
        return jsonObject.toString();
    }

    /**
     * Writes a PurchaseInfoResult to JSON with rtnCode, pageCount, sign and a "purchaseInfoList"
     * array holding one object per non-null PurchaseInfo.
     */
    public static String serialisePurchaseInfoResult(PurchaseInfoResult result) {
        if (result == null) {
            return EMPTY_JSON;
        }
        JSONObject jsonObject = new JSONObject();
        // The array is created before the list is examined so the output always has a
        // "purchaseInfoList" array, possibly empty, when no exception occurs.
        JSONArray array = new JSONArray();

        try {
            // The top-level fields are put without emptiness checks, unlike the optional fields of
            // the other serialisers.
            jsonObject.put("rtnCode", result.getRtnCode());
            jsonObject.put("pageCount", result.getPageCount());
            jsonObject.put("sign", result.getSign());

            List<PurchaseInfo> purchaseInfoList = result.getPurchaseInfoList();
            // A null list writes []; deSerialisePurchaseInfoResult turns that [] back into a null
            // list, so a null list survives a round trip.
            if (purchaseInfoList != null) {
                int listLen = purchaseInfoList.size();

                if (listLen > 0) {
                    for (int index = 0; index < listLen; index++) {
                        PurchaseInfo purchaseInfo = purchaseInfoList.get(index);
                        // Null entries are dropped, so a list of three entries with one null
                        // serialises to an array of two objects.
                        if (purchaseInfo != null) {
                            JSONObject purchaseInfoObject = new JSONObject();
                            purchaseInfoObject.put("requestId", purchaseInfo.getRequestId());
                            purchaseInfoObject.put("merchantId", purchaseInfo.getMerchantId());
                            purchaseInfoObject.put("appId", purchaseInfo.getAppId());
                            purchaseInfoObject.put("productId", purchaseInfo.getProductId());
                            purchaseInfoObject.put("tradeTime", purchaseInfo.getTradeTime());
                            array.put(purchaseInfoObject);
                        }
                    }
                }
            }

            // Written after the loop with every entry built so far.
            jsonObject.put("purchaseInfoList", array);
        } catch (JSONException e) {
            Log.e(TAG, "serialisePurchaseInfoResult JSONException");
        }

        // Returns the text even after a logged JSONException, in which case "purchaseInfoList" may
        // be missing.
        return jsonObject.toString();
    }
}

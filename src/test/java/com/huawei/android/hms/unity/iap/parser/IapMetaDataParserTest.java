/*
 * Checks the parser that turns request and result JSON text into payment objects and back, and the
 * JsonUtil rules it builds on. When reading, a value that counts as empty leaves the field at its
 * default and a failed parse returns null. When writing, optional fields that are absent are left
 * out, null list entries are skipped, and a null purchase list is written as an empty array.
 */
package com.huawei.android.hms.unity.iap.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.android.hms.unity.common.JsonUtil;
import com.huawei.hms.support.api.entity.pay.OrderResp;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.ProductFailObject;
import com.huawei.hms.support.api.entity.pay.PurchaseInfo;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.huawei.hms.support.api.pay.ProductDetailResult;
import com.huawei.hms.support.api.pay.PurchaseInfoResult;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IapMetaDataParserTest {

    @Test
    public void anEmptyFieldKeepsTheRequestsDefault() {
        // amount "null" and merchantName of spaces count as empty, so both fields stay null, as
        // does the missing productName.
        PayReq req = IapMetaDataParser.deSerialisePayReq(
                "{\"amount\":\"null\",\"merchantName\":\"  \",\"requestId\":\"r\",\"currency\":\"null\",\"sdkChannel\":\"7\"}");
        assertNull(req.amount);
        assertNull(req.merchantName);
        assertNull(req.productName);
        assertEquals("r", req.requestId);
        // The first fields are copied as JsonUtil gives them, with no empty check.
        assertEquals("null", req.currency);
        // The missing country reads as "" while the missing productName stays null, so the default
        // differs from field to field.
        assertEquals("", req.country);
        // sdkChannel given as the string "7" is read as the int 7, and the missing validTime is 0.
        assertEquals(7, req.sdkChannel);
        assertEquals(0, req.validTime);
    }

    @Test
    public void aFailedParseGivesNull() {
        // Broken JSON, blank text, "null" and null input each give null.
        assertNull(IapMetaDataParser.deSerialiseOrderRequest("{bad"));
        assertNull(IapMetaDataParser.deSerialiseProductPayRequest(" "));
        assertNull(IapMetaDataParser.deSerialisePurchaseInfoRequest("null"));
        assertNull(IapMetaDataParser.deSerialiseOrderResult(null));
        // A result without its purchase list is not read at all.
        assertNull(IapMetaDataParser.deSerialisePurchaseInfoResult("{\"rtnCode\":\"0\"}"));
    }

    @Test
    public void optionalKeysAreLeftOut() throws Exception {
        PayResultInfo info = IapMetaDataParser.deSerialisePayResultInfo("{\"orderID\":\"o\",\"amount\":\"\"}");
        JSONObject json = new JSONObject(IapMetaDataParser.serialisePayResultInfo(info));
        assertEquals("o", json.getString("orderID"));
        // The empty amount is skipped on reading and so left out on writing; returnCode, absent in
        // the input, is written as -1.
        assertEquals(-1, json.getInt("returnCode"));
        assertFalse(json.has("amount"));
        assertFalse(json.has("requestId"));
        assertFalse(json.has("userName"));

        OrderResp resp = new OrderResp();
        resp.setStatus("1");
        // The status is written as orderStatus, and returnDesc appears only after it is set.
        json = new JSONObject(IapMetaDataParser.serialiseOrderResult(new OrderResult(resp)));
        assertEquals("1", json.getString("orderStatus"));
        assertFalse(json.has("returnDesc"));
        resp.setReturnDesc("paid");
        json = new JSONObject(IapMetaDataParser.serialiseOrderResult(new OrderResult(resp)));
        assertEquals("paid", json.getString("returnDesc"));
    }

    @Test
    public void nullListEntriesAreSkipped() throws Exception {
        ProductFailObject fail = new ProductFailObject();
        fail.setProductNo("p");
        ProductDetailResult details = new ProductDetailResult();
        // The null entry is skipped, leaving one failList item; the unset productList is written
        // as an empty array; the unset requestId is left out.
        details.setFailList(Arrays.asList(null, fail));
        JSONObject json = new JSONObject(IapMetaDataParser.serialiseProductDetailResult(details));
        assertEquals(1, json.getJSONArray("failList").length());
        assertEquals("p", json.getJSONArray("failList").getJSONObject(0).getString("productNo"));
        assertEquals(0, json.getJSONArray("productList").length());
        assertFalse(json.has("requestId"));

        PurchaseInfo purchase = new PurchaseInfo();
        purchase.setProductId("gems");
        PurchaseInfoResult purchases = new PurchaseInfoResult();
        // The trailing null purchase is skipped in the same way.
        purchases.setPurchaseInfoList(Arrays.asList(purchase, null));
        json = new JSONObject(IapMetaDataParser.serialisePurchaseInfoResult(purchases));
        assertEquals(1, json.getJSONArray("purchaseInfoList").length());
        assertEquals("gems", json.getJSONArray("purchaseInfoList").getJSONObject(0).getString("productId"));
    }

    @Test
    public void anEmptyPurchaseListIsReadAsNullAndWrittenAsEmpty() throws Exception {
        // An empty array is read as a null list, and writing that result gives an empty array
        // again.
        PurchaseInfoResult result = IapMetaDataParser.deSerialisePurchaseInfoResult("{\"rtnCode\":\"0\",\"purchaseInfoList\":[]}");
        assertNull(result.getPurchaseInfoList());
        JSONObject json = new JSONObject(IapMetaDataParser.serialisePurchaseInfoResult(result));
        assertEquals(0, json.getJSONArray("purchaseInfoList").length());

        result = IapMetaDataParser.deSerialisePurchaseInfoResult("{\"purchaseInfoList\":[{\"productId\":\"gems\"}]}");
        assertEquals("gems", result.getPurchaseInfoList().get(0).getProductId());
    }

    @Test
    public void jsonUtilEmptyBlankAndNullRules() throws Exception {
        // null, "", whitespace only and "NULL" count as empty, but text with content and spaces
        // around it does not.
        assertTrue(JsonUtil.checkEmptyOrNull("p", null));
        assertTrue(JsonUtil.checkEmptyOrNull("p", ""));
        assertTrue(JsonUtil.checkEmptyOrNull("p", " \t"));
        assertTrue(JsonUtil.checkEmptyOrNull("p", "NULL"));
        assertFalse(JsonUtil.checkEmptyOrNull("p", " x "));

        JSONObject json = new JSONObject("{\"n\":\"7\",\"s\":5,\"w\":\"x\"}");
        // getInt parses the string "7"; the non-numeric "x" and the missing key fall back to the
        // given default; getString turns the number 5 into "5"; a null object gives the default.
        assertEquals(7, JsonUtil.getInt(json, "n"));
        assertEquals(3, JsonUtil.getInt(json, "w", 3));
        assertEquals(9L, JsonUtil.getLong(json, "missing", 9L));
        assertEquals("5", JsonUtil.getString(json, "s"));
        assertEquals("d", JsonUtil.getString(json, "missing", "d"));
        assertEquals("d", JsonUtil.getString(null, "s", "d"));
    }
}

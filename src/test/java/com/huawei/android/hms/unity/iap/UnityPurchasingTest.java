/*
 * Checks the answers the purchasing bridge gives for each kind of request. Every callback's code
 * is recorded and its message is parsed as JSON. The answers show an unpaid or empty outcome that
 * repeats the request's own fields, and a fixed code for requests that do not parse.
 */
package com.huawei.android.hms.unity.iap;

import static org.junit.Assert.assertEquals;

import com.huawei.android.hms.unity.callback.IUnityCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.ixnetor.permissions.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class UnityPurchasingTest {

    private final List<String> codes = new ArrayList<>();
    private final List<JSONObject> answers = new ArrayList<>();

    private final IUnityCallback callback = new IUnityCallback() {
        @Override
        public void OnResult(String retCode, String retMsg) {
            codes.add(retCode);
            // A message that is not JSON fails the test as an AssertionError, with the raw message
            // as its text.
            try {
                answers.add(new JSONObject(retMsg));
            } catch (Exception e) {
                throw new AssertionError(retMsg, e);
            }
        }
    };

    private UnityPurchasing purchasing;

    @Before
    public void launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        purchasing = UnityPurchasing.newInstance();
    }

    @Test
    public void payAnswersUnpaidForTheRequest() {
        purchasing.pay("{\"requestId\":\"r-1\",\"amount\":\"1.99\",\"productName\":\"Coins\"}", callback);
        purchasing.pay("{\"requestId\":\"r-2\",\"amount\":\"5.00\"}", callback);
        // Each pay answers code "2" with returnCode 2 and repeats its own requestId and amount;
        // productName is not needed.
        assertEquals(Arrays.asList("2", "2"), codes);
        assertEquals("r-1", answers.get(0).optString("requestId"));
        assertEquals("1.99", answers.get(0).optString("amount"));
        assertEquals(2, answers.get(0).optInt("returnCode"));
        assertEquals("r-2", answers.get(1).optString("requestId"));
        assertEquals("5.00", answers.get(1).optString("amount"));
    }

    @Test
    public void productPayAnswersUnpaidForTheRequest() {
        purchasing.productPay("{\"requestId\":\"r-3\",\"productNo\":\"gems\",\"merchantId\":\"m-9\"}", callback);
        // productPay repeats requestId, productNo and merchantId from its request.
        assertEquals(Arrays.asList("2"), codes);
        assertEquals("r-3", answers.get(0).optString("requestId"));
        assertEquals("gems", answers.get(0).optString("productNo"));
        assertEquals("m-9", answers.get(0).optString("merchantId"));
    }

    @Test
    public void requestsThatAreEmptyOrDoNotParse() {
        // An empty request or a null callback produces no callback, so nothing is recorded.
        purchasing.pay("", callback);
        purchasing.productPay("{\"requestId\":\"r\"}", null);
        assertEquals(0, codes.size());

        purchasing.pay("not json", callback);
        purchasing.productPay("null", callback);
        purchasing.getOrderDetail("{bad", callback);
        purchasing.getProductDetails("NULL", callback);
        purchasing.getPurchaseInfo("[", callback);
        // Malformed text, "null", "NULL" and truncated JSON each produce exactly one callback with
        // this code and the message "{}", for every request kind.
        assertEquals(Arrays.asList("907135000", "907135000", "907135000", "907135000", "907135000"), codes);
        assertEquals("{}", answers.get(0).toString());
    }

    @Test
    public void orderDetailWritesItsStatusAsOrderStatus() throws Exception {
        purchasing.getOrderDetail("{\"requestId\":\"r-4\",\"merchantId\":\"m\"}", callback);
        assertEquals(Arrays.asList("2"), codes);
        assertEquals("r-4", answers.get(0).getString("requestId"));
        // The order's status is written under the key orderStatus, here "not paid".
        assertEquals("not paid", answers.get(0).getString("orderStatus"));
        assertEquals(2, answers.get(0).getInt("returnCode"));
    }

    @Test
    public void productDetailsListEveryRequestedProductAsFailed() throws Exception {
        // productNos is split on "|": three names give three failList entries in request order, so
        // "gold" is at index 2, and productList stays empty.
        purchasing.getProductDetails("{\"requestId\":\"r-5\",\"productNos\":\"coins|gems|gold\"}", callback);
        JSONObject answer = answers.get(0);
        assertEquals("r-5", answer.getString("requestId"));
        assertEquals(0, answer.getJSONArray("productList").length());
        assertEquals(3, answer.getJSONArray("failList").length());
        assertEquals("gold", answer.getJSONArray("failList").getJSONObject(2).getString("productNo"));
    }

    @Test
    public void purchaseInfoHasNoPurchases() throws Exception {
        purchasing.getPurchaseInfo("{\"merchantId\":\"m\",\"pageNo\":1}", callback);
        // Purchase info answers code "0", with rtnCode as the string "0" and an empty
        // purchaseInfoList.
        assertEquals(Arrays.asList("0"), codes);
        assertEquals("0", answers.get(0).getString("rtnCode"));
        assertEquals(0, answers.get(0).getJSONArray("purchaseInfoList").length());
    }
}

/*
 * Checks the signing helper in three steps: building the sorted "key=value&..." text that is
 * signed for order, product, pay and purchase-info requests, signing that text with a Base64
 * PKCS#8 RSA private key, and checking the "sign" field of a result JSON against a Base64 public
 * key. One 2048-bit key pair is made for the class and shared by every test. The signed() helper
 * adds a signature over chosen field text, so the check methods can be tried on known input.
 */
package com.huawei.android.hms.unity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUtilityTest {

    /**
     * These are the codes the check methods return; the tests only compare against them.
     */
    private static final String SUCCESS = "0x00001111";
    private static final String FAILURE = "0x00001000";
    private static final KeyPair KEYS = newKeyPair();
    private static final String PRIVATE_KEY = Base64.getEncoder().encodeToString(KEYS.getPrivate().getEncoded());
    private static final String PUBLIC_KEY = Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());

    private final SignUtility signUtility = SignUtility.newInstance();

    @Test
    public void stringToSignIsTheSortedNonEmptyFieldsButSign() {
        // Keys are sorted alphabetically, and the empty "time" and the "sign" field itself are
        // left out, giving keyType=1&merchantId=m&requestId=r-1.
        assertEquals("keyType=1&merchantId=m&requestId=r-1", signUtility.getStringForSignOnOrder(
                "{\"requestId\":\"r-1\",\"merchantId\":\"m\",\"keyType\":\"1\",\"time\":\"\",\"sign\":\"s\"}"));
        // The product and pay texts also carry sdkChannel and validTime, set to 0 when absent, and
        // a JSON number appears as plain digits, so sdkChannel 3 becomes sdkChannel=3.
        assertEquals("productNo=gems&requestId=r-2&sdkChannel=3&validTime=0", signUtility.getStringForSignOnPMS(
                "{\"requestId\":\"r-2\",\"productNo\":\"gems\",\"sdkChannel\":3}"));
        assertEquals("amount=1.99&currency=EUR&merchantName=Shop&sdkChannel=0&validTime=0", signUtility.getStringForSignOnPay(
                "{\"amount\":\"1.99\",\"merchantName\":\"Shop\",\"currency\":\"EUR\"}"));
        assertEquals("merchantId=m&pageNo=2&ts=17", signUtility.getStringForSignOnPurchaseInfo(
                "{\"merchantId\":\"m\",\"pageNo\":2,\"ts\":17}"));
        // Empty input gives empty text rather than an error.
        assertEquals("", signUtility.getStringForSignOnOrder(""));
    }

    @Test
    public void rsaSignGivesASignatureThatVerifies() throws Exception {
        String sign = signUtility.rsaSign("amount=1.99&requestId=r", PRIVATE_KEY);
        // Verifying with SHA256withRSA over the UTF-8 bytes after a standard Base64 decode fixes
        // what rsaSign must produce.
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KEYS.getPublic());
        verifier.update("amount=1.99&requestId=r".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));

        // Empty text or an empty key gives "" instead of an exception.
        assertEquals("", signUtility.rsaSign("", PRIVATE_KEY));
        assertEquals("", signUtility.rsaSign("amount=1.99", ""));
    }

    @Test
    public void checkSignAcceptsAResultSignedOverItsFields() {
        // The signed text need not copy the JSON: orderStatus is signed as status, the product
        // text adds microsAmount=0 even though it is absent, and purchaseInfoList is left out of
        // the purchase-info text.
        assertEquals(SUCCESS, signUtility.checkSignOnOrderResult(signed("{\"orderID\":\"o\",\"requestId\":\"r\",\"returnCode\":0,\"orderStatus\":\"1\"}",
                "orderID=o&requestId=r&returnCode=0&status=1"), PUBLIC_KEY));
        assertEquals(SUCCESS, signUtility.checkSignOnPMS(signed("{\"orderID\":\"o\",\"returnCode\":0,\"productNo\":\"p\"}",
                "microsAmount=0&orderID=o&productNo=p&returnCode=0"), PUBLIC_KEY));
        assertEquals(SUCCESS, signUtility.checkSignOnPay(signed("{\"orderID\":\"o\",\"returnCode\":0,\"amount\":\"1.99\"}",
                "amount=1.99&orderID=o&returnCode=0"), PUBLIC_KEY));
        assertEquals(SUCCESS, signUtility.checkSignOnPurchaseInfo(signed("{\"rtnCode\":\"0\",\"pageCount\":1,\"purchaseInfoList\":[]}",
                "pageCount=1&rtnCode=0"), PUBLIC_KEY));
    }

    @Test
    public void checkSignRefusesAChangedFieldAnotherKeyOrNothing() {
        String result = signed("{\"orderID\":\"o\",\"returnCode\":0,\"amount\":\"1.99\"}", "amount=1.99&orderID=o&returnCode=0");
        // Changing the amount from 1.99 to 0.01 after signing makes the check fail.
        assertEquals(FAILURE, signUtility.checkSignOnPay(result.replace("1.99", "0.01"), PUBLIC_KEY));
        String otherKey = Base64.getEncoder().encodeToString(newKeyPair().getPublic().getEncoded());
        // A different key, an empty key, an empty result and a result with no sign field all give
        // FAILURE rather than throwing.
        assertEquals(FAILURE, signUtility.checkSignOnPay(result, otherKey));
        assertEquals(FAILURE, signUtility.checkSignOnPay(result, ""));
        assertEquals(FAILURE, signUtility.checkSignOnPay("", PUBLIC_KEY));
        assertEquals(FAILURE, signUtility.checkSignOnPay("{\"orderID\":\"o\"}", PUBLIC_KEY));
    }

    private String signed(String json, String stringForSign) {
        // The "}$" anchor matches only the final brace, so the sign becomes the last field; this
        // assumes the JSON ends in "}".
        return json.replaceFirst("}$", ",\"sign\":\"" + signUtility.rsaSign(stringForSign, PRIVATE_KEY) + "\"}");
    }

    private static KeyPair newKeyPair() {
        // Checked exceptions are wrapped so this method can feed the static KEYS initialiser.
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.huawei.android.hms.unity.common;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.unity.iap.parser.IapMetaDataParser;

/**
 * sign utility
 *
 */
public class SignUtility {
	private static final Object LOCK = new Object();
	private static final String TAG = "SignUtility";
	/**
	 * Callers receive these flag strings rather than a boolean, so they must compare against the
	 * exact text.
	 */
	private static final String FLAG_CHECK_SIGN_SUCCESS = "0x00001111";
	private static final String FLAG_CHECK_SIGN_FAILURE = "0x00001000";
	/**
	 * This field is not volatile and is reassigned under the lock without a second check, so
	 * racing callers may build more than one instance.
	 */
	private static SignUtility instance = null;

	private SignUtility() {

	}

	public static SignUtility newInstance() {
		if (null == instance) {
			synchronized (LOCK) {
				instance = new SignUtility();
			}
		}
		return instance;
	}

	/**
	 * check sign on order result json
	 *
	 * @param requestJson
	 *            buy request json
	 * @param signature
	 *            sign result
	 * @return check result
	 */
	public String checkSignOnOrderResult(String requestJson, String signature) {
		// Empty input is reported as a signature failure, not as an error, so callers cannot tell
		// the two apart.
		if (TextUtils.isEmpty(requestJson) || TextUtils.isEmpty(signature)) {
			return FLAG_CHECK_SIGN_FAILURE;
		}

		// The JSON is first turned into the order result object, and the signature is checked
		// against the fields that object holds.
		if (PaySignUtil.checkSign(IapMetaDataParser.deSerialiseOrderResult(requestJson), signature)) {
			return FLAG_CHECK_SIGN_SUCCESS;
		} else {
			return FLAG_CHECK_SIGN_FAILURE;
		}
	}

	/**
	 * check sign on product pms
	 *
	 * @param requestJson
	 *            buy request json
	 * @param signature
	 *            sign result
	 * @return check result
	 */
	public String checkSignOnPMS(String requestJson, String signature) {
		if (TextUtils.isEmpty(requestJson) || TextUtils.isEmpty(signature)) {
			return FLAG_CHECK_SIGN_FAILURE;
		}

		if (PaySignUtil.checkSign(IapMetaDataParser.deSerialiseProductPayResultInfo(requestJson), signature)) {
			return FLAG_CHECK_SIGN_SUCCESS;
		} else {
			return FLAG_CHECK_SIGN_FAILURE;
		}
	}

	/**
	 * check sign on pay
	 *
	 * @param requestJson
	 *            buy request json
	 * @param signature
	 *            sign result
	 * @return check result
	 */
	public String checkSignOnPay(String requestJson, String signature) {
		if (TextUtils.isEmpty(requestJson) || TextUtils.isEmpty(signature)) {
			return FLAG_CHECK_SIGN_FAILURE;
		}

		if (PaySignUtil.checkSign(IapMetaDataParser.deSerialisePayResultInfo(requestJson), signature)) {
			return FLAG_CHECK_SIGN_SUCCESS;
		} else {
			return FLAG_CHECK_SIGN_FAILURE;
		}
	}

	/**
	 * check sign on purchase info
	 *
	 * @param requestJson
	 *            buy request json
	 * @param signature
	 *            sign result
	 * @return check result
	 */
	public String checkSignOnPurchaseInfo(String requestJson, String signature) {
		if (TextUtils.isEmpty(requestJson) || TextUtils.isEmpty(signature)) {
			return FLAG_CHECK_SIGN_FAILURE;
		}

		if (PaySignUtil.checkSign(IapMetaDataParser.deSerialisePurchaseInfoResult(requestJson), signature)) {
			return FLAG_CHECK_SIGN_SUCCESS;
		} else {
			return FLAG_CHECK_SIGN_FAILURE;
		}
	}

	/**
	 * sing on order
	 *
	 * @param requestJson
	 *            request json
	 * @return string for sign
	 */
	public String getStringForSignOnOrder(String requestJson) {
		Log.i(TAG, "getStringForSignOnOrder");
		if (TextUtils.isEmpty(requestJson)) {
			Log.e(TAG, "getStringForSignOnOrder string empty");
			return "";
		}

		// Returns the canonical text to be signed, built from the parsed request object rather
		// than from the raw JSON.
		return PaySignUtil.getStringForSign(IapMetaDataParser.deSerialiseOrderRequest(requestJson));
	}

	/**
	 * sign on pms
	 *
	 * @param requestJson
	 *            request json
	 * @return string for sign
	 */
	public String getStringForSignOnPMS(String requestJson) {
		Log.i(TAG, "getStringForSignOnPMS");
		if (TextUtils.isEmpty(requestJson)) {
			Log.e(TAG, "getStringForSignOnPMS string empty");
			return "";
		}

		return PaySignUtil.getStringForSign(IapMetaDataParser.deSerialiseProductPayRequest(requestJson));
	}

	/**
	 * sign on pay
	 *
	 * @param requestJson
	 *            request json
	 * @return string for sign
	 */
	public String getStringForSignOnPay(String requestJson) {
		Log.i(TAG, "getStringForSignOnPay");
		if (TextUtils.isEmpty(requestJson)) {
			Log.e(TAG, "getStringForSignOnPay string empty");
			return "";
		}

		return PaySignUtil.getStringForSign(IapMetaDataParser.deSerialisePayReq(requestJson));
	}

	/**
	 * sign on purchase info
	 *
	 * @param requestJson
	 *            request json
	 * @return string for sign
	 */
	public String getStringForSignOnPurchaseInfo(String requestJson) {
		Log.i(TAG, "getStringForSignOnPurchaseInfo");
		if (TextUtils.isEmpty(requestJson)) {
			Log.e(TAG, "getStringForSignOnPurchaseInfo string empty");
			return "";
		}

		return PaySignUtil.getStringForSign(IapMetaDataParser.deSerialisePurchaseInfoRequest(requestJson));
	}

	/**
	 * sign use private key
	 *
	 * @param requestString
	 *            request json string
	 * @param privateKey
	 *            private key
	 * @return signed string
	 */
	public String rsaSign(String requestString, String privateKey) {
		Log.i(TAG, "rsaSign");
		// An empty result means no signing took place, because one of the inputs was empty.
		if (TextUtils.isEmpty(requestString) || TextUtils.isEmpty(privateKey)) {
			Log.e(TAG, "rsaSign string empty");
			return "";
		}

		return PaySignUtil.rsaSign(requestString, privateKey);
	}
}

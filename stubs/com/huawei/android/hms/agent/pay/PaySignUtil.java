// Replacement for the payment services' signing helper, which no registry serves: it builds the
// canonical string of a request or result (its non-empty fields but sign, as key=value pairs sorted
// by key and joined with "&") and signs or checks it with SHA256withRSA.
package com.huawei.android.hms.agent.pay;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public final class PaySignUtil {
	private static final String SIGN = "sign";
	private static final String ALGORITHM = "SHA256withRSA";

	public static String getStringForSign(Object object) {
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> field : readFields(object).entrySet()) {
			if (SIGN.equals(field.getKey())) {
				continue;
			}
			if (content.length() > 0) {
				content.append('&');
			}
			content.append(field.getKey()).append('=').append(field.getValue());
		}
		return content.toString();
	}

	public static String rsaSign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return "";
		}
	}

	public static boolean checkSign(Object result, String publicKey) {
		String sign = readFields(result).get(SIGN);
		if (sign == null) {
			return false;
		}
		try {
			Signature signature = Signature.getInstance(ALGORITHM);
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
			signature.update(getStringForSign(result).getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.getMimeDecoder().decode(sign));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * The text and number values of an entity, from its public fields (the requests) and its
	 * getters (the results), by name.
	 */
	private static Map<String, String> readFields(Object object) {
		Map<String, String> fields = new TreeMap<String, String>();
		if (object == null) {
			return fields;
		}
		try {
			for (Field field : object.getClass().getFields()) {
				put(fields, field.getName(), field.get(object));
			}
			for (Method method : object.getClass().getMethods()) {
				String name = method.getName();
				if (name.startsWith("get") && name.length() > 3 && method.getParameterTypes().length == 0) {
					put(fields, Character.toLowerCase(name.charAt(3)) + name.substring(4), method.invoke(object));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return fields;
	}

	private static void put(Map<String, String> fields, String key, Object value) {
		if ((value instanceof String || value instanceof Number) && !value.toString().isEmpty()) {
			fields.put(key, value.toString());
		}
	}
}

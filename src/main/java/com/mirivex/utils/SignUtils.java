package com.mirivex.utils;

import android.os.Build;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

    /**
     * Sign the content.
     *
     * @param content       the message to be signed
     * @param privateKey    the private key to sign the message
     * @param useSha256When Use SHA-256 or not.
     * @return sign data
     */
    public static String sign(String content, String privateKey, boolean useSha256When) {
        // Stays a zero-length array if any step fails, so callers get an encoded string instead of
        // an exception. Failures are only printed.
        byte[] signed = new byte[0];
        try {
            // privateKey must be a Base64-encoded PKCS#8 key.
            byte[] encodedKey = Base64.decode(privateKey);
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(encodedKey);
            // Android P and later restrict requesting algorithms from the BC provider by name, so
            // only older releases ask for it.
            KeyFactory keyf = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory.getInstance("RSA") : KeyFactory.getInstance("RSA", "BC");
            PrivateKey priKey = keyf.generatePrivate(pkcs8EncodedKeySpec);
            Signature signature = Signature.getInstance(getSignAlgorithm(useSha256When));
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            signed = signature.sign();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encode(signed);
    }

    private static String getSignAlgorithm(boolean sha256) {
        return sha256 ? "SHA256WithRSA" : "SHA1WithRSA";
    }
}

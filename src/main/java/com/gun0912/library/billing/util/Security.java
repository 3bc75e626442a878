/*
 * Verifies a purchase signature with the app's RSA public key, given as base64 X.509 bytes. It
 * decodes the key, feeds the data's bytes to a SHA1withRSA verifier and checks them against the
 * base64-decoded signature. Any failure returns false instead of throwing, whether from a bad key,
 * bad base64 or an unavailable algorithm.
 */
package com.gun0912.library.billing.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that purchase data was signed by the key of the app's store listing.
 */
public class Security {
    private static final String TAG = "IABUtil/Security";

    /**
     * False when any part is missing: no key, no data or no signature; else whether the
     * signature of the data verifies with the key.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform's default charset, so the bytes checked are the data as
            // encoded on this device.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Signature verification failed: " + e);
            return false;
        }
    }
}

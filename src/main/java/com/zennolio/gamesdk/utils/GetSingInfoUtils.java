/*
 * The three public methods each name an algorithm and share signatureDigest, which reads the
 * package's signatures, hashes the first certificate's bytes and hex-encodes the digest.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Hashes of the APK's signing certificate, as lower-case hex. "" when it cannot be read.
 */
public class GetSingInfoUtils {

    public static String signatureMD5(Context context) {
        return signatureDigest(context, "MD5");
    }

    public static String signatureSHA1(Context context) {
        return signatureDigest(context, "SHA-1");
    }

    public static String signatureSHA256(Context context) {
        return signatureDigest(context, "SHA-256");
    }

    private static String signatureDigest(Context context, String algorithm) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Only signatures[0] is hashed; when there are several signers, the rest are ignored.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // MD5 yields 32 hex characters, SHA-1 40 and SHA-256 64.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including an unknown algorithm or package, prints the trace and returns
            // "", the same result as having no signatures, so callers can't tell these cases
            // apart.
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * Encrypts UTF-8 text with AESUtil and Base64-encodes the result, through one shared instance
 * whose key must be set by init before encrypt is called.
 */
package com.bridetra.platform.single.crypto;

import com.baidu.android.bba.common.security.AESUtil;
import com.baidu.android.bba.common.security.Base64;

/**
 * AES加密后做Base64
 */
public class CryptoUtil {

    private static final String KEY = "YOUR_CRYPTO_KEY_";

    private static final CryptoUtil instance = new CryptoUtil();

    private String key;

    public static CryptoUtil getInstance() {
        return instance;
    }

    public void init() {
        key = KEY;
    }

    public String encrypt(String text) {
        try {
            // The key is passed as both of AESUtil's first two arguments; any failure, including
            // null text, is rethrown as IllegalStateException.
            return Base64.encode(AESUtil.encrypt(key, key, text.getBytes("UTF-8")), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

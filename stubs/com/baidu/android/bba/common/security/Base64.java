/*
 * Stands in for the Baidu utility library's Base64 helper, which is not available here.
 * Real Base64 on the JDK; decoding tolerates line breaks (MIME decoder).
 */
package com.baidu.android.bba.common.security;

public class Base64 {

    public static String encode(byte[] data, String charset) throws Exception {
        return new String(java.util.Base64.getEncoder().encode(data), charset);
    }

    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}

package com.alibaba.nonda.utils;

/**
 * Conversions between numbers, bytes and hex text.
 */
public class Bytes {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Big-endian: the most significant byte comes first.
     */
    public static byte[] int2bytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Two lower-case hex digits for each byte.
     */
    public static String bytes2hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return builder.toString();
    }
}

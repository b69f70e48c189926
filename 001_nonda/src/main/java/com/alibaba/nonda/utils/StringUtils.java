package com.alibaba.nonda.utils;

/**
 * Escaping of text for the languages it is written into.
 */
public class StringUtils {

    public static class Javascript {

        /**
         * Escapes quotes, backslashes, control characters and the line separators U+2028 and
         * U+2029, so the result is a valid JavaScript and JSON string literal between double quotes.
         */
        public static String escape(String value) {
            StringBuilder builder = new StringBuilder(value.length() + 16);
            for (int i = 0, len = value.length(); i < len; ++i) {
                char c = value.charAt(i);
                switch (c) {
                case '"':
                case '\\':
                    builder.append('\\').append(c);
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
                }
            }
            return builder.toString();
        }
    }
}

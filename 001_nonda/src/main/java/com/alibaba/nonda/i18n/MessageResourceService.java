/*
 * Contract for looking up message text by key, optionally for a given locale and with format
 * arguments.
 */
package com.alibaba.nonda.i18n;

import java.util.Locale;

public interface MessageResourceService {

    String getMessage(String key);

    String getMessage(String key, Object... args);

    String getMessage(String key, Locale locale);

    String getMessage(String key, Locale locale, Object... args);
}

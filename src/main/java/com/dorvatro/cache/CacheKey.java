/*
 * Turns a cache key into a file name, the decimal String.hashCode of the key.
 */
package com.dorvatro.cache;

import java.util.regex.Pattern;

public class CacheKey
{
    private static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,64}");

    public static String hashKey(String key)
    {
    	return String.valueOf(key.hashCode());
    }
}

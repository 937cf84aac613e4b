/*
 * getSafeLong accepts a number or numeric text and falls back to 0 for anything else.
 */
package com.calbedor.ta.proguard;

import java.util.HashMap;

/**
 * 事件数据。取值时类型不符或缺失的字段返回默认值，而不抛出异常。
 */
public class BaseSafeMap extends HashMap<String, Object> {

    public long getSafeLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            // Decimals are truncated: 2.9 gives 2.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Text must be a whole number: "1500" gives 1500, while "1.5" or "abc" gives 0.
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}

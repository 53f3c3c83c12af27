/*
 * Stand-in for the NoHttp HTTP client library (not served here): the response headers, by name
 * (case-insensitive).
 */
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.TreeMap;

public class Headers extends TreeMap<String, List<String>> {
    public Headers() {
        super(String.CASE_INSENSITIVE_ORDER);
    }
}

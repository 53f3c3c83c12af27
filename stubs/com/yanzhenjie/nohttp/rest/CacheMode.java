/*
 * Stand-in for the NoHttp HTTP client library (not served here): this client keeps no cache, so
 * every request goes to the network.
 */
package com.yanzhenjie.nohttp.rest;

public enum CacheMode {
    ONLY_REQUEST_NETWORK
}

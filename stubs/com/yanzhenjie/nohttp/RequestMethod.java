/*
 * Stand-in for the NoHttp HTTP client library (not served here): the request methods the app uses.
 */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, DELETE
}

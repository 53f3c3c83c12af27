/*
 * A single-method interface, so a lambda can implement it.
 */
package com.syrovia.cloud;

/**
 * 请求完成的回调，参数为结果对象或失败时的{@link ApiResult}
 */
public interface OnComplateCallback {
    void onComplate(Object object);
}

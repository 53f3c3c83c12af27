package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the OCR SDK's access token (the SDK is not available here).
 */
public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return token;
    }
}

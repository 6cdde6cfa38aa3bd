/*
 * Exception that carries an integer error code alongside the usual detail message. getMessage
 * picks the text to show from that code. For codes 100, 101, 102 and 105 it returns a fixed
 * message. Any other code returns the detail message given to the constructor, with a fixed
 * fallback when that is missing.
 */
package com.cyrenex.app.http;

import java.io.Serializable;

public class ApiException extends Exception implements Serializable {
    /**
     * 网络异常
     */
    public static final int API_NETWORK_ERROR = 100;
    /**
     * 解密异常
     */
    public static final int API_DECIPHER_ERROR = 101;
    /**
     * 解析异常
     */
    public static final int API_DESERIALIZE_ERROR = 102;
    /**
     * 数据异常
     */
    public static final int API_DATA_ERROR = 103;
    /**
     * 响应内容为空
     */
    public static final int API_RESPONSE_EMPTY = 104;
    /**
     * 无解析器
     */
    public static final int API_RESERIALIZER_EMPTY = 105;
    /**
     * Stays 0 when the no-argument constructor is used, which getMessage handles through its
     * default branch.
     */
    private int code;

    public ApiException() {
        super();
    }

    public ApiException(int code) {
        super();
        this.code = code;
    }

    public ApiException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    /**
     * Codes 103, 104 and 0 have no fixed text and so fall through to the caller's detail message.
     * For example, new ApiException(104) with no message ends up with the fallback text.
     */
    @Override
    public String getMessage() {
        String message;
        switch (code) {
            case API_NETWORK_ERROR:
                message = "网络异常";
                break;
            case API_DECIPHER_ERROR:
                message = "解密异常";
                break;
            case API_DESERIALIZE_ERROR:
                message = "解析异常";
                break;
            case API_RESERIALIZER_EMPTY:
                message = "无解析器";
                break;
            case API_DATA_ERROR:
                message = super.getMessage();
                break;
            default:
                message = super.getMessage();
                break;
        }

        // Both the fixed-text cases and the detail-message cases pass through this check, so
        // callers never receive null or an empty message.
        if (message == null || "".equals(message)) {
            message = "未知异常";
        }
        return message;
    }

}

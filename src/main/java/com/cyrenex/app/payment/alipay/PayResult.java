package com.cyrenex.app.payment.alipay;

import android.text.TextUtils;

/**
 * Reads Alipay's raw result string, "resultStatus={9000};memo={...};result={...}". resultStatus
 * 9000 is paid, 8000 still being confirmed, anything else not paid; an empty result means the user
 * cancelled.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    /** The value between "key={" and the "}" that ends it (before ";" or the end). */
    private static String valueOf(String rawResult, String key) {
        String prefix = key + "={";
        int start = rawResult.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            end = rawResult.lastIndexOf('}');
        }
        return end < start ? null : rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

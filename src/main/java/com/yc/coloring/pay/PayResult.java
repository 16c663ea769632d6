/*
 * Holds the resultStatus, result and memo entries of a raw result map. A null map or a missing key
 * leaves that field null.
 */
package com.yc.coloring.pay;

import java.util.Map;

/**
 * 支付宝同步返回的结果：resultStatus、result 与 memo。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

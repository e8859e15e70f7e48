/*
 * Takes the text between "resultStatus={" and the next closing brace from a payment answer.
 */
package com.meldara.landevan.pay.crypto;

/**
 * Reads the payment service's answer "resultStatus={…};memo={…};result={…}".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String raw) {
        String key = "resultStatus={";
        // If raw is null or has no such key, resultStatus stays null.
        int start = raw == null ? -1 : raw.indexOf(key);
        if (start >= 0) {
            start += key.length();
            // Worked case: "resultStatus={abc};memo={}" gives "abc"; the search for '}' starts
            // after the key, so later fields are not read.
            resultStatus = raw.substring(start, raw.indexOf('}', start));
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

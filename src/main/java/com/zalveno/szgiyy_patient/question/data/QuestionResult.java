/*
 * Typed ApiResponse over a response string, used to parse the decrypted question list replies.
 */
package com.zalveno.szgiyy_patient.question.data;

import com.zalveno.fast.gofast.http.response.ApiResponse;

public class QuestionResult extends ApiResponse {
    public QuestionResult(String content) {
        super(content);
    }
}

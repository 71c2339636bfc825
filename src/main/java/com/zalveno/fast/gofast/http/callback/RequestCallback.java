package com.zalveno.fast.gofast.http.callback;

import com.zalveno.fast.gofast.http.response.ApiResponse;

public interface RequestCallback {
    void onSuccess(ApiResponse response);

    void onFailure(ApiResponse response);
}

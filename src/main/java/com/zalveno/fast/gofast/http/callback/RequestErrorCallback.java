package com.zalveno.fast.gofast.http.callback;

/**
 * A RequestCallback that gets transport errors itself instead of onFailure.
 */
public interface RequestErrorCallback extends RequestCallback {
    void onError(Throwable ex, boolean isOnCallback, boolean isNetworkError);
}

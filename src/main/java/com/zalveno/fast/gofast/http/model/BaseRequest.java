package com.zalveno.fast.gofast.http.model;

import android.content.Context;

import com.zalveno.fast.gofast.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for HttpClient: its URL and params, plus the hooks a subclass fills in for the common
 * params, the token refresh and the cipher.
 */
public abstract class BaseRequest {
    private final String url;
    private final Map<String, Object> params = new HashMap<>();
    private boolean showLoading = true;

    public BaseRequest(String url) {
        this.url = url;
    }

    /** The common params, e.g. the token. */
    public abstract void fillParams(Map<String, Object> map);

    public abstract boolean needRefresh();

    /** The token-refresh URL, posted to before the request when needRefresh() is true. */
    public abstract String getUrl();

    public abstract CryptoUtil getStorage();

    public abstract void onTokenInvalid(Context context);

    public abstract void onRefreshSuccess(Context context, BaseRequest request, String token);

    public String getRequestUrl() {
        return url;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    /** Adds the common params; HttpClient adds them again when sending, so calling this is optional. */
    public void prepare() {
        fillParams(params);
    }

    /** The params to send: the added ones plus the common ones, which win (the token is current). */
    public Map<String, Object> getAllParams() {
        Map<String, Object> all = new HashMap<>(params);
        fillParams(all);
        return all;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}

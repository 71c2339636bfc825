package com.zalveno.fast.gofast.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.zalveno.fast.gofast.R;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.callback.RequestErrorCallback;
import com.zalveno.fast.gofast.http.model.BaseRequest;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Protocol: POST with one form field "json" = request.getStorage().encrypt(JSON of the params, the
 * common ones included). The reply body is decrypted the same way and read as JSON: errcode 0 goes
 * to onSuccess, any other to onFailure (errmsg = getMessage()); TOKEN_INVALID also calls
 * onTokenInvalid. When needRefresh(), the common params are first posted to getUrl() and the reply's
 * "token" goes to onRefreshSuccess. Callbacks run on the main thread.
 */
public class HttpClient {
    public static final int TOKEN_INVALID = 10001;
    private static final String NETWORK_ERROR = "{\"errcode\":-1,\"errmsg\":\"请求失败\"}";

    private interface Reply {
        void onReply(ApiResponse response);
    }

    public static void send(final Context context, final BaseRequest request, final RequestCallback callback) {
        final ProgressDialog dialog = request.isShowLoading() && context instanceof Activity
                ? ProgressDialog.show(context, null, context.getString(R.string.gofast_loading)) : null;
        final Reply reply = new Reply() {
            @Override
            public void onReply(ApiResponse response) {
                dismiss(dialog);
                callback.onSuccess(response);
            }
        };
        if (!request.needRefresh()) {
            post(context, request, request.getRequestUrl(), request.getAllParams(), callback, dialog, reply);
            return;
        }
        Map<String, Object> common = new HashMap<>();
        request.fillParams(common);
        post(context, request, request.getUrl(), common, callback, dialog, new Reply() {
            @Override
            public void onReply(ApiResponse response) {
                request.onRefreshSuccess(context, request, response.getData("token", String.class));
                post(context, request, request.getRequestUrl(), request.getAllParams(), callback, dialog, reply);
            }
        });
    }

    private static void post(final Context context, final BaseRequest request, final String url, Map<String, Object> params,
                             final RequestCallback callback, final ProgressDialog dialog, final Reply reply) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("json", request.getStorage().encrypt(JsonUtils.toJson(params)));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ApiResponse response = new ApiResponse(request.getStorage().decrypt(result));
                if (response.isSuccess()) {
                    reply.onReply(response);
                    return;
                }
                dismiss(dialog);
                if (Integer.valueOf(TOKEN_INVALID).equals(response.getData("errcode", Integer.class))) {
                    request.onTokenInvalid(context);
                }
                callback.onFailure(response);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("HttpClient", url, ex);
                dismiss(dialog);
                if (callback instanceof RequestErrorCallback) {
                    ((RequestErrorCallback) callback).onError(ex, isOnCallback, !isOnCallback && !(ex instanceof HttpException));
                } else {
                    callback.onFailure(new ApiResponse(NETWORK_ERROR));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

package com.zalveno.fast.gofast.http.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * A decrypted reply: a JSON object with errcode (0 = success), errmsg and the data fields.
 */
public class ApiResponse {
    private static final Gson GSON = new Gson();
    private final String body;

    public ApiResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        Integer errcode = getData("errcode", Integer.class);
        return errcode != null && errcode == 0;
    }

    public String getMessage() {
        return getData("errmsg", String.class);
    }

    public <T> T getData(String key, Class<T> cls) {
        return GSON.fromJson(field(key), cls);
    }

    public <T> T getData(String key, TypeToken<T> type) {
        return GSON.fromJson(field(key), type);
    }

    private JsonElement field(String key) {
        return GSON.fromJson(body, JsonObject.class).get(key);
    }
}

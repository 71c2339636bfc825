// Part of the stand-in for the hospital backend: one request as an endpoint sees it.
package backend;

import com.zalveno.fast.gofast.http.HttpClient;

import java.util.List;
import java.util.Map;

/**
 * API routes: params = the decrypted `json` form field. Pages: params = query and form fields
 * (multipart text parts included); files = the multipart file parts.
 */
public final class Req {
    /** A multipart file part. */
    public record Part(String field, String filename, byte[] bytes) {
    }

    public final String path;
    public final Map<String, Object> params;
    public final List<Part> files;
    public final Data data;
    /** The uid of the request's token, or null when it sent none. */
    public final String uid;

    Req(String path, Map<String, Object> params, List<Part> files, Data data, String uid) {
        this.path = path;
        this.params = params;
        this.files = files;
        this.data = data;
        this.uid = uid;
    }

    /** The param as text (whole numbers without ".0"), or null. */
    public String str(String key) {
        return Data.str(params.get(key));
    }

    public int integer(String key, int dflt) {
        String value = str(key);
        if (value == null || value.isEmpty()) {
            return dflt;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The logged-in uid; without a valid token the token-invalid error. */
    public String requireUser() throws ApiError {
        if (uid == null) {
            throw new ApiError(HttpClient.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return uid;
    }
}

// Part of the stand-in for the hospital backend: an error reply {errcode, errmsg}.
package backend;

public final class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}

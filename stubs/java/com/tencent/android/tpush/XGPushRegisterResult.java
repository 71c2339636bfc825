// Stand-in for the Tencent XG push SDK (not served by any registry): the outcome of a registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;
    private final String account;

    /** account is null for a registration of the device alone. */
    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    /** What a receiver's log shows when it prints the result. */
    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
    }
}

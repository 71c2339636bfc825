// Stand-in for the Hyphenate chat SDK (not served by any registry): the callback of a chat operation.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();
}

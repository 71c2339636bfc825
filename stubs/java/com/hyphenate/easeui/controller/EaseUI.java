// Stand-in for the Hyphenate chat UI kit (not served by any registry): holds the user profile provider.
package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {

    /** Resolves a chat user id to its nick and avatar. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI instance = new EaseUI();

    private EaseUserProfileProvider userProfileProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    /** Null until the app sets one. */
    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }
}

package com.hyphenate.easeui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatUserInfoTest {

    @Test
    public void keepsAvatarAndNickPerUser() {
        Application app = RuntimeEnvironment.getApplication();
        ChatUserInfo.getInstance(app).savaData("d1", "http://img/d1.jpg", "Dr. Li");
        assertEquals("http://img/d1.jpg", ChatUserInfo.getInstance(app).getAvatar("d1"));
        assertEquals("Dr. Li", ChatUserInfo.getInstance(app).getNick("d1"));
        assertEquals("none", ChatUserInfo.getInstance(app).getNick("d2", "none"));
    }
}

package com.zennoria.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void loginScreenShowsPhoneAndPasswordFields() {
        LoginAndRegisterActivity activity = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        EditText phone = activity.findViewById(R.id.edit_username);
        EditText password = activity.findViewById(R.id.edit_password);
        assertNotNull(phone);
        assertNotNull(password);
        assertTrue(phone.isShown());
        assertTrue(password.isShown());
    }
}

package com.zennoria.setting;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    @Test
    public void settingScreenShowsItsRows() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(activity.findViewById(R.id.layout_clean_cache).isShown());
        assertTrue(activity.findViewById(R.id.layout_check_up).isShown());
    }
}

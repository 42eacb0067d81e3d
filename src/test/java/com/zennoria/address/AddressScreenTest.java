package com.zennoria.address;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressScreenTest {

    @Test
    public void newAddressScreenShowsItsForm() {
        NewAddAddressActivity activity = Robolectric.setupActivity(NewAddAddressActivity.class);
        assertTrue(activity.findViewById(R.id.edit_name).isShown());
        assertTrue(activity.findViewById(R.id.edit_phone).isShown());
        assertTrue(activity.findViewById(R.id.btn_confirm).isShown());
    }
}

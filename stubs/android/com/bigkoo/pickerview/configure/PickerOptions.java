// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): the settings a
// picker is built from.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;

    /**
     * The screen the picker's dialog is shown on.
     */
    public Context context;
    /**
     * With setPicker, whether the second (and third) column follow the position of the first.
     */
    public boolean linkage = true;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    public PickerOptions(int buildType) {
    }
}

// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): called with
// the chosen position of each column when the user confirms.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * options2 and options3 are 0 for columns the picker does not have; v is the confirm button.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

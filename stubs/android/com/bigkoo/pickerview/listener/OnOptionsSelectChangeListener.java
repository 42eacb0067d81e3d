// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): called with
// the current position of each column whenever the user moves one.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}

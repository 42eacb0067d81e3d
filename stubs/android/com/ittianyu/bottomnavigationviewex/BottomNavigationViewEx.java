// Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex, not served by any
// registry): the design library's BottomNavigationView (28.0.0) with the switches and the index-based
// selection the app calls, done through BottomNavigationView's own public API.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shifting mode shows the label of the selected item only; without it every item keeps its label.
     */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    /**
     * Whether the items move sideways when one is selected (seen in shifting mode).
     */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /**
     * Without animation the selected label is drawn at the same size as the others, so nothing
     * grows or moves when the selection changes.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        if (!enable) {
            setItemTextAppearanceInactive(android.R.style.TextAppearance_Material_Caption);
            setItemTextAppearanceActive(android.R.style.TextAppearance_Material_Caption);
        }
        return this;
    }

    /**
     * Selects the item at index as if it had been tapped (the selection listener is told).
     */
    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    /**
     * The index of the selected item, or -1 when none is.
     */
    public int getCurrentItem() {
        Menu menu = getMenu();
        int selectedId = getSelectedItemId();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == selectedId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The view that shows the item at position (icon and label).
     */
    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        return (BottomNavigationItemView) getBottomNavigationMenuView().getChildAt(position);
    }

    private BottomNavigationMenuView getBottomNavigationMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) child;
            }
        }
        throw new IllegalStateException("no menu view in " + this);
    }
}

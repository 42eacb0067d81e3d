// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): an options
// picker shown as a plain dialog, with a "取消"/"确定" bar over one list per column (tagged "options1",
// "options2", "options3"; the buttons "btnCancel" and "btnSubmit"). Tapping a row moves that column
// and tells the change listener; 确定 tells the select listener the positions and closes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final PickerOptions options;
    private final int[] selected = new int[3];
    private final ListView[] columns = new ListView[3];

    /**
     * Linked: the first column's list, then per first position the second column's list, then per
     * first and second position the third column's list.
     */
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    /**
     * Not linked: one independent list per column.
     */
    private List<T> nItems1;
    private List<T> nItems2;
    private List<T> nItems3;
    private boolean linked;

    private Dialog dialog;

    public OptionsPickerView(PickerOptions pickerOptions) {
        this.options = pickerOptions;
    }

    /**
     * Two linked columns: the second shows options2Items.get(first position).
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /**
     * Up to three linked columns (null lists leave the column out).
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.linked = true;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refresh();
    }

    /**
     * Up to three independent columns (null lists leave the column out). The lists are read again
     * on each setSelectOptions, so a caller may refill them while the picker is open.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.linked = false;
        this.nItems1 = options1Items;
        this.nItems2 = options2Items;
        this.nItems3 = options3Items;
        refresh();
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    /**
     * Moves the columns to these positions (kept within each list) and shows the lists' current
     * contents. Given before the lists are set, the positions are taken up when they are.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    /**
     * Opens the picker's dialog on the options' screen.
     */
    public void show() {
        if (dialog == null) {
            dialog = createDialog(options.context);
        }
        refresh();
        dialog.show();
    }

    // ---- columns ----

    private List<?> columnItems(int column) {
        List<?> items;
        if (linked) {
            if (column == 0) {
                items = options1Items;
            } else if (column == 1) {
                items = options2Items == null ? null : pick(options2Items, selected[0]);
            } else {
                List<List<T>> second = options3Items == null ? null : pick(options3Items, selected[0]);
                items = second == null ? null : pick(second, selected[1]);
            }
        } else {
            items = column == 0 ? nItems1 : column == 1 ? nItems2 : nItems3;
        }
        return items;
    }

    private static <E> E pick(List<E> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private boolean hasColumn(int column) {
        if (linked) {
            return column == 0 ? options1Items != null : column == 1 ? options2Items != null : options3Items != null;
        }
        return (column == 0 ? nItems1 : column == 1 ? nItems2 : nItems3) != null;
    }

    /**
     * Keeps each position within its column and redraws the columns. A column with no list yet
     * keeps the position it was given, for when its list is set.
     */
    private void refresh() {
        for (int c = 0; c < 3; c++) {
            List<?> items = columnItems(c);
            if (items != null) {
                selected[c] = items.isEmpty() ? 0 : Math.max(0, Math.min(selected[c], items.size() - 1));
            }
        }
        if (dialog == null) {
            return;
        }
        for (int c = 0; c < 3; c++) {
            ListView list = columns[c];
            list.setVisibility(hasColumn(c) ? View.VISIBLE : View.GONE);
            List<?> items = columnItems(c);
            List<String> texts = new ArrayList<>();
            for (Object item : items == null ? Collections.emptyList() : items) {
                texts.add(String.valueOf(item));
            }
            list.setAdapter(new ArrayAdapter<>(list.getContext(),
                    android.R.layout.simple_list_item_single_choice, texts));
            if (!texts.isEmpty()) {
                list.setItemChecked(selected[c], true);
                list.setSelection(selected[c]);
            }
        }
    }

    private Dialog createDialog(Context context) {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        TextView cancel = button(context, "取消", "btnCancel", pad);
        View gap = new View(context);
        final TextView submit = button(context, "确定", "btnSubmit", pad);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int c = 0; c < 3; c++) {
            final int column = c;
            ListView list = new ListView(context);
            list.setTag("options" + (c + 1));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onColumnMoved(column, position);
                }
            });
            columns[c] = list;
            wheels.addView(list, new LinearLayout.LayoutParams(0, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics()), 1f));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.optionsSelectListener != null) {
                    options.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], submit);
                }
                d.dismiss();
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private static TextView button(Context context, String text, String tag, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTag(tag);
        button.setTextColor(Color.rgb(0x05, 0x7D, 0xFF));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        button.setClickable(true);
        return button;
    }

    /**
     * A row tapped in a column. A linked column after it keeps its position when the new list is
     * long enough, else goes back to its first row.
     */
    private void onColumnMoved(int column, int position) {
        selected[column] = position;
        if (linked) {
            for (int c = column + 1; c < 3; c++) {
                List<?> items = columnItems(c);
                if (items == null || selected[c] >= items.size()) {
                    selected[c] = 0;
                }
            }
        }
        refresh();
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
        }
    }
}

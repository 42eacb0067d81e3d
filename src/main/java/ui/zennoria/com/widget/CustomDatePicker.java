/*
 * Keeps the whole choice in one Calendar, selectedTime, which the five NumberPicker columns
 * mirror. A change in any column first rebuilds selectedTime from all five columns (readPickers),
 * then clamps it into the range and gives every column its new limits and value (updatePickers);
 * show and setIsLoop go through updatePickers too. The dialog and the columns exist only when the
 * range could be read and starts before it ends, so every public method checks canAccess first and
 * otherwise does nothing.
 */
package ui.zennoria.com.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ui.zennoria.com.R;

/**
 * A dialog at the bottom of the screen for picking a date and time between a start and an end
 * (both "yyyy-MM-dd HH:mm"). Each column only offers values that keep the choice inside that
 * range. 确定 hands the choice to the ResultHandler as "yyyy-MM-dd HH:mm"; with
 * showSpecificTime(false) the hour and minute columns are hidden and keep the values they had.
 */
public class CustomDatePicker {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final Calendar startTime;
    private final Calendar endTime;
    private final Calendar selectedTime = Calendar.getInstance();
    /**
     * Equal start and end also make it false, because before() is strict; while it is false the
     * dialog and the pickers stay null.
     */
    private final boolean canAccess;
    /**
     * Applied to every column on the next setRange; false until setIsLoop is called.
     */
    private boolean loop;

    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private View timeLayout;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        this.startTime = parse(startDate);
        this.endTime = parse(endDate);
        // A range that cannot be read, or that ends before it starts, leaves nothing to pick.
        this.canAccess = startTime != null && endTime != null && startTime.before(endTime);
        if (canAccess) {
            initDialog(context);
        }
    }

    private void initDialog(Context context) {
        dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.base_custom_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        yearPicker = (NumberPicker) dialog.findViewById(R.id.base_date_year);
        monthPicker = (NumberPicker) dialog.findViewById(R.id.base_date_month);
        dayPicker = (NumberPicker) dialog.findViewById(R.id.base_date_day);
        hourPicker = (NumberPicker) dialog.findViewById(R.id.base_date_hour);
        minutePicker = (NumberPicker) dialog.findViewById(R.id.base_date_minute);
        timeLayout = dialog.findViewById(R.id.base_date_time_layout);

        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps the digits ASCII whatever the device language.
                return String.format(Locale.US, "%02d", value);
            }
        };
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
                updatePickers();
            }
        };
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            // Keeps the pickers' inner text fields from taking focus, so a tap scrolls the wheel
            // instead of opening the keyboard for typing.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(onChange);
            // The year keeps its plain form; months, days, hours and minutes show two digits, e.g.
            // 5 as 05.
            if (picker != yearPicker) {
                picker.setFormatter(twoDigits);
            }
        }

        dialog.findViewById(R.id.base_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.base_date_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built from the columns as they stand, then formatted in the same
                // pattern the range was given in.
                readPickers();
                handler.handle(new SimpleDateFormat(PATTERN, Locale.CHINA).format(selectedTime.getTime()));
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the picker on the given time ("yyyy-MM-dd HH:mm"), moved into the range when it lies
     * outside.
     */
    public void show(String time) {
        if (!canAccess) {
            return;
        }
        Calendar wanted = parse(time);
        // A null or unreadable time falls back to the start of the range; updatePickers then pulls
        // a time outside the range to its nearest end.
        selectedTime.setTimeInMillis(wanted == null ? startTime.getTimeInMillis() : wanted.getTimeInMillis());
        updatePickers();
        dialog.show();
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        if (canAccess) {
            timeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否允许循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
        if (canAccess) {
            // Re-ranging at once makes the new wrap setting take effect without waiting for a
            // column change.
            updatePickers();
        }
    }

    private void readPickers() {
        // Day 1 is set first so getActualMaximum below measures the new month; the month column is
        // 1-based while Calendar months start at 0.
        selectedTime.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1,
                hourPicker.getValue(), minutePicker.getValue(), 0);
        // Caps a day the new month lacks: 31 with the month moved to April becomes 30, instead of
        // the lenient Calendar rolling it into 1 May.
        int day = Math.min(dayPicker.getValue(), selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH));
        selectedTime.set(Calendar.DAY_OF_MONTH, day);
        // The six-argument set leaves milliseconds as they were; clearing them keeps the time
        // comparable with the parsed start and end, which have none.
        selectedTime.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Clamps the choice into the range and gives each column the values allowed with the columns
     * before it.
     */
    private void updatePickers() {
        if (selectedTime.before(startTime)) {
            selectedTime.setTimeInMillis(startTime.getTimeInMillis());
        }
        if (selectedTime.after(endTime)) {
            selectedTime.setTimeInMillis(endTime.getTimeInMillis());
        }
        int year = selectedTime.get(Calendar.YEAR);
        int month = selectedTime.get(Calendar.MONTH) + 1;
        int day = selectedTime.get(Calendar.DAY_OF_MONTH);
        int hour = selectedTime.get(Calendar.HOUR_OF_DAY);

        // Each flag is true only when every larger field equals the boundary's, so a column is
        // narrowed only on the boundary's own year, month, day or hour. Example: range 2020-03-15
        // 10:30 to 2021-02-10 08:00, year moved to 2021 with 05-20 chosen: the clamp gives
        // 2021-02-10 08:00, so months become 1–2, days 1–10, hours 0–8 and minutes 0–0.
        boolean startYear = year == startTime.get(Calendar.YEAR);
        boolean endYear = year == endTime.get(Calendar.YEAR);
        boolean startMonth = startYear && month == startTime.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && month == endTime.get(Calendar.MONTH) + 1;
        boolean startDay = startMonth && day == startTime.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && day == endTime.get(Calendar.DAY_OF_MONTH);
        boolean startHour = startDay && hour == startTime.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && hour == endTime.get(Calendar.HOUR_OF_DAY);

        setRange(yearPicker, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), year);
        setRange(monthPicker, startYear ? startTime.get(Calendar.MONTH) + 1 : 1,
                endYear ? endTime.get(Calendar.MONTH) + 1 : 12, month);
        setRange(dayPicker, startMonth ? startTime.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? endTime.get(Calendar.DAY_OF_MONTH) : selectedTime.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        setRange(hourPicker, startDay ? startTime.get(Calendar.HOUR_OF_DAY) : 0,
                endDay ? endTime.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(minutePicker, startHour ? startTime.get(Calendar.MINUTE) : 0,
                endHour ? endTime.get(Calendar.MINUTE) : 59, selectedTime.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // Widening first keeps the picker from clamping the new value against the old range.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(Math.max(max, picker.getMaxValue()));
        // Example: range 1–10 showing 5, new range 15–31 with value 20: widened to 1–31, set to
        // 20, then narrowed to 15–31.
        picker.setValue(value);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Set after the min and max because NumberPicker recomputes wrapping whenever its range
        // changes.
        picker.setWrapSelectorWheel(loop);
    }

    private static Calendar parse(String time) {
        // Null, or text not in the pattern, gives null, which callers take as no usable time.
        if (time == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 选中时间的回调，格式 yyyy-MM-dd HH:mm
     */
    public interface ResultHandler {
        void handle(String time);
    }
}

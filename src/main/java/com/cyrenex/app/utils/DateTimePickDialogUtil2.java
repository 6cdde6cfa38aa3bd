/*
 * Opens a date dialog, optionally followed by a time dialog, and writes the chosen value into an
 * EditText in the given pattern. The dialog starts from initDateTime, else from the field's text,
 * else from the current time. Only a completed selection reaches setDate, which also sets the
 * public isEdit flag. Cancelling either dialog leaves both the field and the flag unchanged.
 */
package com.cyrenex.app.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期(时间)选择对话框：选中的值按给定格式写入输入框，isEdit 记录是否选过。
 */
public class DateTimePickDialogUtil2 {

    private Activity activity;
    private String initDateTime;
    /**
     * Used both to parse the start value and to format the result, so the field's text is picked
     * up only if it matches the pattern.
     */
    private SimpleDateFormat format;
    private boolean showTime;
    /** 是否已通过对话框修改过 */
    public boolean isEdit;

    /**
     * @param initDateTime 初始值，为空时取输入框里的值，再为空取今天
     * @param pattern      显示格式，如 "yyyy-MM-dd"
     * @param showTime     选完日期后是否再选时间
     * @param isEdit       初始的修改标记
     */
    public DateTimePickDialogUtil2(Activity activity, String initDateTime, String pattern, boolean showTime, boolean isEdit) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.format = new SimpleDateFormat(pattern, Locale.CHINA);
        this.showTime = showTime;
        this.isEdit = isEdit;
    }

    public void dateTimePicKDialog(final EditText inputDate) {
        // Both dialogs share one Calendar, so the chosen date carries into the time step, and any
        // fields the dialogs do not set keep their parsed or current values.
        final Calendar calendar = Calendar.getInstance();
        String init = TextUtils.isEmpty(initDateTime) ? inputDate.getText().toString() : initDateTime;
        try {
            if (!TextUtils.isEmpty(init)) {
                // A value that fails to parse leaves the calendar at the current time.
                calendar.setTime(format.parse(init));
            }
        } catch (ParseException e) {
            // 无法解析时从今天开始
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based, as in Calendar, so it is passed through unchanged.
                calendar.set(year, month, dayOfMonth);
                if (showTime) {
                    new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // With showTime false, hour and minute stay as parsed or as the
                            // current time; a date-only pattern just does not show them.
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            setDate(inputDate, calendar);
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                } else {
                    setDate(inputDate, calendar);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void setDate(EditText inputDate, Calendar calendar) {
        // Uses the same pattern as parsing, so reopening the dialog on this field starts from the
        // value just chosen.
        inputDate.setText(format.format(calendar.getTime()));
        isEdit = true;
    }
}

/* Replacement of the unserved picker library com.bigkoo.pickerview (Android-PickerView), written from
 * the app's callers (RegistOneActivity, RegistTwoActivity, RegistThreeActivity, ZJOrderActivity):
 * only the members they call. */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for year, month, day, hours, minutes and seconds (those the type array turns on). With a
 * custom layout the wheels go into its "timepicker" ViewGroup and the caller's buttons call
 * returnData() and dismiss().
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar date;
    private final int startYear;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context);
        this.builder = builder;
        date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        int[] first = {startYear, 1, 1, 0, 0, 0};
        int[] last = {endYear, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel();
            String[] texts = new String[last[i] - first[i] + 1];
            for (int k = 0; k < texts.length; k++) {
                texts[k] = String.valueOf(first[i] + k);
            }
            int current = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            fill(wheels[i], texts, current - first[i]);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, null);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            ViewGroup holder = id != 0 ? (ViewGroup) custom.findViewById(id) : null;
            (holder != null ? holder : (ViewGroup) custom).addView(wheelRow);
            submitView = custom;
            setContent(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            setDefaultContent("取消", "", "确定", () -> {
                returnData();
                dismiss();
            });
        }
    }

    /** Hands the date on the wheels to the select listener. */
    public void returnData() {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i == 2) {
                continue;
            }
            int value = wheels[i].getValue() + (i == 0 ? startYear : 0);
            picked.set(FIELDS[i], value);
        }
        int day = Math.min(wheels[2].getValue() + 1, picked.getActualMaximum(Calendar.DAY_OF_MONTH));
        picked.set(Calendar.DAY_OF_MONTH, day);
        if (builder.listener != null) {
            builder.listener.onTimeSelect(new Date(picked.getTimeInMillis()), submitView);
        }
    }
}

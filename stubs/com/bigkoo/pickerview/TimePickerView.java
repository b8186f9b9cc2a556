// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a date picker in a bottom
// dialog with year, month and day NumberPicker wheels kept inside the range set by setRangDate, and a
// cancel/confirm bar; confirm hands the chosen date (time of day as in setDate) to onTimeSelect.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Dialog dialog;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final Calendar start;
    private final Calendar end;

    private TimePickerView(final Builder builder) {
        Context context = builder.context;
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        start = builder.startDate != null ? builder.startDate : yearStart(1900);
        end = builder.endDate != null ? builder.endDate : yearStart(2100);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(context, "取消", Gravity.START | Gravity.CENTER_VERTICAL);
        final TextView submit = barButton(context, "确定", Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = PickerDialog.wheel(context, row, builder.textSizeContent);
        monthWheel = PickerDialog.wheel(context, row, builder.textSizeContent);
        dayWheel = PickerDialog.wheel(context, row, builder.textSizeContent);
        root.addView(row);

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);

        yearWheel.setMinValue(start.get(Calendar.YEAR));
        yearWheel.setMaxValue(end.get(Calendar.YEAR));
        yearWheel.setWrapSelectorWheel(false);
        yearWheel.setFormatter(labelled(builder.labelYear));
        monthWheel.setFormatter(labelled(builder.labelMonth));
        dayWheel.setFormatter(labelled(builder.labelDay));
        yearWheel.setValue(date.get(Calendar.YEAR));
        updateRanges();
        monthWheel.setValue(date.get(Calendar.MONTH) + 1);
        updateRanges();
        dayWheel.setValue(date.get(Calendar.DAY_OF_MONTH));

        final Calendar timeOfDay = date;
        dialog = PickerDialog.create(context, root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = (Calendar) timeOfDay.clone();
                chosen.set(Calendar.DAY_OF_MONTH, 1);
                chosen.set(Calendar.YEAR, yearWheel.getValue());
                chosen.set(Calendar.MONTH, monthWheel.getValue() - 1);
                chosen.set(Calendar.DAY_OF_MONTH, dayWheel.getValue());
                dialog.dismiss();
                if (builder.timeSelectListener != null) {
                    // The view argument is always null in this stub, whereas the library passes
                    // the view that was clicked.
                    builder.timeSelectListener.onTimeSelect(chosen.getTime(), null);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /** Limits month and day to the range start..end for the chosen year and month. */
    private void updateRanges() {
        int year = yearWheel.getValue();
        int minMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        monthWheel.setMinValue(minMonth);
        monthWheel.setMaxValue(maxMonth);
        monthWheel.setWrapSelectorWheel(false);
        int month = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int minDay = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMinValue(minDay);
        dayWheel.setMaxValue(maxDay);
        dayWheel.setWrapSelectorWheel(false);
    }

    private static NumberPicker.Formatter labelled(final String label) {
        return new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + (label == null ? "" : label);
            }
        };
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private static TextView barButton(Context context, String text, int gravity) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.rgb(0x05, 0x7d, 0xff));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(gravity);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private String labelYear;
        private String labelMonth;
        private String labelDay;
        private int textSizeContent = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** Which wheels show; year, month and day are the only kind offered here. */
        public Builder setType(Type type) {
            // The type argument is ignored in this stub. The library shows the wheels that the
            // chosen Type names.
            return this;
        }

        /** Texts after each wheel's value; hours, minutes and seconds have no wheel here. */
        public Builder setLabel(String label_year, String label_month, String label_day,
                                String label_hours, String label_mins, String label_seconds) {
            this.labelYear = label_year;
            this.labelMonth = label_month;
            this.labelDay = label_day;
            return this;
        }

        /** Accepted for the library's API; the NumberPicker wheels keep their own divider. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentSize(int textSizeContent) {
            this.textSizeContent = textSizeContent;
            return this;
        }

        /** The date first shown. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The earliest and latest date that can be picked. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}

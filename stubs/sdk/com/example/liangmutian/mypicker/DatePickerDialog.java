/*
 * Stand-in for the date picker library com.example.liangmutian.mypicker, which no registry serves: a
 * dialog around Android's DatePicker, built as its callers build it. The year, month and day to start on
 * are given counted from zero (year 1 is 0, January is 0, the 1st is 0); "确定" hands the chosen
 * {year, month, day} to the listener, "取消" calls onCancel.
 */
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] date);

        void onCancel();
    }

    DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int minYear = 1900, maxYear = 2100, year, month, day;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setSelectYear(int year) {
            this.year = year + 1;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.month = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            this.day = day + 1;
            return this;
        }

        /**
         * This stub draws Android's own DatePicker with two plain buttons, and the month it hands
         * back counts from 1 while the builder takes it from 0: setSelectMonth(2) opens on March,
         * and pressing "确定" passes month 3.
         */
        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            final DatePicker picker = new DatePicker(context);
            Calendar bound = Calendar.getInstance();
            bound.set(minYear, Calendar.JANUARY, 1);
            picker.setMinDate(bound.getTimeInMillis());
            bound.set(maxYear, Calendar.DECEMBER, 31);
            picker.setMaxDate(bound.getTimeInMillis());
            picker.updateDate(year, month, day);
            Button ok = new Button(context);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDateSelected(new int[]{picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()});
                    dialog.dismiss();
                }
            });
            Button cancel = new Button(context);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel();
                    dialog.dismiss();
                }
            });
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(picker);
            layout.addView(ok);
            layout.addView(cancel);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}

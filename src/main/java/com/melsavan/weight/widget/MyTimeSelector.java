package com.melsavan.weight.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.melsavan.R;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * A dialog to pick a year and month between start and end ("yyyy-MM-dd HH:mm"); 确定 hands the
 * handler the first day of the picked month as "yyyy-MM-dd HH:mm".
 */
public class MyTimeSelector {

    public enum MODE {
        YM
    }

    private Dialog dialog;
    private NumberPicker np_year, np_month;
    private TimeSelector.ResultHandler handler;
    private int startYear, startMonth, endYear, endMonth;

    public MyTimeSelector(Context context, TimeSelector.ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        startYear = Integer.parseInt(startDate.substring(0, 4));
        startMonth = Integer.parseInt(startDate.substring(5, 7));
        endYear = Integer.parseInt(endDate.substring(0, 4));
        endMonth = Integer.parseInt(endDate.substring(5, 7));

        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_time_selector);
        np_year = dialog.findViewById(R.id.np_year);
        np_month = dialog.findViewById(R.id.np_month);
        np_year.setMinValue(startYear);
        np_year.setMaxValue(endYear);
        np_year.setValue(endYear);
        updateMonths();
        np_month.setValue(endMonth);
        np_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(String.format("%04d-%02d-01 00:00", np_year.getValue(), np_month.getValue()));
                dialog.dismiss();
            }
        });
    }

    // The months offered are limited by start in its year and by end in its year.
    private void updateMonths() {
        int year = np_year.getValue();
        np_month.setMinValue(year == startYear ? startMonth : 1);
        np_month.setMaxValue(year == endYear ? endMonth : 12);
    }

    /** Year and month is the only mode. */
    public void setMode(MODE mode) {
    }

    public void setIsLoop(boolean isLoop) {
        np_year.setWrapSelectorWheel(isLoop);
        np_month.setWrapSelectorWheel(isLoop);
    }

    public void show() {
        dialog.show();
    }
}

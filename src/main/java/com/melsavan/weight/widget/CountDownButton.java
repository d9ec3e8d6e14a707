package com.melsavan.weight.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/** A code button: start() disables it and counts 60 seconds down on its text, then restores it. */
public class CountDownButton extends Button {
    private CountDownTimer timer;
    private CharSequence text;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        cancel();
        text = getText();
        setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                CountDownButton.this.cancel();
            }
        }.start();
    }

    /** Stops the countdown and restores the button at once. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(text);
            setEnabled(true);
        }
    }
}

package com.melsavan.weight.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The loading dialog shown while a request runs. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}

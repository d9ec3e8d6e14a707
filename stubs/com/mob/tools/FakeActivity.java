// Stand-in for the MobTools library of the ShareSDK (pages hosted in one SDK activity), which can't be had here (README.md).
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

/** A page that MobUIShell hosts: show() starts the shell, which runs the page's onCreate. */
public class FakeActivity {
    protected Activity activity;

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void show(Context context, Intent i) {
        Intent intent = i == null ? new Intent() : i;
        intent.setClass(context, MobUIShell.class);
        intent.putExtra(MobUIShell.EXTRA_PAGE, MobUIShell.register(this));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onCreate() {
    }

    public Context getContext() {
        return activity;
    }

    public void setContentView(View view) {
        activity.setContentView(view);
    }

    public void finish() {
        activity.finish();
    }

    public void requestSensorPortraitOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void requestSensorLandscapeOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}

// Stand-in for the MobTools library of the ShareSDK (pages hosted in one SDK activity), which can't be had here (README.md).
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

/** The activity that runs a FakeActivity page; the page is found by the key in its intent. */
public class MobUIShell extends Activity {
    static final String EXTRA_PAGE = "page";
    private static final HashMap<String, FakeActivity> PAGES = new HashMap<>();
    private FakeActivity page;

    static synchronized String register(FakeActivity page) {
        String key = String.valueOf(System.nanoTime());
        PAGES.put(key, page);
        return key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (MobUIShell.class) {
            page = PAGES.get(getIntent().getStringExtra(EXTRA_PAGE));
        }
        page.setActivity(this);
        page.onCreate();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            synchronized (MobUIShell.class) {
                PAGES.remove(getIntent().getStringExtra(EXTRA_PAGE));
            }
        }
        super.onDestroy();
    }
}

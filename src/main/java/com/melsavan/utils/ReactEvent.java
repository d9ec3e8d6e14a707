package com.melsavan.utils;

import com.facebook.react.bridge.Callback;

/** Keeps the JS callback of the last startExtension until the payment is done. */
public class ReactEvent {

    private static ReactEvent instance;
    private Callback callback;

    public static synchronized ReactEvent getInstance() {
        if (instance == null) {
            instance = new ReactEvent();
        }
        return instance;
    }

    public void initCallBack(Callback callback) {
        this.callback = callback;
    }

    public void sendCall() {
        callback.invoke();
    }
}

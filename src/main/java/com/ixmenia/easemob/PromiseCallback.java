/*
 * Adapts Hyphenate callbacks to one React Native promise: success resolves with null, and an error
 * rejects with the code as a string plus the message.
 */
package com.ixmenia.easemob;

import com.facebook.react.bridge.Promise;
import com.hyphenate.EMCallBack;

public class PromiseCallback implements EMCallBack {
    private Promise promise = null;
    /**
     * Set after the first resolve or reject, so later success or error callbacks leave the promise
     * untouched.
     */
    private boolean hasCalled = false;

    PromiseCallback(Promise promise) {
        this.promise = promise;
    }

    public void onSuccess() {
        // the promise may only be settled once
        try {
            if (!hasCalled) {
                this.promise.resolve(null);
                hasCalled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String error) {
        if (!hasCalled) {
            this.promise.reject("" + code, error);
            hasCalled = true;
        }
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}

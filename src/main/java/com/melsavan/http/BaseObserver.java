/*
 * Base RxJava observer for BaseEntity responses: it shows a dialog from subscription until
 * completion or error, passes the payload to onHandleSuccess on success and toasts the message
 * otherwise.
 */
package com.melsavan.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.melsavan.weight.widget.CustomDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    private static final String TAG = "BaseObserver";
    private Context mContext;
    private CustomDialog customDialog;

    protected BaseObserver(Context context) {
        // Toasts use the application context, while the dialog is built from the context exactly
        // as passed in.
        mContext = context.getApplicationContext();
        customDialog = new CustomDialog(context);
    }

    @Override
    public void onSubscribe(Disposable d) {
        customDialog.show();
    }

    @Override
    public void onNext(BaseEntity<T> value) {
        if (value.isSuccess()) {
            T t = value.getData();
            onHandleSuccess(t);
        } else if(value.getCode()!=201){
            onHandleError(value.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("请求错误了","请求了哟");
        Log.e(TAG, "onError:" + e.toString());
        customDialog.cancel();
        onHandleError("链接网络失败");
    }

    @Override
    public void onComplete() {
        customDialog.dismiss();
    }

    protected abstract void onHandleSuccess(T t);

    protected void onHandleError(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}

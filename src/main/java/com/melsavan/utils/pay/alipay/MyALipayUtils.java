package com.melsavan.utils.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import member.event.PayStatus;

import org.greenrobot.eventbus.EventBus;

/** Pays an order through Alipay and posts the outcome as a PayStatus (200 when paid). */
public class MyALipayUtils {

    private MyALipayUtils(ALiPayBuilder builder) {
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        // PayTask waits for Alipay's answer, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                String resultStatus = result.get("resultStatus");
                // 9000 is paid; any other resultStatus (6001 cancelled, 4000 failed...) is passed on.
                int status = "9000".equals(resultStatus) ? 200 : Integer.parseInt(resultStatus);
                EventBus.getDefault().post(new PayStatus(status));
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils(this);
        }
    }
}

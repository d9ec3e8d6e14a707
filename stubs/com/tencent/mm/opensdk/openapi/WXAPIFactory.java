// Stand-in for the WeChat OpenSDK, which can't be had here: billing, so WeChat answers a payment
// cancelled (-2) unless a test's own call sets paid. As the real one does, the answer goes to the
// app's <package>.wxapi.WXPayEntryActivity in the intent's extras (README.md).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String TYPE = "command_type";
    private static final String ERR_CODE = "err_code";
    private static final String ERR_STR = "err_str";
    private static final String TRANSACTION = "transaction";
    private static final String PREPAY_ID = "prepay_id";

    private static volatile boolean paid;

    /** For tests only: whether WeChat answers the next payments paid. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * The checkSignature argument is ignored here, while the OpenSDK uses it to verify the
     * installed WeChat app's signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only a complete PayReq for the registered app id is accepted; the OpenSDK's
                // sendReq also sends other request types, such as login or sharing requests.
                if (!(req instanceof PayReq) || !((PayReq) req).checkArgs() || !((PayReq) req).appId.equals(registered)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(TYPE, req.getType());
                intent.putExtra(ERR_CODE, paid ? 0 : -2);
                intent.putExtra(ERR_STR, paid ? "" : "用户取消");
                intent.putExtra(TRANSACTION, req.transaction);
                intent.putExtra(PREPAY_ID, ((PayReq) req).prepayId);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(ERR_STR);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                resp.prepayId = intent.getStringExtra(PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

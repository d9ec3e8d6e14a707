/*
 * Lets the user pick WeChat Pay or Alipay, fetches the matching payment order from the server and
 * hands it to the chosen payment utility. The outcome comes back as a PayStatus event through
 * EventBus. A status of 200 triggers setSuccess, which reports the payment to the server and then
 * shows a success dialog that closes the screen after one second. Any other status opens a failure
 * dialog. The index field is the one piece of state linking the selection, the order request and
 * the type code sent in setSuccess.
 */
package member.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.melsavan.R;
import com.melsavan.http.BaseEntity;
import com.melsavan.http.BaseObserver;
import com.melsavan.http.RetrofitFactory;
import com.melsavan.utils.pay.alipay.MyALipayUtils;
import com.melsavan.utils.pay.wxpay.WXPayUtils;

import io.reactivex.Observable;

import member.entity.WXPayEntity;
import member.event.PayStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_wx, ll_zfb;
    private Button btn_save;
    private CheckBox cb_wx, cb_zfb;
    private ImageView iv_back;
    private String uid, token;
    /**
     * Starts at 1, so pressing btn_save without touching either row requests an Alipay order.
     */
    private int index = 1; //当前支付的方式，0-微信，1-支付宝

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so getMsg receives PayStatus only
        // while the screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_pay_layout);
        uid = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        cb_wx = findViewById(R.id.cb_wx);
        cb_zfb = findViewById(R.id.cb_zfb);
        ll_wx = findViewById(R.id.ll_wx);
        ll_zfb = findViewById(R.id.ll_zfb);
        btn_save = findViewById(R.id.btn_save);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.this.finish();
            }
        });
    }

    private void initListener() {
        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save: {
                if (index == 0){
                    getWxPayContent();    // 启动微信支付功能
                }else{
                    getAliPayContent();   // 启动支付宝支付功能 ,返回支付字符串
                }
                break;
            }
            case R.id.ll_wx: {
                // showCheck updates only the two checkboxes, and the field is set separately. Both
                // must change together, or the ticked box and the order request would disagree.
                showCheck(0);
                index = 0;
                break;
            }
            case R.id.ll_zfb: {
                showCheck(1);
                index = 1;
                break;
            }
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field, and any value other than 0 ticks the Alipay box. This
     * method neither reads nor changes the field itself.
     */
    private void showCheck(int index) {
        if (index == 0) {
            cb_wx.setChecked(true);
            cb_zfb.setChecked(false);
        } else {
            cb_wx.setChecked(false);
            cb_zfb.setChecked(true);
        }
    }

    private void showSuccess() {
        View view = LayoutInflater.from(PayActivity.this).inflate(R.layout.dialog_pay_success, null, false);
        AlertDialog dialog = new AlertDialog
                .Builder(PayActivity.this, R.style.my_no_background)
                .setView(view)
                .create();
        dialog.show();
        // The Handler posts on the looper of the thread that created it. After 1000 ms it closes
        // the dialog and the activity together.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
                PayActivity.this.finish();
            }
        }, 1000);
    }

    private void setSuccess(){
        String type;
        // Maps the selection to the server's code: index 0 (WeChat) sends "2", and index 1
        // (Alipay) sends "1".
        if (index == 0){
            type = "2";
        }else {
            type = "1";
        }

        Observable<BaseEntity<String>> observable = RetrofitFactory.getInstance().setAppPay(uid,token,"SUCCESS",type);
        observable.compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        showSuccess();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        PayActivity.this.finish();
                    }
                });
    }

    private void showFail() {
        View view = LayoutInflater.from(PayActivity.this).inflate(R.layout.dialog_pay_fail, null, false);
        TextView tv_cencel = view.findViewById(R.id.tv_cencel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        AlertDialog dialog = new AlertDialog
                .Builder(PayActivity.this, R.style.my_no_background)
                .setView(view)
                .create();
        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the payment screen. OK only closes the dialog, keeping the user
                // here to choose a method and try again.
                PayActivity.this.finish();
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void getWxPayContent(){
        Observable<BaseEntity<WXPayEntity>> observable = RetrofitFactory.getInstance().getWXPay(uid, token);
        observable.compose(compose(this.<BaseEntity<WXPayEntity>>bindToLifecycle()))
                .subscribe(new BaseObserver<WXPayEntity>(this) {
                    @Override
                    protected void onHandleSuccess(WXPayEntity wxPayEntity) {
                        // 启动微信支付模块
                        Log.e("微信支付",wxPayEntity.toString());
                        // Each builder field is copied as returned by the server, including its
                        // sign, and the built object then starts the WeChat request from this
                        // activity.
                        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                        builder.setAppId(wxPayEntity.getAppid())
                                .setPartnerId(wxPayEntity.getMch_id())
                                .setPrepayId(wxPayEntity.getPrepay_id())
                                .setPackageValue(wxPayEntity.getPackageX())
                                .setNonceStr(wxPayEntity.getNonce_str())
                                .setTimeStamp(wxPayEntity.getTimestamp())
                                .setSign(wxPayEntity.getSign())
                                .build().toWXPayNotSign(PayActivity.this);
                    }
                });
    }

    /**
     * Public, unlike getWxPayContent, but called here only from btn_save when index is not 0.
     */
    public void getAliPayContent() {
        Observable<BaseEntity<String>> observable = RetrofitFactory.getInstance().getAliPay(uid, token);
        observable.compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String orderInfo) {
                        //启动支付宝支付模块
                        MyALipayUtils.ALiPayBuilder builder = new MyALipayUtils.ALiPayBuilder();
                        // The order string from the server goes to the Alipay utility unchanged.
                        // Nothing in this callback reads a result; this screen reacts to the
                        // outcome only through getMsg.
                        builder.build().toALiPay(PayActivity.this, orderInfo);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(PayStatus pay) {
        // Only 200 counts as paid. Every other status, whichever method was used, opens the
        // failure dialog.
        if(pay.getStatus() == 200){
            // 给后台发送消息，将支付消息传递给后台
            setSuccess();
        }else{
            showFail();
        }
    }
}

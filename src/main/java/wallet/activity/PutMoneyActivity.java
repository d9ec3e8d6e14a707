/*
 * Runs a two-way withdrawal form: the user picks the wx or zfb path, requests a verification code
 * for the account phone, fills in the fields and submits. index records the chosen path and
 * decides which submit method btn_save calls, and showCheck keeps the checkboxes and the two input
 * panels in step with it. getYZM sends the phone field, which stays empty until the response to
 * getPhone arrives. The wx path also needs openId, which is set only by a successful ShareSDK
 * login started from loginWx. Each successful submit posts a WalletEvent and closes the screen.
 */
package wallet.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.mob.share.login.LoginApi;
import com.example.mob.share.login.OnLoginListener;
import com.example.mob.share.login.UserInfo;
import com.melsavan.R;
import com.melsavan.http.BaseEntity;
import com.melsavan.http.BaseObserver;
import com.melsavan.http.RetrofitFactory;
import com.melsavan.weight.widget.CountDownButton;

import io.reactivex.Observable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import wallet.event.WalletEvent;

/***
 * 提现金额
 */
public class PutMoneyActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox cb_wx, cb_zfb;
    private LinearLayout ll_wx, ll_zfb;
    private LinearLayout ll_wxzf, ll_zfbzf;
    private Button btn_save;
    private LinearLayout ll_notes;
    /**
     * Set only in the login callback; it stays null until then, and WXPut refuses to submit while
     * it is empty.
     */
    private String openId;
    private TextView tv_wx;
    /**
     * Countdown buttons for code requests; tapping either one first cancels the other.
     */
    private CountDownButton cdb_wx, cdb_zfb;
    private TextView tv_phone, tv_phone1;
    private ImageView iv_back;
    private EditText et_wxyzm, et_money, et_zfb, et_name, et_aliyzm;
    private String uid;
    private String token;
    private String money;
    private TextView tv_all_money;
    /**
     * 0 selects the wx path and any other value selects the zfb path; it starts at 1, so the zfb
     * path is used until ll_wx is tapped.
     */
    private int index = 1;
    /**
     * Empty until getPhone succeeds; getYZM, WXPut and AliPut all send this value.
     */
    private String phone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_money_layout);
        uid = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
        money = getIntent().getStringExtra("money");
        initView();
        initListener();
        // getPhone runs after the views exist because its callback writes to tv_phone and
        // tv_phone1.
        getPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        cb_wx = findViewById(R.id.cb_wx);
        cb_zfb = findViewById(R.id.cb_zfb);
        ll_wx = findViewById(R.id.ll_wx);
        ll_zfb = findViewById(R.id.ll_zfb);

        ll_wxzf = findViewById(R.id.ll_wxzf);
        ll_zfbzf = findViewById(R.id.ll_zfbzf);

        btn_save = findViewById(R.id.btn_save);
        ll_notes = findViewById(R.id.ll_notes);

        tv_wx = findViewById(R.id.tv_wx);
        cdb_wx = findViewById(R.id.cdb_wx);
        cdb_zfb = findViewById(R.id.cdb_zfb);
        tv_phone = findViewById(R.id.tv_phone);
        tv_phone1 = findViewById(R.id.tv_phone1);

        iv_back = findViewById(R.id.iv_back);
        et_wxyzm = findViewById(R.id.et_wxyzm);
        et_money = findViewById(R.id.et_money);
        et_zfb = findViewById(R.id.et_zfb);
        et_name = findViewById(R.id.et_name);
        et_aliyzm = findViewById(R.id.et_aliyzm);
        tv_all_money = findViewById(R.id.tv_all_money);


        // money is the balance string from the Intent, shown without any formatting.
        tv_all_money.setText("可用余额   " + money + "元");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initListener() {
        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        ll_notes.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        cdb_wx.setOnClickListener(this);
        cdb_zfb.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Submits by the path last chosen, not by which panel the user filled in; the
                // fields of the other panel are ignored.
                if (index == 0) {
                    WXPut();
                } else {
                    AliPut();
                }
                break;
            case R.id.ll_notes:
                showXzDialog();
                break;
            case R.id.ll_zfb:
                // showCheck takes the new index as a parameter, so it can run before the field is
                // updated.
                showCheck(1);
                index = 1;
                break;
            case R.id.ll_wx:
                showCheck(0);
                index = 0;
                break;
            case R.id.tv_wx:
                loginWx();
                break;
            case R.id.cdb_wx:
                // Cancelling the other countdown first keeps at most one running; the tapped one
                // starts only after the code request succeeds.
                cdb_zfb.cancel();
                getWxPay();
                break;
            case R.id.cdb_zfb:
                cdb_wx.cancel();
                getZfbPay();
                break;
        }
    }

    /**
     * 微信登录
     */
    private void loginWx() {
        // A new LoginApi, with its own listener, is built for each tap.
        final LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(Wechat.NAME);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(final String platform, final HashMap<String, Object> res) {
                // The view update is posted with runOnUiThread because tv_wx must be changed on
                // the main thread.
                PutMoneyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Platform plat = ShareSDK.getPlatform(platform);
                        // openid is read from ShareSDK's stored data for the platform, not from
                        // res.
                        String openid = plat.getDb().get("openid");
                        Log.e("openid", openid);
                        openId = openid;
                        // Only the label changes to show the binding; nothing is sent to the
                        // server here.
                        tv_wx.setText("已绑定");
                    }
                });
                return false;
            }

            @Override
            public boolean onRegister(UserInfo info) {
                return true;
            }
        });
        api.login(this);
    }


    /**
     * 选中操作
     */
    private void showCheck(int index) {
        // index 0 shows the wx panel and checks cb_wx, and any other value shows the zfb panel.
        // Each branch sets both checkboxes and both panels, so exactly one of each is active.
        if (index == 0) {
            cb_wx.setChecked(true);
            cb_zfb.setChecked(false);

            ll_wxzf.setVisibility(View.VISIBLE);
            ll_zfbzf.setVisibility(View.GONE);

        } else {
            cb_wx.setChecked(false);
            cb_zfb.setChecked(true);
            ll_wxzf.setVisibility(View.GONE);
            ll_zfbzf.setVisibility(View.VISIBLE);

        }
    }

    /***
     * 显示说明
     */

    private void showXzDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_put_notes_layout, null, false);
        final TextView tv_ok = view.findViewById(R.id.tv_ok);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.my_no_background).setView(view).create();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void getWxPay() {
        getYZM(9);
    }

    /***
     * 获取手机号
     */
    public void getPhone() {
        Observable<BaseEntity<String>> observable = RetrofitFactory.getInstance().getPhone(uid, token);
        observable.compose(compose(this.<BaseEntity<String>>bindToLifecycle())).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String t) {
                // Stored before showPhone, so both labels and the later code and submit requests
                // use it.
                phone = t;
                showPhone();
            }
        });
    }

    private void showPhone() {
        tv_phone.setText(phone);
        tv_phone1.setText(phone);
    }


    /**
     * The type is sent as a string alongside phone: getWxPay passes 9 and getZfbPay passes 8, and
     * the same value later picks which countdown to start.
     */
    private void getYZM(final int type) {
        Observable<BaseEntity<String>> observable = RetrofitFactory.getInstance().getYzm(phone, type + "");
        observable.compose(compose(this.<BaseEntity<String>>bindToLifecycle())).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String t) {
                // Only 9 starts cdb_wx and any other type starts cdb_zfb; either countdown begins
                // only after the server has accepted the request.
                if (type == 9) {
                    cdb_wx.start();
                } else {
                    cdb_zfb.start();
                }
            }
        });
    }

    private void getZfbPay() {
        getYZM(8);
    }


    /**
     * 微信提现
     */

    private void WXPut() {
        String yzm = et_wxyzm.getText().toString();
        String moeny = et_money.getText().toString();
        // The checks run in the order code, amount, openId, and only the first missing value is
        // toasted.
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(moeny)) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(openId)) {
            Toast.makeText(this, "请绑定微信", Toast.LENGTH_SHORT).show();
        } else {
            // Sends the code from et_wxyzm, the shared et_money amount and the phone loaded by
            // getPhone; the amount is not checked as a number here.
            Observable<BaseEntity<String>> observable = RetrofitFactory.getInstance().wxPayToUser(uid, token, openId, moeny, phone, yzm);
            observable.compose(compose(this.<BaseEntity<String>>bindToLifecycle())).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String t) {
                    // Unlike AliPut, a successful submit shows no toast before the screen closes.
                    EventBus.getDefault().post(new WalletEvent());
                    finish();
                }
            });
        }

    }


    /***
     * 支付宝提现
     */

    private void AliPut() {
        String yzm = et_aliyzm.getText().toString();
        String moeny = et_money.getText().toString();
        String aliZh = et_zfb.getText().toString();
        String aliName = et_name.getText().toString();
        // The checks run in the order code, amount, account, name; the first empty field is
        // toasted and nothing is sent.
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(moeny)) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(aliZh)) {
            Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(aliName)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else {
            // The amount field is shared with the wx path, while the code comes from et_aliyzm
            // rather than et_wxyzm.
            Observable<BaseEntity<String>> observable = RetrofitFactory.getInstance().aliPayToUser(uid, token, aliName, aliZh, moeny, phone, yzm);
            observable.compose(compose(this.<BaseEntity<String>>bindToLifecycle())).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String t) {
                    // The event is posted before the toast and finish, so subscribers are told
                    // while this screen is still open.
                    EventBus.getDefault().post(new WalletEvent());
                    Toast.makeText(PutMoneyActivity.this, "支付宝提现成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }
}

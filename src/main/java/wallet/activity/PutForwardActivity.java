/*
 * Lets the user submit an amount to withdraw. onCreate reads uid, token and a balance string from
 * the Intent, shows the balance, and routes taps on the save button and the notes row through this
 * class's onClick. A non-empty amount is sent with turnOutMoney. On success the server's message
 * is toasted, a WalletEvent is posted on the default EventBus and the screen closes.
 */
package wallet.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.melsavan.R;
import com.melsavan.http.BaseEntity;
import com.melsavan.http.BaseObserver;
import com.melsavan.http.RetrofitFactory;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import wallet.event.WalletEvent;

/***
 * 提现
 */
public class PutForwardActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_back;
    private TextView tv_money;
    private EditText et_money;
    private Button btn_save;
    private String uid;
    private String token;
    private LinearLayout ll_xz;
    /**
     * Balance text passed in by the launcher; it is only displayed and is never compared with the
     * entered amount.
     */
    private String money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_layout);
        uid = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
        money = getIntent().getStringExtra("money");
        initView();
        // initListener must follow initView because it registers on btn_save and ll_xz, which
        // initView looks up.
        initListener();
    }

    private void initView() {
        ll_xz = findViewById(R.id.ll_xz);
        btn_save = findViewById(R.id.btn_save);
        et_money = findViewById(R.id.et_money);
        tv_money = findViewById(R.id.tv_money);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_money.setText(money);
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in initListener reach this method; iv_back has its own
        // listener.
        switch (view.getId()) {
            case R.id.btn_save:
                turnOutMoney();
                break;
            case R.id.ll_xz:
                showXzDialog();
                break;
        }
    }

    /**
     * 提现金额
     */

    private void turnOutMoney() {

        // This local shadows the money field, so the entered amount is sent rather than the
        // displayed balance.
        String money = et_money.getText().toString();
        // An empty field does nothing and shows no message; any non-empty text, numeric or not, is
        // passed to the server exactly as entered.
        if (!TextUtils.isEmpty(money)) {
            Observable<BaseEntity<String>> observable = RetrofitFactory.getInstance().turnOutMoney(uid, token, money);
            observable.compose(compose(this.<BaseEntity<String>>bindToLifecycle())).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String t) {
                    Toast.makeText(PutForwardActivity.this, t, Toast.LENGTH_LONG).show();
                    // Posted before finish, so any subscriber to WalletEvent is told of the
                    // withdrawal.
                    EventBus.getDefault().post(new WalletEvent());
                    finish();
                }
            });

        }
    }

    private void showXzDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_notes_layout, null, false);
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

    private void initListener() {
        btn_save.setOnClickListener(this);
        ll_xz.setOnClickListener(this);
    }
}

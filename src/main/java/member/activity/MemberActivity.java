/*
 * Decides whether the user goes straight to payment or must first submit a code. On creation it
 * reads uid and token from the intent and asks the server for the user's status, and a successful
 * reply sets type to 1. The save button then opens PayActivity when type is 1. Otherwise it shows
 * a dialog whose entry is sent through setCID, and success there also opens PayActivity. A
 * PayStatus event of 200, delivered through EventBus, notifies ReactEvent and closes the screen.
 */
package member.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.melsavan.R;
import com.melsavan.http.BaseEntity;
import com.melsavan.http.BaseObserver;
import com.melsavan.http.RetrofitFactory;
import com.melsavan.utils.ReactEvent;

import io.reactivex.Observable;

import member.event.PayStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberActivity extends BaseActivity implements View.OnClickListener {

    private String uid, token;
    private Button btn_save;
    private ImageView iv_back;
    /**
     * Stays 0 until a status or code request succeeds, then becomes 1. Only 1 lets btn_save skip
     * the code dialog and open PayActivity.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so getMsg can receive PayStatus. The matching unregister
        // is in onDestroy, and without it the finished activity would stay subscribed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_member_layout);
        uid = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
        initView();
        initLinster();
        // Runs after the views exist. While this request is pending, type is still 0, so an early
        // tap on btn_save shows the code dialog.
        getStatus();
    }

    private void initView() {
        btn_save = findViewById(R.id.btn_save);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberActivity.this.finish();
            }
        });
    }

    private void initLinster() {
        btn_save.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save: {
                if (type == 1) {
                    startPay();
                } else {
                    showExtensionDialog();
                }
                break;
            }
            default:
                break;
        }
    }

    private void startPay() {
        Intent intent = new Intent(MemberActivity.this, PayActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void showExtensionDialog() {
        View view = LayoutInflater.from(MemberActivity.this).inflate(R.layout.dialog_extension_num, null, false);
        TextView tv_cencel = view.findViewById(R.id.tv_cencel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        EditText et_extension = view.findViewById(R.id.et_extension);
        AlertDialog dialog = new AlertDialog
                .Builder(MemberActivity.this, R.style.my_no_background)
                .setView(view)
                .create();
        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so an empty entry only shows a
                // toast and the user must tap btn_save again to retry.
                dialog.dismiss();
                String cid = et_extension.getText().toString();
                if (!TextUtils.isEmpty(cid))
                    setCID(cid);
                else{
                    Toast.makeText(MemberActivity.this, "请输入验证码!", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    private void setCID(String cid) {

        // Sends the entered code with uid and token. On success, type is set to 1 so later taps go
        // straight to payment, and PayActivity opens at once.
        Observable<BaseEntity<String>> observable = RetrofitFactory.getInstance().setCID(uid, token, cid);
        observable.compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        type = 1;
                        Toast.makeText(MemberActivity.this, "填写成功！", Toast.LENGTH_LONG).show();
                        startPay();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(PayStatus pay) {
        // Any other status is ignored here. PayActivity, subscribed to the same event while it is
        // alive, shows its own failure dialog.
        if(pay.getStatus() == 200){
            ReactEvent.getInstance().sendCall();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getStatus(){
        Observable<BaseEntity<String>> observable = RetrofitFactory.getInstance().getUserStatus(uid, token);
        observable.compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        // The response body is not inspected, so any call that reaches
                        // onHandleSuccess counts as an active status. Otherwise type stays 0.
                        type =1;
                    }
                });
    }
}

/*
 * Shows one level of a team as a list. onCreate reads uid, token and tid from the launching
 * Intent, wires the views, builds an adapter over an empty list and then requests the team for
 * tid. The response fills the shared dataList that the adapter already holds and sets the two
 * count labels. Tapping a member starts a new TeamActivity for that member's id with the same uid
 * and token, so each level opens as a separate screen on the back stack.
 */
package team.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.melsavan.R;
import com.melsavan.http.BaseEntity;
import com.melsavan.http.BaseObserver;
import com.melsavan.http.RetrofitFactory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import team.adapter.TeamAdapter;
import team.entity.BaseTeamEntity;
import team.entity.TeamEntity;

public class TeamActivity extends BaseActivity {

    private LinearLayout ll_notes;
    private RecyclerView rv_team;
    private ImageView iv_back;
    private TextView tv_size;
    private String uid, token;
    private TextView tv_all;
    /**
     * Created in initAdpter and shared by reference with TeamAdapter; it must be filled in place,
     * not replaced, for notifyDataSetChanged to show the new rows.
     */
    private List<TeamEntity> dataList;
    private TeamAdapter adapter;
    private String tid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        uid = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
        tid = getIntent().getStringExtra("tid");
        // initView must run before initAdpter, which uses rv_team, and both must run before
        // getData, whose callback writes to dataList, adapter and the count labels.
        initView();
        initAdpter();
        getData();
    }


    private void initAdpter() {

        rv_team.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        dataList = new ArrayList<>();
        adapter = new TeamAdapter(this, dataList);
        rv_team.setAdapter(adapter);

        adapter.setOnItemOnClickListener(new TeamAdapter.OnItemOnClickListener() {
            @Override
            public void onClick(int position, TeamEntity item) {

                Intent intent = new Intent(TeamActivity.this, TeamActivity.class);
                // The id is turned into a String by concatenation because onCreate reads tid back
                // with getStringExtra.
                intent.putExtra("tid", "" + item.getId());
                intent.putExtra("token", token);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });


    }


    private void initView() {

        tv_size = findViewById(R.id.tv_size);
        rv_team = findViewById(R.id.rv_team);
        iv_back = findViewById(R.id.iv_back);
        tv_all = findViewById(R.id.tv_all);
        ll_notes = findViewById(R.id.ll_notes);

        ll_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showXzDialog();
            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * 获取数据
     */
    private void getData() {
        // The compose helper comes from BaseActivity, and bindToLifecycle ties the subscription to
        // this activity's lifecycle.
        Observable<BaseEntity<BaseTeamEntity>> observable = RetrofitFactory.getInstance().getTeam(uid, token, tid);
        observable.compose(compose(this.<BaseEntity<BaseTeamEntity>>bindToLifecycle())).subscribe(new BaseObserver<BaseTeamEntity>(this) {
            @Override
            protected void onHandleSuccess(BaseTeamEntity t) {
                // addAll appends to the existing list; getData is called only from onCreate, so
                // the list is still empty at this point.
                dataList.addAll(t.getResult());
                adapter.notifyDataSetChanged();
                tv_size.setText("" + t.getNum());
                tv_all.setText("" + t.getTotalNum());
            }
        });


    }


    private void showXzDialog() {

        // The notes layout is inflated without a parent because the AlertDialog supplies its own
        // window; the only handler is on tv_ok, which closes the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_team, null, false);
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
}

/*
 * Shows the user's bonus balance and total bonus, plus a paged list of bonus records for one
 * chosen month, with pull-to-refresh and load-more. onCreateView registers with EventBus, reads
 * uid and token from the host activity's intent and sets the month filter to the current month.
 * onViewCreated then builds the views and starts both requests. Choosing a month or pulling to
 * refresh goes back to page 1, so the next result replaces the list, while loading more appends
 * later pages up to mMaxPage. A posted WalletEvent reloads only the balances, and tv_zc passes the
 * current bonus on to PutForwardActivity.
 */
package wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseFragment;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.kennyc.view.MultiStateView;
import com.melsavan.R;
import com.melsavan.http.BaseEntity;
import com.melsavan.http.BaseObserver;
import com.melsavan.http.RetrofitFactory;
import com.melsavan.utils.DateUtil;
import com.melsavan.utils.StringUtils;
import com.melsavan.weight.widget.MyTimeSelector;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wallet.activity.PutForwardActivity;
import wallet.adapter.WalletAdapter;
import wallet.entity.BaseWalletListEntity;
import wallet.entity.Wallet;
import wallet.entity.WalletEntity;
import wallet.event.WalletEvent;

public class BonusFragment extends BaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private View v;
    private RecyclerView rv_content;
    private TextView tv_bonus, tv_time, tv_zc, tv_all_moeny;
    private MultiStateView mMultiStateView;
    private BGARefreshLayout mRefreshLayout;

    /**
     * time is the month filter in year-month form, such as 2019-10, sent with each list request.
     * bonus and all_bonus hold the formatted amounts from the last balance response.
     */
    private String bonus, time, all_bonus;
    private String uid, token;

    /**
     * Pages start at 1. mMaxPage also starts at 1, so load-more does nothing until a non-empty
     * page reports the total page count.
     */
    private int mCurrentPage = 1;
    private int mMaxPage     = 1;

    private WalletAdapter adapter;
    private List<Wallet> dataList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView. EventBus throws if the same instance is
        // registered twice.
        EventBus.getDefault().register(this);
        super.onCreateView(inflater, container, savedInstanceState);
        // Derives the first month filter from the current time; getTime keeps only the year and
        // month.
        time = getTime(DateUtil.getMillon(System.currentTimeMillis()));
        v = inflater.inflate(R.layout.fragment_bonus, null);
        uid = getActivity().getIntent().getStringExtra("uid");
        token = getActivity().getIntent().getStringExtra("token");
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initAdapter();
        initRefreshLayout();
        // The balances and the first list page are requested independently; neither waits for the
        // other.
        getWallet();
        getBounsList();
    }

    // 初始化刷新内容
    private void initRefreshLayout() {
        // The view stays empty until a non-empty page switches it to the content.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        viewHolder.setLoadMoreBackgroundColorRes(R.color.black);
        viewHolder.setRefreshViewBackgroundColorRes(R.color.white);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
    }

    private void initListener() {
        tv_time.setOnClickListener(this);
        tv_zc.setOnClickListener(this);
    }

    private void initView() {
        rv_content = v.findViewById(R.id.rv_bonus);
        tv_bonus = v.findViewById(R.id.tv_bonus);
        tv_time = v.findViewById(R.id.tv_time);
        tv_zc = v.findViewById(R.id.tv_zc);
        tv_all_moeny = v.findViewById(R.id.tv_all_moeny);
        mMultiStateView = v.findViewById(R.id.mMultiStateView);
        mRefreshLayout = v.findViewById(R.id.mRefreshLayout);
        tv_time.setText(getTimeZ(DateUtil.getMillon(System.currentTimeMillis())));
    }

    private void initAdapter() {
        rv_content.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dataList = new ArrayList<>();
        // Type 0 gives the rows the money-box icons. The adapter shares dataList, which
        // getBounsList fills in place.
        adapter = new WalletAdapter(getContext(), dataList, 0);
        rv_content.setAdapter(adapter);
    }

    /**
     * 收益信息
     */
    private void getWallet() {
        Observable<BaseEntity<WalletEntity>> observable = RetrofitFactory.getInstance().getPrice(uid, token);
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseObserver<WalletEntity>(getContext()) {
            @Override
            protected void onHandleSuccess(WalletEntity t) {
                bonus = StringUtils.doubleToString(t.getBonus());
                all_bonus = StringUtils.doubleToString(t.getTotalBonus());
                // This runs inside the subscriber callback, and showWallet posts the update to the
                // UI thread before touching the text views.
                showWallet();
            }
        });
    }

    private void showWallet() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_bonus.setText(bonus);
                tv_all_moeny.setText(all_bonus);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zc:
                startZc();
                break;
            case R.id.tv_time:
                showTimeView();
                break;
        }
    }

    private void startZc() {
        Intent intent = new Intent(getActivity(), PutForwardActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        // bonus is null until the first balance request succeeds, so a tap before then sends a
        // null money extra.
        intent.putExtra("money", bonus);
        getActivity().startActivity(intent);
    }

    // 时间选择器
    private void showTimeView() {
        // The picker spans from the start of 2010 to the current minute. Picking a month stores
        // both the hyphenated filter and the display label, then reloads from page 1.
        MyTimeSelector timeSelector = new MyTimeSelector(getContext(), new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                BonusFragment.this.time = getTime(time);
                tv_time.setText(getTimeZ(time));

                // 按时间筛选更新列表
                mCurrentPage = 1;
                getBounsList();
            }
        }, "2010-01-01 00:00", DateUtil.getMinute(System.currentTimeMillis()));

        timeSelector.setMode(MyTimeSelector.MODE.YM); // 重新选择时间日期格式
        timeSelector.setIsLoop(true);
        timeSelector.show();
    }

    // 2019-10-10 09:09 变为 2019-10
    private String getTime(String time) {
        // Expects the date first, then a space and the time, with year and month split by '-'. If
        // the date part has no '-', reading updateTimes[1] throws ArrayIndexOutOfBoundsException.
        String[] times = time.split(" ");
        String[] updateTimes = times[0].split("-");

        String thisTime = updateTimes[0] + "-" + updateTimes[1];
        return thisTime;
    }

    private String getTimeZ(String time) {
        String[] times = time.split(" ");
        String[] updateTimes = times[0].split("-");

        // Uses the same parsing as getTime but builds the display label, so 2019-10-10 09:09
        // becomes 2019年10月.
        String thisTime = updateTimes[0] + "年" + updateTimes[1] + "月";
        return thisTime;
    }


    /**
     * 获取流水,根据时间
     */
    public void getBounsList() {
        // mCurrentPage is sent as text, and its value also decides in the callback whether the
        // rows are replaced or extended.
        Observable<BaseEntity<BaseWalletListEntity>> observable = RetrofitFactory.getInstance().getMoneyList(uid, token,
                mCurrentPage + "", "10", "1", time);
        observable.compose(compose(bindToLifecycle())).subscribe(new BaseObserver<BaseWalletListEntity>(getContext()) {
            @Override
            protected void onHandleSuccess(BaseWalletListEntity t) {
                // Both indicators are ended because the same callback serves pull-to-refresh and
                // load-more.
                mRefreshLayout.endLoadingMore();
                mRefreshLayout.endRefreshing();
                List<Wallet> result = t.getData();
                // A null or empty page leaves the rows and mMaxPage as they were and shows the empty
                // view.
                if (result != null && result.size() > 0) {
                    mMaxPage = t.getTotalPage();
                    // Page 1 replaces the rows and later pages append to them. For example, with
                    // 10 rows shown and page 2 returning 10 more, the list holds 20.
                    if (mCurrentPage == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(result);
                    adapter.notifyDataSetChanged();
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                } else {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes the next success clear the old rows before adding the new
        // ones.
        mCurrentPage = 1;
        mRefreshLayout.beginRefreshing();
        getBounsList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load. With mMaxPage 3, two
        // load-more gestures fetch pages 2 and 3; a third finds 3 < 3 false and returns false.
        boolean isLoad = false;
        if (mCurrentPage < mMaxPage) {
            mCurrentPage++;
            getBounsList();
            isLoad = true;
        }
        return isLoad;
    }

    /**
     * Runs on the main thread and reloads only the balances; the record list stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(WalletEvent walletEvent) {
        getWallet();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so a later onCreateView on this instance can
        // register again without error.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

/*
 * Shows a wallet screen: the balance, fetched when the view is created and again whenever a
 * WalletEvent is posted, plus a paged list of records filtered by a chosen month. The methods
 * share the uid and token read from the host activity's intent, the month string in time, the
 * balance text in bonus, and the page counters. Pull-to-refresh, picking a month and load-more all
 * go through getWalletList, which replaces the list on page 1 and appends on later pages.
 * onViewCreated relies on onCreateView having inflated v first, since initView looks up every view
 * from it.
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

import wallet.activity.PutMoneyActivity;
import wallet.adapter.WalletAdapter;
import wallet.entity.BaseWalletListEntity;
import wallet.entity.Wallet;
import wallet.entity.WalletEntity;
import wallet.event.WalletEvent;

public class WalletFragment extends BaseFragment implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{
    private TextView tv_bonus;
    private TextView tv_time;
    private TextView tv_tx;
    private RecyclerView rv_content;
    private WalletAdapter adapter;
    private List<Wallet> dataList;

    private MultiStateView mMultiStateView;
    private BGARefreshLayout mRefreshLayout;
    /**
     * mCurrentPage is the page requested next and starts at 1, so the first response replaces
     * dataList. mMaxPage changes only when a non-empty page arrives, and it bounds load-more.
     */
    private int mCurrentPage = 1;
    private int mMaxPage = 1;

    private View v;
    private String uid;
    private String token;

    /**
     * time holds year and month as "yyyy-MM" and is sent as the list filter. bonus holds the
     * formatted balance and stays null until getWallet succeeds.
     */
    private String time;
    private String bonus;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Only the year and month before the first space are kept, e.g. "2010-01-02 00:00" becomes
        // "2010-01".
        time=getTime(DateUtil.getMillon(System.currentTimeMillis()));
        v =inflater.inflate(R.layout.fragment_wallet,null);
        uid=getActivity().getIntent().getStringExtra("uid");
        token=getActivity().getIntent().getStringExtra("token");
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initAdapter();
        initRefreshLayout();
        // The two requests are independent and are not ordered against each other.
        getWallet();
        getWalletList();

    }

    private void initListener() {
        tv_time.setOnClickListener(this);
        tv_tx.setOnClickListener(this);
    }

    private void initView() {
        rv_content=v.findViewById(R.id.rv_bonus);
        tv_bonus=v.findViewById(R.id.tv_bonus);
        tv_time=v.findViewById(R.id.tv_time);
        tv_tx=v.findViewById(R.id.tv_tx);
        mMultiStateView=v.findViewById(R.id.mMultiStateView);
        mRefreshLayout=v.findViewById(R.id.mRefreshLayout);
        // Same split as getTime, shown with 年/月 suffixes, e.g. "2010-01-02 00:00" becomes
        // "2010年01月".
        tv_time.setText(getTimeZ(DateUtil.getMillon(System.currentTimeMillis())));
    }
    private void initAdapter() {
        rv_content.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dataList = new ArrayList<>();
        adapter = new WalletAdapter(getContext(), dataList,1);
        rv_content.setAdapter(adapter);
    }
    private void initRefreshLayout() {
        // The empty state stays up until the first non-empty page switches it to content.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        mRefreshLayout.setDelegate(this);
        // The true argument enables the load-more footer, which onBGARefreshLayoutBeginLoadingMore
        // then gates.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        viewHolder.setLoadMoreBackgroundColorRes(R.color.black);
        viewHolder.setRefreshViewBackgroundColorRes(R.color.white);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
    }
    private void getWallet(){
        Observable<BaseEntity<WalletEntity>> observable=RetrofitFactory.getInstance().getPrice(uid,token);
        // The subscription is tied to the fragment lifecycle through bindToLifecycle, passed into
        // the base class's compose.
        observable.compose(compose(this.<BaseEntity<WalletEntity>>bindToLifecycle()))
                .subscribe(new BaseObserver<WalletEntity>(getContext()) {
                    @Override
                    protected void onHandleSuccess(WalletEntity t) {
                        bonus= StringUtils.doubleToString(t.getWallet());
                        showWallet();
                    }
                });
    }
    private void showWallet() {
        // The TextView update is posted to the UI thread, so it happens there whichever thread
        // onHandleSuccess runs on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_bonus.setText(bonus);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tv_time){
            showTimeView();
        }else if(view.getId()==R.id.tv_tx){
            startTx();
        }
    }
    private void startTx() {
        Intent intent=new Intent(getActivity(), PutMoneyActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("token",token);
        // bonus is passed as is, so it is null here if the balance has not loaded yet.
        intent.putExtra("money",bonus);
        getActivity().startActivity(intent);
    }
    private void showTimeView() {
        // The picker offers dates from "2010-01-02 00:00" up to the current minute, in year-month
        // mode. A pick resets to page 1, so the new month's records replace the old list instead
        // of being appended.
        final MyTimeSelector timeSelector = new MyTimeSelector(getContext(), new TimeSelector.ResultHandler() {
            @Override
            public void handle(String t) {
                time=getTime(t);
                tv_time.setText(getTimeZ(t));
               mCurrentPage=1;
               getWalletList();
            }
        }, "2010-01-02 00:00", DateUtil.getMinute(System.currentTimeMillis()));
        timeSelector.setMode(MyTimeSelector.MODE.YM);
        timeSelector.setIsLoop(true);
        timeSelector.show();
    }
    /**
     * Expects a "yyyy-MM-dd ..." string. Input without a "-" in its first token makes
     * updateTimes[1] throw ArrayIndexOutOfBoundsException.
     */
    private String getTime(String t) {
        String[] times=t.split(" ");
        String[] updateTimes=times[0].split("-");
        String time=updateTimes[0]+"-"+updateTimes[1];
        return time;
    }
    private String getTimeZ(String t) {
        String[] times=t.split(" ");
        String[] updateTimes=times[0].split("-");
        String time=updateTimes[0]+"年"+updateTimes[1]+"月";
        return time;
    }

    public void getWalletList() {
        // The page number is sent as a string, with "10" and "2" passed through unchanged, and
        // time as the month filter.
        Observable<BaseEntity<BaseWalletListEntity>> observable = RetrofitFactory.getInstance().getMoneyList(uid, token, mCurrentPage+"", "10","2",time);
        observable.compose(this.<BaseEntity<BaseWalletListEntity>>compose(this.<BaseEntity<BaseWalletListEntity>>bindToLifecycle()))
                .subscribe(new BaseObserver<BaseWalletListEntity>(getContext()) {
                    @Override
                    protected void onHandleSuccess(BaseWalletListEntity t) {
                        // Both indicators are stopped because the same callback serves
                        // pull-to-refresh and load-more.
                        mRefreshLayout.endLoadingMore();
                        mRefreshLayout.endRefreshing();
                        List<Wallet> result =t.getData();
                        // A null or empty page shows the empty state without clearing dataList and
                        // leaves mMaxPage unchanged.
                        if (result != null && result.size() > 0) {
                            mMaxPage = t.getTotalPage();
                            // Page 1 comes from a refresh or a month change, so old rows are
                            // dropped before the new ones are added.
                            if (1 == mCurrentPage) {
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
        mCurrentPage = 1;
       getWalletList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isLoad = false;
        // Returns false once the last page is reached, which tells the layout no load happened.
        // For example, with mMaxPage 3 and mCurrentPage 3 nothing is requested.
        if (mCurrentPage < mMaxPage) {
            mCurrentPage = mCurrentPage + 1;
            getWalletList();
            isLoad=true;
        }
        return isLoad;
    }

    /**
     * Delivered on the main thread. The event's contents are not read; any posted WalletEvent only
     * refetches the balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(WalletEvent walletEvent) {
        getWallet();
    }
    @Override
    public void onDestroyView() {
        // Unregistering here matches the register in onCreateView, so each created view holds
        // exactly one EventBus registration.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

/*
 * Hosts the wallet screen. It reads uid and token from the launching intent, wires a back button
 * and a tab bar with two callbacks, and keeps one fragment instance per tab inside R.id.fl_main.
 * Each fragment is created the first time its tab is selected and recorded in fragments. After
 * that it is only shown or hidden by hideOthersFragment, so it keeps its state while another tab
 * is visible. onCreate must run initView before initListener, because the listeners are attached
 * to the tb_select view that initView finds.
 */
package wallet.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.melsavan.R;

import java.util.ArrayList;
import java.util.List;

import member.wight.TabLayout;

import wallet.fragment.BonusFragment;
import wallet.fragment.WalletFragment;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TabLayout tb_select;
    private TextView tv_wallet, tv_bonus, tv_tx, tv_zc;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    private BonusFragment mBonusFragment;
    private WalletFragment mWalletFragment;

    /**
     * Every fragment this activity adds to fl_main, in creation order; hideOthersFragment walks
     * this list to hide all but one.
     */
    private List<Fragment> fragments;
    private String uid;
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        uid = getIntent().getStringExtra("uid");
        token = getIntent().getStringExtra("token");
        initView();
        initListener();
        initFragment();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // Fragments restored after the activity is recreated are removed, so each tab is added
        // once, as on a first start.
        for (Fragment restored : fragmentManager.getFragments()) {
            fragmentManager.beginTransaction().remove(restored).commitNow();
        }
        mBonusFragment = new BonusFragment();
        fragments.add(mBonusFragment);
        // The bonus tab is the one visible when the screen opens.
        hideOthersFragment(mBonusFragment, true);

    }

    private void initView() {
        tb_select = findViewById(R.id.tb_select);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initListener() {
        tb_select.setOnClickListener(this);
        tb_select.setOnclickListener(new TabLayout.OnTabLayoutOnclickListener() {
            @Override
            public void onMoney() {
                if (mBonusFragment == null) {
                    mBonusFragment = new BonusFragment();
                    fragments.add(mBonusFragment);
                    hideOthersFragment(mBonusFragment, true);
                } else {
                    hideOthersFragment(mBonusFragment, false);
                }
            }

            @Override
            public void onWallet() {
                // On the first visit to this tab the fragment is built, remembered and added;
                // later visits only toggle visibility, which keeps its loaded data.
                if (mWalletFragment == null) {
                    mWalletFragment = new WalletFragment();
                    fragments.add(mWalletFragment);
                    hideOthersFragment(mWalletFragment, true);
                } else {
                    hideOthersFragment(mWalletFragment, false);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 隐藏其他的fragment
     *
     * @param showFragment
     * @param add
     */
    private void hideOthersFragment(Fragment showFragment, boolean add) {
        // A single transaction adds the fragment when asked, shows it and hides the rest. commit
        // runs it asynchronously on the main thread, so the change is not yet applied when this
        // method returns.
        transaction = fragmentManager.beginTransaction();
        if (add) { //add 再show
            transaction.add(R.id.fl_main, showFragment);
        }
        // The loop only reaches fragments in the list, so callers add a new fragment to fragments
        // before calling; a fragment left out would never be hidden by a later tab switch.
        for (Fragment fragment : fragments) {
            if (showFragment.equals(fragment)) {
                transaction.show(fragment);//显示
            } else {
                transaction.hide(fragment);//隐藏
            }
        }
        transaction.commit();
    }
}

/*
 * Robolectric tests of the wallet screens for user 1. setUp starts a backend and opens
 * WalletActivity, whose fragment 0 is BonusFragment and fragment 1 the wallet tab. The tests cover
 * balances, paging and month filtering of record lists, and tabs surviving view and activity
 * recreation. They also cover moving bonus into the wallet, and Alipay and WeChat withdrawals with
 * their validation order and SMS codes. tearDown removes any WeChat account stored through
 * ShareSDK, so a binding made in one test does not reach the next.
 */
package wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.BackendServer;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.kennyc.view.MultiStateView;
import com.melsavan.AppTestSupport;
import com.melsavan.MainActivity;
import com.melsavan.R;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wallet.activity.PutForwardActivity;
import wallet.activity.PutMoneyActivity;
import wallet.activity.WalletActivity;
import wallet.fragment.BonusFragment;
import wallet.fragment.WalletFragment;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private BackendServer server;
    /**
     * Reassigned when the activity is recreated, so tab and the other helpers always look at the
     * current activity.
     */
    private WalletActivity w;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        MainActivity main = AppTestSupport.startApp();
        WalletModule m = AppTestSupport.module("IntentWalletModule");
        m.startExtension("1", "t1");
        w = AppTestSupport.next(main, WalletActivity.class);
    }

    @After
    public void tearDown() {
        ShareSDK.getPlatform(Wechat.NAME).getDb().removeAccount();
        AppTestSupport.closeAll();
        server.stop();
    }

    /**
     * Returns the fragment at index i of the manager. The wallet tab is only added after rl_wallet
     * is clicked, so for i == 1 the helper clicks first. In both cases it waits until more than i
     * fragments exist before reading one.
     */
    private Fragment tab(final int i) throws Exception {
        if (i == 1) {
            w.findViewById(R.id.rl_wallet).performClick();
        }
        AppTestSupport.waitFor(() -> w.getSupportFragmentManager().getFragments().size() > i);
        return w.getSupportFragmentManager().getFragments().get(i);
    }

    /**
     * Polls until the TextView shows exactly text. Amounts are compared as formatted strings, for
     * example "120.50" and not "120.5".
     */
    private static void waitText(View root, int id, String text) throws Exception {
        TextView v = root.findViewById(id);
        AppTestSupport.waitFor(() -> text.equals(v.getText().toString()));
    }

    /**
     * Item count of the fragment's rv_bonus adapter. Both tabs use this id for their record list.
     */
    private static int rows(Fragment f) {
        return ((RecyclerView) f.getView().findViewById(R.id.rv_bonus)).getAdapter().getItemCount();
    }

    /**
     * Current state of the fragment's MultiStateView. The tests expect 0 while rows are shown and
     * VIEW_STATE_EMPTY after an empty month is picked.
     */
    private static int state(Fragment f) {
        return ((MultiStateView) f.getView().findViewById(R.id.mMultiStateView)).getViewState();
    }

    /** Picks March 2010, a month without records, and waits for the empty view. */
    private static void pickEmptyMonth(Fragment f) throws Exception {
        f.getView().findViewById(R.id.tv_time).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_year)).setValue(2010);
        ((NumberPicker) picker.findViewById(R.id.np_month)).setValue(3);
        picker.findViewById(R.id.tv_select).performClick();
        // The label 2010年03月 shows the pick was applied before the list is checked for the empty
        // state.
        waitText(f.getView(), R.id.tv_time, "2010年03月");
        AppTestSupport.waitFor(() -> state(f) == MultiStateView.VIEW_STATE_EMPTY);
    }

    /**
     * The bonus tab shows 120.50 and a total of 300.00 and first loads 10 rows. The load-more
     * callback returns true when it fetches the next page, which brings the list to 12, and false
     * once nothing more is left. The wallet tab shows 80.00 with 2 rows.
     */
    @Test
    public void bonusPagesAndMonthFilters() throws Exception {
        BonusFragment bonus = (BonusFragment) tab(0);
        waitText(bonus.getView(), R.id.tv_bonus, "120.50");
        waitText(bonus.getView(), R.id.tv_all_moeny, "300.00");
        AppTestSupport.waitFor(() -> rows(bonus) == 10);
        assertEquals(0, state(bonus));
        assertTrue(bonus.onBGARefreshLayoutBeginLoadingMore(null));
        AppTestSupport.waitFor(() -> rows(bonus) == 12);
        assertFalse(bonus.onBGARefreshLayoutBeginLoadingMore(null));
        pickEmptyMonth(bonus);

        Fragment wallet = tab(1);
        waitText(wallet.getView(), R.id.tv_bonus, "80.00");
        AppTestSupport.waitFor(() -> rows(wallet) == 2 && state(wallet) == 0);
        pickEmptyMonth(wallet);
    }

    @Test
    public void tabsComeBackAfterTheirViewsOrTheScreenAreRecreated() throws Exception {
        // Detaching and re-attaching each fragment destroys and rebuilds its view. Both balances
        // must then load again, and both fragments must still be registered on EventBus.
        Fragment bonus = tab(0), wallet = tab(1);
        for (Fragment f : new Fragment[] {bonus, wallet}) {
            w.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            w.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
        waitText(wallet.getView(), R.id.tv_bonus, "80.00");
        waitText(bonus.getView(), R.id.tv_bonus, "120.50");
        assertTrue(EventBus.getDefault().isRegistered(bonus) && EventBus.getDefault().isRegistered(wallet));

        // After the activity is recreated only one fragment is restored and it is not hidden.
        // Asking for tab 1 then clicks rl_wallet and creates a WalletFragment again.
        w = AppTestSupport.recreate(w);
        assertEquals(1, w.getSupportFragmentManager().getFragments().size());
        assertFalse(tab(0).isHidden());
        assertTrue(tab(1) instanceof WalletFragment);
    }

    @Test
    public void transferOutRefreshesBothBalances() throws Exception {
        Fragment wallet = tab(1);
        waitText(wallet.getView(), R.id.tv_bonus, "80.00");
        Fragment bonus = tab(0);
        waitText(bonus.getView(), R.id.tv_bonus, "120.50");
        bonus.getView().findViewById(R.id.tv_zc).performClick();
        PutForwardActivity p = AppTestSupport.next(w, PutForwardActivity.class);
        assertEquals("120.50", ((TextView) p.findViewById(R.id.tv_money)).getText().toString());

        // et_money is still empty here, so save must leave the activity open and the server bonus
        // at 120.5.
        p.findViewById(R.id.btn_save).performClick();
        AppTestSupport.waitFor(() -> true);
        assertFalse(p.isFinishing());
        assertEquals(120.5, server.user("1").get("bonus").getAsDouble(), 0);

        ((EditText) p.findViewById(R.id.et_money)).setText("20.5");
        p.findViewById(R.id.btn_save).performClick();
        AppTestSupport.waitFor(p::isFinishing);
        assertEquals("转出成功", ShadowToast.getTextOfLatestToast());
        // Moving 20.5 turns bonus 120.50 into 100.00 and wallet 80.00 into 100.50. Both open tabs
        // must update without being reopened.
        waitText(bonus.getView(), R.id.tv_bonus, "100.00");
        waitText(wallet.getView(), R.id.tv_bonus, "100.50");
    }

    /**
     * Opens PutMoneyActivity from the wallet tab and waits until it shows user 1's phone
     * 13800000001. code later reads the issued SMS code under that number.
     */
    private PutMoneyActivity openWithdraw() throws Exception {
        Fragment wallet = tab(1);
        waitText(wallet.getView(), R.id.tv_bonus, "80.00");
        wallet.getView().findViewById(R.id.tv_tx).performClick();
        PutMoneyActivity p = AppTestSupport.next(w, PutMoneyActivity.class);
        waitText(p.getWindow().getDecorView(), R.id.tv_phone, "13800000001");
        return p;
    }

    /**
     * Types value into field, where 0 means type nothing, then clicks save and asserts the toast.
     * The toast is read right after the click, so these validation messages must appear
     * synchronously.
     */
    private static void save(PutMoneyActivity p, int field, String value, String toast) {
        if (field != 0) {
            ((EditText) p.findViewById(field)).setText(value);
        }
        p.findViewById(R.id.btn_save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks a send-code button, waits until it disables itself, then types the code the server
     * last issued for that phone and status. The tests pass 8 for Alipay and 9 for WeChat.
     */
    private void code(PutMoneyActivity p, int button, int field, String status) throws Exception {
        p.findViewById(button).performClick();
        AppTestSupport.waitFor(() -> !p.findViewById(button).isEnabled());
        ((EditText) p.findViewById(field)).setText(server.lastCode("13800000001", status));
    }

    @Test
    public void alipayWithdrawChecksInOrderThenPaysOut() throws Exception {
        PutMoneyActivity p = openWithdraw();
        save(p, 0, null, "请输入验证码");
        save(p, R.id.et_aliyzm, "1", "请输入金额");
        save(p, R.id.et_money, "30", "请输入支付宝账号");
        save(p, R.id.et_zfb, "ann@example.com", "请输入姓名");
        ((EditText) p.findViewById(R.id.et_name)).setText("Ann");
        code(p, R.id.cdb_zfb, R.id.et_aliyzm, "8");
        p.findViewById(R.id.btn_save).performClick();
        AppTestSupport.waitFor(p::isFinishing);
        assertEquals("支付宝提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(50.0, server.user("1").get("wallet").getAsDouble(), 0);
    }

    @Test
    public void wechatWithdrawNeedsBindingThenPaysOut() throws Exception {
        PutMoneyActivity p = openWithdraw();
        p.findViewById(R.id.ll_wx).performClick();
        ((EditText) p.findViewById(R.id.et_money)).setText("30");
        save(p, R.id.et_wxyzm, "1", "请绑定微信");

        ShareSDK.getPlatform(Wechat.NAME).getDb().put("userID", "wx1");
        ShareSDK.getPlatform(Wechat.NAME).getDb().put("openid", "oid1");
        p.findViewById(R.id.tv_wx).performClick();
        waitText(p.getWindow().getDecorView(), R.id.tv_wx, "已绑定");
        code(p, R.id.cdb_wx, R.id.et_wxyzm, "9");
        p.findViewById(R.id.btn_save).performClick();
        AppTestSupport.waitFor(p::isFinishing);
        assertEquals(50.0, server.user("1").get("wallet").getAsDouble(), 0);
    }
}

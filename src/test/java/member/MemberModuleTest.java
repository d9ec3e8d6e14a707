/*
 * Robolectric tests of the membership flow, where a module call opens MemberActivity, which either
 * asks for a referral code or goes straight on to PayActivity. Each payment result is checked in
 * three places: the dialog text, the user record on the backend, and how often the module callback
 * ran. Every test starts its own backend. tearDown clears both payment SDK paid flags, closes the
 * app and stops the server, so a paid flag set in one test cannot carry into the next.
 */
package member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.alipay.sdk.app.PayTask;
import com.melsavan.AppTestSupport;
import com.melsavan.MainActivity;
import com.melsavan.R;
import com.melsavan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.atomic.AtomicInteger;

import member.activity.MemberActivity;
import member.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberModuleTest {
    private BackendServer server;
    /**
     * Counts how often the callback given to startExtension runs. JUnit builds a fresh instance
     * per test, so it starts at 0 each time: a successful payment expects 1 and a failed one 0.
     */
    private final AtomicInteger calls = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // The flags are cleared here rather than at the end of each test, so they are reset even
        // when an assertion fails partway.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
        AppTestSupport.closeAll();
        server.stop();
    }

    /**
     * Opens the member screen for user uid with the token "t" + uid, for example "t1". It returns
     * MemberActivity only after the latest dialog is no longer showing, so the first click does
     * not land while that dialog is still up.
     */
    private MemberActivity open(String uid) throws Exception {
        MainActivity main = AppTestSupport.startApp();
        MemberModule module = AppTestSupport.module("IntentMemberModule");
        module.startExtension(uid, "t" + uid, args -> calls.incrementAndGet());
        MemberActivity member = AppTestSupport.next(main, MemberActivity.class);
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return member;
    }

    /**
     * Takes the first child of the latest alert dialog's custom view as a TextView. The cast
     * throws if that view is not a ViewGroup headed by a TextView.
     */
    private static String dialogText() {
        View v = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        return ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString();
    }

    /**
     * Clicks save to open the code dialog, types code into et_extension and confirms with tv_ok.
     * An empty string exercises the empty-input toast.
     */
    private static void codeDialog(MemberActivity member, String code) {
        member.findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_extension)).setText(code);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /**
     * User 1 has no referrer. An empty code is refused, and BBB222 must bind user 2 as referrer.
     * With Alipay forced to succeed, the backend then records status 1 and payType 1, the callback
     * runs once and MemberActivity finishes.
     */
    @Test
    public void noReferrerAsksCodeThenAlipayPaidTellsBackendAndJs() throws Exception {
        MemberActivity member = open("1");
        codeDialog(member, "");
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        codeDialog(member, "BBB222");
        AppTestSupport.waitFor(() -> "填写成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.user("1").get("referrer").getAsString());
        PayActivity pay = AppTestSupport.next(member, PayActivity.class);

        PayTask.setPaidForTest(true);
        pay.findViewById(R.id.btn_save).performClick();
        AppTestSupport.waitFor(() -> calls.get() == 1 && server.user("1").get("status").getAsInt() == 1);
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("支付成功", dialogText());
        assertEquals(1, server.user("1").get("payType").getAsInt());
        assertTrue(member.isFinishing());
    }

    /**
     * User 3 already has a referrer, so save leads straight to PayActivity. With the Alipay flag
     * left false, the payment fails: the callback stays at 0, the backend status stays 0 and
     * MemberActivity stays open.
     */
    @Test
    public void referrerGoesStraightToPayAndUnpaidShowsFail() throws Exception {
        MemberActivity member = open("3");
        member.findViewById(R.id.btn_save).performClick();
        PayActivity pay = AppTestSupport.next(member, PayActivity.class);
        pay.findViewById(R.id.btn_save).performClick();
        // The null check is needed because no alert dialog may exist yet when polling starts, and
        // getLatestAlertDialog then gives null.
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("支付失败", dialogText());
        assertEquals(0, calls.get());
        assertEquals(0, server.user("3").get("status").getAsInt());
        assertFalse(member.isFinishing());
    }

    /**
     * Tapping ll_wx switches to WeChat Pay. The result arrives through WXPayEntryActivity, which
     * finishes itself, and the backend then records payType 2 instead of Alipay's 1.
     */
    @Test
    public void wechatPaidAnswersThroughEntryActivity() throws Exception {
        MemberActivity member = open("4");
        member.findViewById(R.id.btn_save).performClick();
        PayActivity pay = AppTestSupport.next(member, PayActivity.class);
        pay.findViewById(R.id.ll_wx).performClick();
        WXAPIFactory.setPaidForTest(true);
        pay.findViewById(R.id.btn_save).performClick();
        // The entry activity is not started during the click itself, so the test waits for a
        // started intent before fetching it.
        AppTestSupport.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WXPayEntryActivity entry = AppTestSupport.next(pay, WXPayEntryActivity.class);
        assertTrue(entry.isFinishing());
        AppTestSupport.waitFor(() -> calls.get() == 1 && server.user("4").get("status").getAsInt() == 1);
        assertEquals(2, server.user("4").get("payType").getAsInt());
    }
}

/*
 * Exercises the Sharemodule native module against ShareSDK platforms, reading each platform's last
 * ShareParams and the latest toast. setUp clears the saved Wechat account before starting the app,
 * and tearDown destroys activities and clears it again, so login sees no account unless a test
 * stores one. Value 2 shares to Wechat as a web page, showShare sends a fixed QQ share, and value
 * 9 opens a MobUIShell panel whose grid cell shares and then finishes the panel. Login answers
 * through a callback, either with code 403 or with the account fields.
 */
package cyviRex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.melsavan.AppTestSupport;
import com.mob.tools.MobUIShell;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareModuleTest {
    private ShareModule module;

    @Before
    public void setUp() {
        // The account is cleared before the app starts, so the module never sees one left by an
        // earlier test.
        ShareSDK.getPlatform(Wechat.NAME).getDb().removeAccount();
        AppTestSupport.startApp();
        module = AppTestSupport.module("Sharemodule");
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        ShareSDK.getPlatform(Wechat.NAME).getDb().removeAccount();
    }

    @Test
    public void shareToWechatIsAWebPage() {
        // 2 selects Wechat; the remaining arguments are title, page URL, image URL and text.
        module.share(2, "T1", "http://u/1", "http://i/1.png", "text");
        Platform.ShareParams sp = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        assertEquals(Platform.SHARE_WEBPAGE, sp.getShareType());
        assertEquals("T1", sp.getTitle());
        assertEquals("http://u/1", sp.getUrl());
        assertEquals("http://i/1.png", sp.getImageUrl());
        // A completed share shows this toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showShareIsTheFixedQqShare() {
        module.showShare();
        Platform.ShareParams sp = ShareSDK.getPlatform(QQ.NAME).getLastShare();
        assertEquals("标题111", sp.getTitle());
        assertEquals("http://www.baidu.com", sp.getTitleUrl());
    }

    @Test
    public void otherValueOpensThePanelAndACellShares() {
        MobUIShell shell = openPanel("T2");
        // In the default portrait configuration, the panel asks for sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, shell.getRequestedOrientation());
        ViewGroup content = shell.findViewById(android.R.id.content);
        GridView grid = (GridView) content.getChildAt(0);
        // Idling the main looper lets the GridView lay out its cells before they are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(4, grid.getChildCount());
        // In this grid, the cell at index 2 is the one that shares to Wechat, as the title check
        // below shows.
        grid.getChildAt(2).performClick();
        Platform.ShareParams sp = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        assertEquals("T2", sp.getTitle());
        assertEquals(Platform.SHARE_WEBPAGE, sp.getShareType());
        // The panel finishes itself after a cell shares.
        assertTrue(shell.isFinishing());
    }

    @Test
    public void panelInLandscapeAsksForLandscape() {
        // Switching qualifiers to landscape before the panel opens makes it request sensor
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        MobUIShell shell = openPanel("T3");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, shell.getRequestedOrientation());
    }

    @Test
    public void loginAnswersWithTheAccountOr403() {
        final List<WritableMap> answers = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add((WritableMap) args[0]);
            }
        };
        // The first login runs with an empty Wechat database and is answered with 403.
        module.login(2, callback);
        PlatformDb db = ShareSDK.getPlatform(Wechat.NAME).getDb();
        db.put("userID", "wx-1");
        db.put("icon", "http://i/wx.png");
        db.put("nickname", "Wang");
        db.put("openid", "o-1");
        // After the database holds an account, login answers code 0 and maps userID, icon and
        // nickname to userId, userIcon and userName.
        module.login(2, callback);
        // Idling the main looper lets any answer posted there arrive before the answers are
        // counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, answers.size());
        assertEquals(403, answers.get(0).getInt("code"));
        assertEquals(0, answers.get(1).getInt("code"));
        assertEquals("wx-1", answers.get(1).getString("userId"));
        assertEquals("http://i/wx.png", answers.get(1).getString("userIcon"));
        assertEquals("Wang", answers.get(1).getString("userName"));
    }

    private MobUIShell openPanel(String title) {
        // 9 is neither 2 nor one of the fixed shares, so a panel opens. It is started from the
        // application context, so its intent is read from the application's shadow.
        module.share(9, title, "http://u/2", "http://i/2.png", "text");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return AppTestSupport.start(MobUIShell.class, intent);
    }
}

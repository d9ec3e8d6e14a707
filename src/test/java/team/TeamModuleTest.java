/*
 * Robolectric test of the team screen for user 1. It checks the direct and total member counts,
 * the per-row views of referred members, and how the phone button dials or calls depending on the
 * CALL_PHONE grant. It also checks that tapping a row opens another TeamActivity for that member.
 * The server is started inside the test, and tearDown closes the app and stops it.
 */
package team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.melsavan.AppTestSupport;
import com.melsavan.MainActivity;
import com.melsavan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import team.activity.TeamActivity;

@RunWith(RobolectricTestRunner.class)
public class TeamModuleTest {
    private BackendServer server;

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        server.stop();
    }

    /**
     * Waits for the adapter to hold rows items, then measures and lays the RecyclerView out at
     * 480x1600. RecyclerView creates child views only during layout, so without this step
     * getChildAt would return null.
     */
    private static RecyclerView loaded(TeamActivity team, int rows) throws Exception {
        RecyclerView list = (RecyclerView) team.findViewById(R.id.rv_team);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsReferredMembersAndTapOpensTheirTeam() throws Exception {
        server = AppTestSupport.startBackend();
        MainActivity main = AppTestSupport.startApp();
        TeamModule module = AppTestSupport.module("IntentTeamModule");
        module.startTeam("1", "t1");
        TeamActivity team = AppTestSupport.next(main, TeamActivity.class);
        RecyclerView list = loaded(team, 2);
        // User 1 has 2 direct members, Bob and Cai, and 3 in total: Bob's own member Dan counts
        // toward tv_all but not tv_size.
        assertEquals("2", text(team.getWindow().getDecorView(), R.id.tv_size));
        assertEquals("3", text(team.getWindow().getDecorView(), R.id.tv_all));
        View bob = list.getChildAt(0), cai = list.getChildAt(1);
        assertEquals("Bob", text(bob, R.id.tv_name));
        // Bob and Cai show opposite visibility for tv_jt and iv_ling, so both branches of the row
        // binding are checked.
        assertEquals(View.VISIBLE, bob.findViewById(R.id.tv_jt).getVisibility());
        assertEquals(View.VISIBLE, bob.findViewById(R.id.iv_ling).getVisibility());
        assertEquals("Cai", text(cai, R.id.tv_name));
        assertEquals(View.GONE, cai.findViewById(R.id.tv_jt).getVisibility());
        assertEquals(View.GONE, cai.findViewById(R.id.iv_ling).getVisibility());

        // Without the CALL_PHONE grant the dialer opens with the number; with it the call is placed.
        bob.findViewById(R.id.iv_phone).performClick();
        // getNextStartedActivity removes the intent it returns, so the later check reads the new
        // ACTION_CALL intent and not this ACTION_DIAL one.
        Intent dial = shadowOf(team).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        shadowOf(team.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        bob.findViewById(R.id.iv_phone).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(team).getNextStartedActivity().getAction());

        // Clicking the row itself, not the phone icon, opens Bob's team. It has one direct member
        // and one in total, so both counts read 1.
        bob.performClick();
        TeamActivity next = AppTestSupport.next(team, TeamActivity.class);
        RecyclerView list2 = loaded(next, 1);
        assertEquals("Dan", text(list2.getChildAt(0), R.id.tv_name));
        assertEquals("1", text(next.getWindow().getDecorView(), R.id.tv_size));
        assertEquals("1", text(next.getWindow().getDecorView(), R.id.tv_all));
    }
}

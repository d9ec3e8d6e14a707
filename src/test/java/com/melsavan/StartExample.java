package com.melsavan;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import team.TeamModule;
import team.activity.TeamActivity;

/**
 * The README's start: the app under Robolectric with the backend stand-in, and JavaScript's part
 * played by a call to a module by its JS name. Run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void openTheTeamScreenAsJavaScriptDoes() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        System.out.println("backend stand-in on port " + server.getPort());
        final MainActivity main = AppTestSupport.startApp();
        System.out.println("started " + main.getClass().getName() + " (\"melsavan\")");

        // JS: NativeModules.IntentTeamModule.startTeam("1", "t1")
        TeamModule team = AppTestSupport.module("IntentTeamModule");
        team.startTeam("1", "t1");
        final TeamActivity screen = AppTestSupport.next(main, TeamActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_team);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        System.out.println("team screen: direct members " + ((TextView) screen.findViewById(R.id.tv_size)).getText()
                + ", everyone below " + ((TextView) screen.findViewById(R.id.tv_all)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  member: " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        AppTestSupport.closeAll();
        server.stop();
    }
}

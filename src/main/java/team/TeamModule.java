/*
 * Exposes a React Native bridge module, registered under the name IntentTeamModule, whose
 * startTeam call opens TeamActivity from the current activity and passes the caller's uid and
 * token along.
 */
package team;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import team.activity.TeamActivity;

public class TeamModule extends ReactContextBaseJavaModule {

    public TeamModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @Override
    public String getName() {
        return "IntentTeamModule";
    }

    @ReactMethod
    public void startTeam(String uid, String token) {
        Intent intent = new Intent(getCurrentActivity(), TeamActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("token", token);
        // tid takes the uid value, so the first screen lists the caller's own team, while deeper
        // screens receive the tapped member's id instead.
        intent.putExtra("tid", uid);
        getCurrentActivity().startActivity(intent);

    }


}

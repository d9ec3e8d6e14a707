package com.melsavan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.melsavan.http.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as its launcher does, with a fresh backend stand-in, and plays JS's part. */
public final class AppTestSupport {
    public static final String SEED = "stubs/backend/seed.json";

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private AppTestSupport() {
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Destroys what the test started, so no screen stays registered on EventBus for the next. */
    public static void closeAll() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            if (!STARTED.get(i).get().isDestroyed()) {
                STARTED.get(i).pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    /** Recreates a started activity as a rotation does, and returns the new instance. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A recreate(A activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                return (A) controller.recreate().get();
            }
        }
        throw new AssertionError("not started here");
    }

    /** A backend on a free port with the shipped seed, and RetrofitFactory pointed at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0, SEED);
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    public static MainActivity startApp() {
        return start(MainActivity.class, null);
    }

    public static ReactApplicationContext reactContext() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
    }

    /** The module JS finds under this name. */
    @SuppressWarnings("unchecked")
    public static <T extends NativeModule> T module(String jsName) {
        return (T) reactContext().getNativeModule(jsName);
    }

    /** Starts the activity that {@code from} asked for last, and checks it is of that class. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}

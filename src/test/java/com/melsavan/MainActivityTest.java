/*
 * Checks that the test application is MainApplication and that starting MainActivity registers
 * each of six native modules under its JS name. It also checks that every module's current
 * activity is that same MainActivity instance. tearDown destroys the activities it started.
 */
package com.melsavan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void startRegistersEveryModuleAndHandsThemTheActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        MainActivity main = AppTestSupport.startApp();
        // getCurrentActivity is not public on ReactContextBaseJavaModule, so it is reached by
        // reflection with setAccessible.
        Method current = ReactContextBaseJavaModule.class.getDeclaredMethod("getCurrentActivity");
        current.setAccessible(true);
        for (String name : new String[]{"Easemob", "Sharemodule", "SelectVideoModule",
                "IntentMemberModule", "IntentTeamModule", "IntentWalletModule"}) {
            ReactContextBaseJavaModule module = AppTestSupport.module(name);
            assertNotNull(name, module);
            // assertSame compares identity, so an equal but different activity would fail.
            assertSame(name, main, current.invoke(module));
        }
    }
}

/*
 * Drives the Easemob native module from JUnit under Robolectric as JavaScript would, passing a
 * recording Promise and reading the events the app emits to JS. setUp starts the app and
 * initializes the module. Each test makes fresh accounts with unique names, and tearDown logs out
 * and destroys the started activities. The tests cover duplicate-account and wrong-password codes,
 * text delivery to another account and to oneself, unread counts, conversation deletion, and
 * rejected sends when no login was made in the test.
 */
package com.ixmenia.easemob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hyphenate.exceptions.HyphenateException;
import com.melsavan.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Chat through the "Easemob" module as JS calls it (the chat server is the in-memory stand-in). */
@RunWith(RobolectricTestRunner.class)
public class EasemobModuleTest {
    private EasemobModule module;

    /** Records how JS would see a promise settle. */
    static class P implements Promise {
        /**
         * Every resolve is appended, so a test can check that a promise settled exactly once.
         * rejected keeps only the latest reject, either a String code or the Throwable.
         */
        final List<Object> resolved = new ArrayList<>();
        Object rejected;

        @Override public void resolve(Object value) { resolved.add(value); }
        /**
         * Only the code is kept, so tests compare rejections against strings such as "202".
         */
        @Override public void reject(String code, String message) { rejected = code; }
        @Override public void reject(Throwable throwable) { rejected = throwable; }
    }

    @Before
    public void setUp() {
        AppTestSupport.startApp();
        module = AppTestSupport.module("Easemob");
        P p = new P();
        // init has to resolve once before any other module call in a test.
        module.init("melsavan#chat", p);
        assertEquals(1, p.resolved.size());
    }

    @After
    public void tearDown() {
        // Logging out first means the next test's setUp begins with no one logged in.
        module.logout();
        AppTestSupport.closeAll();
    }

    /** A fresh account (the chat server lives as long as the process), logged in unless login is false. */
    private String account(boolean login) {
        // nanoTime gives each call a distinct name, since accounts live as long as the process and
        // carry over between tests.
        String name = "u" + System.nanoTime();
        P p = new P();
        module.createAccount(name, "pw", p);
        assertEquals("success", p.resolved.get(0));
        if (login) {
            // The login result is not checked here; tests that care call login directly.
            login(name, "pw");
        }
        return name;
    }

    private P login(String name, String password) {
        P p = new P();
        module.login(name, password, p);
        return p;
    }

    @Test
    public void createAccountThenLogin() {
        String name = account(false);
        P taken = new P();
        module.createAccount(name, "other", taken);
        // A taken name rejects with a HyphenateException whose code is 203, while a wrong password
        // rejects with the plain string code "202".
        assertEquals(203, ((HyphenateException) taken.rejected).getErrorCode());
        assertEquals("202", login(name, "wrong").rejected);
        P ok = login(name, "pw");
        assertNull(ok.rejected);
        assertEquals(1, ok.resolved.size());
        // A successful login leaves EMConnectionConnectedEvent as the most recent event.
        assertEquals("EMConnectionConnectedEvent", lastEvents(1).get(0)[0]);
    }

    @Test
    public void textToAnotherAccountReachesItsConversations() {
        String bob = account(false);
        String ann = account(true);
        P sent = new P();
        module.sendTextMessage("hello", 0, bob, sent);
        assertNull(sent.rejected);
        // Logging in as bob switches the module to the receiving side, so the following calls read
        // bob's conversations.
        assertNull(login(bob, "pw").rejected);

        P list = new P();
        module.getConversationList(list);
        WritableMap conversation = ((WritableArray) list.resolved.get(0)).getMap(0);
        assertEquals(ann, conversation.getString("conversationId"));
        // The conversation is keyed by the sender, ann, and holds one unread message.
        assertEquals(1, conversation.getInt("unreadMsgCount"));
        assertEquals("hello", conversation.getMap("lastMessage").getMap("body").getString("text"));

        P messages = new P();
        module.getMessages(ann, messages);
        WritableMap message = ((WritableArray) messages.resolved.get(0)).getMap(0);
        assertEquals(ann, message.getString("from"));
        assertEquals("RECEIVE", message.getString("direct"));

        module.delMessage(ann);
        P after = new P();
        module.getConversationList(after);
        assertEquals(0, ((WritableArray) after.resolved.get(0)).size());
        // Logging in again checks that the deletion outlasts the session: ann's messages stay
        // empty after a fresh login.
        assertNull(login(bob, "pw").rejected);
        P reloaded = new P();
        module.getMessages(ann, reloaded);
        assertEquals(0, ((WritableArray) reloaded.resolved.get(0)).size());
    }

    @Test
    public void textToYourselfIsReceivedAndUnreadUntilRead() {
        String me = account(true);
        module.sendTextMessage("note", 0, me, new P());
        // Sending to yourself emits exactly two events in order: the received message, then a
        // conversation list change.
        List<Object[]> events = lastEvents(2);
        assertEquals("EMMessageReceivedEvent", events.get(0)[0]);
        assertEquals("note", ((WritableArray) events.get(0)[1]).getMap(0).getMap("body").getString("text"));
        assertEquals("EMConversationListChangeEvent", events.get(1)[0]);

        P count = new P();
        module.getMsgCount(me, count);
        // The count is 1 before setMessagesRead and 0 after it.
        assertEquals(1, count.resolved.get(0));
        module.setMessagesRead(me);
        P read = new P();
        module.getMsgCount(me, read);
        assertEquals(0, read.resolved.get(0));
    }

    @Test
    public void failedSendsAreRejectedAndNotResolved() {
        P text = new P(), location = new P(), cmd = new P();
        module.sendTextMessage("hello", 0, "bob", text);
        module.sendLocationMessage(121.5, 31.2, "Shanghai", 0, "bob", location);
        module.sendCmdMessage("typing", 0, "bob", cmd);
        for (P p : new P[] {text, location, cmd}) {
            // Each of the three send types rejects with "201" and never resolves.
            assertEquals("201", p.rejected);
            assertTrue(p.resolved.isEmpty());
        }
    }

    /** The last n events emitted to JS by this app's context. */
    private static List<Object[]> lastEvents(int n) {
        // The emitter here is a DeviceEventManagerModule.Recorder whose events list holds each
        // emission as an array of event name then payload.
        List<Object[]> events = ((DeviceEventManagerModule.Recorder) AppTestSupport.reactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)).events;
        // subList returns the last n entries in emission order; for example, with 5 events and n =
        // 2 it returns indices 3 and 4.
        return events.subList(events.size() - n, events.size());
    }
}

package com.melsavan.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import backend.BackendServer;

import com.melsavan.AppTestSupport;
import com.melsavan.MainActivity;
import com.melsavan.http.model.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private BackendServer server;
    /**
     * This is never cleared, so it accumulates every success; an unchanged value proves a later
     * call added nothing.
     */
    private final StringBuilder handled = new StringBuilder();
    private boolean done;

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
        if (server != null) {
            server.stop();
        }
    }

    /** Subscribes as the screens do and waits until the request has ended. */
    private void request(MainActivity main, Observable<BaseEntity<String>> call) throws Exception {
        // Reset before each call, because waitFor polls this flag.
        done = false;
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> done = true)
                .subscribe(new BaseObserver<String>(main) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        handled.append(s);
                    }
                });
        // waitFor idles the main looper, which is where observeOn delivers the result.
        AppTestSupport.waitFor(() -> done);
    }

    @Test
    public void successQuiet201ErrorMessageAndNoServer() throws Exception {
        server = AppTestSupport.startBackend();
        MainActivity main = AppTestSupport.startApp();
        RetrofitService service = RetrofitFactory.getInstance();

        request(main, service.getPhone("1", "t1"));
        assertEquals("13800000001", handled.toString());
        // A success shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // user 1 has no referrer: 201 is neither success nor a toast
        request(main, service.getUserStatus("1", "t1"));
        assertEquals("13800000001", handled.toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A wrong token shows this toast and does not reach onHandleSuccess.
        request(main, service.getPhone("1", "wrong"));
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the connection failure shows its own toast, and handled still
        // holds only the first phone number.
        server.stop();
        request(main, service.getPhone("1", "t1"));
        assertEquals("链接网络失败", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", handled.toString());
    }

    @Test
    public void gsonMakesUsersOfObjectsOnly() {
        assertNotNull(RetrofitFactory.GSON.fromJson("{}", User.class));
        // Both a JSON array and a JSON string yield null rather than a User.
        assertNull(RetrofitFactory.GSON.fromJson("[1]", User.class));
        assertNull(RetrofitFactory.GSON.fromJson("\"x\"", User.class));
    }
}

/*
 * Wraps an RxJava stream to subscribe on the io scheduler, deliver on the Android main thread and
 * stop with a lifecycle transformer. Subclasses pass the result to Observable.compose.
 */
package base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseActivity extends RxFragmentActivity {

    protected <T> ObservableTransformer<T, T> compose(LifecycleTransformer<T> lifecycle) {
        return onMainThread(lifecycle);
    }

    /** Runs the request on io, delivers on the main thread, and ends it with the lifecycle. */
    static <T> ObservableTransformer<T, T> onMainThread(final LifecycleTransformer<T> lifecycle) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Order matters only for threads: subscribeOn puts upstream work on io, and
                // observeOn moves everything below it, the lifecycle transformer included, to the
                // main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycle);
            }
        };
    }
}

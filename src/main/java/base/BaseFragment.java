/*
 * Gives fragments the io-to-main-thread, lifecycle-bound transformer that activities get, reusing
 * BaseActivity's static helper.
 */
package base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.ObservableTransformer;

public class BaseFragment extends RxFragment {

    protected <T> ObservableTransformer<T, T> compose(LifecycleTransformer<T> lifecycle) {
        return BaseActivity.onMainThread(lifecycle);
    }
}

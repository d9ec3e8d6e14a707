// Stand-in for the MultiStateView library (com.kennyc.view), which is not served here: a FrameLayout
// that shows its content child for VIEW_STATE_CONTENT and its child tagged "empty" for
// VIEW_STATE_EMPTY (README.md).
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_EMPTY = 2;

    private int mViewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(mViewState);
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        mViewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean empty = "empty".equals(child.getTag());
            child.setVisibility(empty == (state == VIEW_STATE_EMPTY) ? VISIBLE : GONE);
        }
    }
}

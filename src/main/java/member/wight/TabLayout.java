/*
 * Custom two-tab bar that inflates view_tab into itself and switches between a wallet tab and a
 * money tab. Tapping a tab shows that tab's indicator, hides the other one, and then calls the
 * matching method on the registered listener, if one is set.
 */
package member.wight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavan.R;

public class TabLayout extends LinearLayout {

    private RelativeLayout rl_wallet, rl_money;
    private View v_money, v_wallet, v;
    private OnTabLayoutOnclickListener mClick;
    private Context context;

    public TabLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TabLayout(Context context,
                     @Nullable AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // With this as root, inflate attaches the layout and returns the root. So v is this view,
        // and the lookups below search the inflated children.
        v = inflate(this.getContext(), R.layout.view_tab, this);
        v_money = v.findViewById(R.id.v_money);
        v_wallet = v.findViewById(R.id.v_wallet);
        rl_money = v.findViewById(R.id.rl_money);
        rl_wallet = v.findViewById(R.id.rl_wallet);

        rl_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The initial indicator state comes from the layout. The indicators change only on
                // taps, not when setOnclickListener is called.
                v_wallet.setVisibility(VISIBLE);
                v_money.setVisibility(GONE);
                if (mClick != null) {
                    mClick.onWallet();
                }
            }
        });
        rl_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_wallet.setVisibility(GONE);
                v_money.setVisibility(VISIBLE);
                if (mClick != null) {
                    mClick.onMoney();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null turns the callbacks off, while tab switching
     * still works.
     */
    public void setOnclickListener(OnTabLayoutOnclickListener mOnTabLayoutOnclickListener) {
        this.mClick = mOnTabLayoutOnclickListener;
    }

    public interface OnTabLayoutOnclickListener {
        void onWallet();

        void onMoney();
    }
}

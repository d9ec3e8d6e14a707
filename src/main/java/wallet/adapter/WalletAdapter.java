/*
 * Binds Wallet records to rows of item_wallet_layout, showing the title, creation date, an icon
 * and the signed coin amount. The adapter keeps the list it was given rather than a copy. The
 * owner, BonusFragment here, changes that list in place and calls notifyDataSetChanged to refresh
 * the rows. The int type chosen at construction selects which icon pair the rows use.
 */
package wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavan.R;

import java.util.List;

import wallet.entity.Wallet;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {
    private List<Wallet> dataList;
    private Context context;
    /**
     * Fixed for the adapter's lifetime and read on every bind.
     */
    private int type;

    private LayoutInflater layoutInflater;

    public WalletAdapter(Context context, List<Wallet> dataList, int type) {
        this.dataList = dataList;
        this.context = context;
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_wallet_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Wallet item = dataList.get(position);
        holder.tv_content.setText(item.getTitle());
        holder.tv_time.setText(item.getCreateDate());

        if (item.getMethod() == 3) {
            if (item.getType() == 2) { // 减
                holder.iv_head.setImageResource(R.mipmap.icon_put_money_box);
                holder.tv_money.setText("-" + item.getCoinNo());
            } else {
                holder.iv_head.setImageResource(R.mipmap.icon_money_box);
                holder.tv_money.setText("+" + item.getCoinNo());
            }
        }

        // Item type 2 marks a deduction and gets a minus sign and the outgoing icon; every other
        // item type gets a plus sign. With adapter type 0 the icons are the money-box pair, and
        // with any other type they are the other pair.
        if (type == 0) {
            if (item.getType() == 2) { // 减
                holder.iv_head.setImageResource(R.mipmap.icon_put_money_box);
                holder.tv_money.setText("-" + item.getCoinNo());
            } else {
                holder.iv_head.setImageResource(R.mipmap.icon_money_box);
                holder.tv_money.setText("+" + item.getCoinNo());
            }
        } else {
            if (item.getType() == 2) { // 减
                holder.iv_head.setImageResource(R.mipmap.icon_alipay);
                holder.tv_money.setText("-" + item.getCoinNo());
            } else {
                holder.iv_head.setImageResource(R.mipmap.icon_on);
                holder.tv_money.setText("+" + item.getCoinNo());
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must not be null.
        return dataList.size();
    }

    /**
     * Looks up each child view once, when the row is inflated, so binding a recycled row only sets
     * text and images.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time, tv_money, tv_content;
        private ImageView iv_head;

        MyViewHolder(View itemView) {
            super(itemView);

            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_head = itemView.findViewById(R.id.iv_head);
        }
    }
}

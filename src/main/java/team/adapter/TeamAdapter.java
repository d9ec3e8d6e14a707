/*
 * Binds each TeamEntity from a list owned by the caller to a row showing an avatar, a name and two
 * status markers. Each row gets a phone button that calls or dials the member's number, and a row
 * click that is forwarded to the single listener set through setOnItemOnClickListener, if one is
 * set. The adapter never changes the list itself; the owner edits it and calls the notify methods.
 */
package team.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavan.R;
import com.melsavan.utils.GlideUtil;

import java.util.List;

import team.entity.TeamEntity;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.MyViewHolder> {

    /**
     * The caller's list is held by reference rather than copied, so changes the owner makes appear
     * after a notify call.
     */
    private List<TeamEntity> dataList;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemOnClickListener onItemOnClickListener;

    public TeamAdapter(Context context, List<TeamEntity> dataList) {
        this.dataList = dataList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_team_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final TeamEntity item = dataList.get(position);
        GlideUtil.loadCircleImage(context, item.getHeadImg(), holder.iv_head);
        holder.tv_name.setText(item.getNickName());
        // tv_jt is shown only when getTuijian() is exactly 2, and iv_ling only when getStatus() is
        // exactly 1. Both are set VISIBLE or GONE on every bind because recycled rows would
        // otherwise keep the previous item's state.
        if (item.getTuijian() == 2) {
            holder.tv_jt.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jt.setVisibility(View.GONE);
        }
        if (item.getStatus() == 1) {
            holder.iv_ling.setVisibility(View.VISIBLE);
        } else {
            holder.iv_ling.setVisibility(View.GONE);
        }

        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call without the dialer screen and needs the CALL_PHONE
                // permission; without that grant the dialer opens with the number instead.
                Intent intent = new Intent(context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + item.getPhone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });

        // position and item are captured at bind time, so a click reports the values from the last
        // bind of this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are ignored.
                if (onItemOnClickListener != null) {
                    onItemOnClickListener.onClick(position, item);
                }
            }
        });

    }


    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Callback for a row tap, receiving the bound position and its TeamEntity.
     */
    public interface OnItemOnClickListener {
        void onClick(int position, TeamEntity item);
    }

    /**
     * Caches the five child views of item_team_layout so that binding does not search the view
     * tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_jt;
        private ImageView iv_head;
        private ImageView iv_phone;
        private ImageView iv_ling;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_jt = itemView.findViewById(R.id.tv_jt);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            iv_ling = itemView.findViewById(R.id.iv_ling);
        }
    }
}

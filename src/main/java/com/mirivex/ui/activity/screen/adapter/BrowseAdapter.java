/*
 * Shows discovered LelinkServiceInfo services as a RecyclerView list of names and highlights the
 * row that matches the selected service. setItems copies a new list into the adapter and redraws
 * it. onBindViewHolder paints each row and stores the row's position and service info as view
 * tags. One shared click listener reads those tags back and passes them to the registered
 * OnItemClickListener.
 */
package com.mirivex.ui.activity.screen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivex.R;
import com.mirivex.ui.activity.screen.OnItemClickListener;
import com.mirivex.ui.activity.screen.utils.AssetsUtil;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.RecyclerHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<LelinkServiceInfo> items;
    private OnItemClickListener itemClickListener;
    private LelinkServiceInfo mCurSelectedService;
    /**
     * Every row uses this one listener instance. It relies on onBindViewHolder having set both
     * tags on the clicked view, and it does nothing while no item listener is registered.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.id_position);
            LelinkServiceInfo info = (LelinkServiceInfo) v.getTag(R.id.id_info);
              if(itemClickListener!=null){
                  itemClickListener.onItemClick(position, info);
              }
        }
    };

    public BrowseAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
        // The list starts empty, so getItemCount returns 0 until the first setItems call.
        items = new ArrayList<>();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        LelinkServiceInfo info = items.get(position);
        // A null entry is skipped, so a reused row keeps the text, colours and tags from its last
        // bind.
        if (info == null) {
            return;
        }
        String title = info.getName();
        holder.nameView.setText(title);
        // Matching goes through AssetsUtil.isSameService, so the highlight follows an equal uid,
        // or an equal ip and name, not object identity. A null selection highlights nothing.
        if (AssetsUtil.isSameService(mCurSelectedService, info)) {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.moren));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.nameView.setTag(R.id.id_position, position);
        holder.nameView.setTag(R.id.id_info, info);
        holder.nameView.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_browse, parent, false);
        return new RecyclerHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only stores the service. Rows show the new highlight when they are next bound, for example
     * after setItems.
     */
    public void setSelectedInfo(LelinkServiceInfo mCurSelectedService) {
        this.mCurSelectedService = mCurSelectedService;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the elements are copied into the
     * adapter's own list, so later changes to the caller's list don't appear until setItems is
     * called again.
     */
    public void setItems(List<LelinkServiceInfo> mLelinkServiceInfos) {
        if (mLelinkServiceInfos != null) {
            items.clear();
            items.addAll(mLelinkServiceInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        private RecyclerHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Lists every Tarika entry by its title, and tapping a row opens TarikaDetailViewActivity with
 * that entry under the key "tarika". The adapter keeps the list it is given and getItemCount reads
 * its size directly, so the list must not be null.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.TarikaDetailViewActivity;
import co.cylelix.din_e_islam.Models.Tarika;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class TarikaAdapterAll extends RecyclerView.Adapter<TarikaAdapterAll.TarikaAllViewHolder> {
    Context context;
    List<Tarika> tarikaList;
    public TarikaAdapterAll(Context context, List<Tarika> tarikaList){
        this.context = context;
        this.tarikaList = tarikaList;
    }
    @NonNull
    @Override
    public TarikaAllViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.all_tarika_item_layout,parent,false);
        return new TarikaAllViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TarikaAllViewHolder holder, final int position) {
        holder.tvTarikaAllTitle.setText(tarikaList.get(position).getTarikaTitle());
        holder.allTarikaItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             Intent intent = new Intent(context,TarikaDetailViewActivity.class);
             // putExtra needs Tarika to be Serializable or Parcelable.
             intent.putExtra("tarika",tarikaList.get(position));
             context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tarikaList.size();
    }

    public class TarikaAllViewHolder extends RecyclerView.ViewHolder {
        LinearLayout allTarikaItemLayout;
        TextView tvTarikaAllTitle;
        public TarikaAllViewHolder(View itemView) {
            super(itemView);
            allTarikaItemLayout = itemView.findViewById(R.id.allTarikaItemLayout);
            tvTarikaAllTitle = itemView.findViewById(R.id.tvTarikaAllTitle);
        }
    }
}

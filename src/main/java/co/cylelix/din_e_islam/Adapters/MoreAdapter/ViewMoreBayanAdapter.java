/*
 * Lists every bayan title in rows inflated from ibadat_item_layout and reuses that layout's view
 * ids. A tap opens BayanDetailActivity with the tapped BayanModel under "bayan", the same key
 * BayanAdapter uses. This means both lists feed the detail screen the same way.
 */
package co.cylelix.din_e_islam.Adapters.MoreAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.BayanModel;
import co.cylelix.din_e_islam.MoreSubActivity.BayanDetailActivity;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class ViewMoreBayanAdapter extends RecyclerView.Adapter<ViewMoreBayanAdapter.MyViewHolder> {
    Context context;
    List<BayanModel>bayanList;
    LayoutInflater layoutInflater;

    public ViewMoreBayanAdapter(Context context, List<BayanModel> bayanList) {
        this.context = context;
        this.bayanList = bayanList;
        layoutInflater=LayoutInflater.from(this.context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.ibadat_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_all_ibadt_item_title.setText(bayanList.get(position).getTitle());
        holder.all_ibadt_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,BayanDetailActivity.class);
                // The position captured at bind time picks the model when the row is tapped.
                intent.putExtra("bayan",bayanList.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No cap and no null check. The list must be non-null, and every entry becomes a row.
        return bayanList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_all_ibadt_item_title;
        LinearLayout all_ibadt_item_layout;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_all_ibadt_item_title = itemView.findViewById(R.id.tv_all_ibadt_item_title);
            all_ibadt_item_layout = itemView.findViewById(R.id.all_ibadt_item_layout);
        }
    }
}

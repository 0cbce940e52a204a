/*
 * Lists every Hajj entry as a plain title row and opens HajjDetailActivity for the tapped row,
 * unlike HajjAdapter, which stops at six cards. The row layout is ibadat_item_layout, which the
 * Namaz and Umrah full lists also inflate, so the holder's two view ids serve all three.
 * onBindViewHolder only sets the title and a click listener; no image is loaded here.
 */
package co.cylelix.din_e_islam.Adapters.IbadatAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.IbadatActivity.HajjDetailActivity;
import co.cylelix.din_e_islam.Models.HajjModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class ViewMoreHajjAdapter extends RecyclerView.Adapter<ViewMoreHajjAdapter.MyViewHolder> {
    Context context;
    List<HajjModel> hajjList;
    LayoutInflater layoutInflater;

    public ViewMoreHajjAdapter(Context context, List<HajjModel> hajjList) {
        this.context = context;
        this.hajjList = hajjList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.ibadat_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.tv_all_ibadt_item_title.setText(hajjList.get(position).getHajjTitle());

        // The listener is set on the LinearLayout found in the row rather than on the TextView, so
        // a tap anywhere inside that layout opens the detail.
        holder.all_ibadt_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, HajjDetailActivity.class);
                // Uses the key "hajj", the same as HajjAdapter, so the detail screen receives the
                // model the same way from either list.
                i.putExtra("hajj",hajjList.get(position));

                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // No cap here: every entry gets a row, and an empty list shows nothing.
        return hajjList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_all_ibadt_item_title;
        LinearLayout all_ibadt_item_layout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_all_ibadt_item_title = itemView.findViewById(R.id.tv_all_ibadt_item_title);
            all_ibadt_item_layout = itemView.findViewById(R.id.all_ibadt_item_layout);
        }
    }
}

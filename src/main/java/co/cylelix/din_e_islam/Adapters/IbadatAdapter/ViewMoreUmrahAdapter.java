/*
 * Lists every Umrah entry as a plain title row and opens UmrahDetailActivity for the tapped row,
 * while UmrahAdapter shows at most six image cards. It inflates the same ibadat_item_layout as the
 * Hajj and Namaz full lists, so the holder looks up the same two ids. onBindViewHolder writes the
 * title and attaches a click listener that carries the row's model to the detail screen.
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

import co.cylelix.din_e_islam.IbadatActivity.UmrahDetailActivity;
import co.cylelix.din_e_islam.Models.UmrahModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class ViewMoreUmrahAdapter extends RecyclerView.Adapter<ViewMoreUmrahAdapter.MyViewHolder> {
    Context context;
    List<UmrahModel> umrahList;
    LayoutInflater layoutInflater;
    public ViewMoreUmrahAdapter(Context context, List<UmrahModel> umrahList) {
        this.context = context;
        this.umrahList = umrahList;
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

        holder.tv_all_ibadt_item_title.setText(umrahList.get(position).getUmrahTitle());

        // The listener is on the row's LinearLayout, not the TextView, so any tap inside that
        // layout opens the detail.
        holder.all_ibadt_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, UmrahDetailActivity.class);
                // Sent under the key "umrah", the same one UmrahAdapter uses, so both lists hand
                // the model over alike.
                i.putExtra("umrah",umrahList.get(position));

                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Unlike the card adapter there is no limit: 9 entries give 9 rows, and an empty list
        // gives none.
        return umrahList.size();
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

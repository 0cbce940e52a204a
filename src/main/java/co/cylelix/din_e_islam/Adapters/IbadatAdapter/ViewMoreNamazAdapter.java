/*
 * Lists every Namaz entry as a plain title row and opens NamazDetailActivity for the tapped row,
 * without the six-card limit or position-based artwork of NamazAdapter. It inflates
 * ibadat_item_layout, which the Hajj and Umrah full lists share, so the same two view ids are
 * looked up in the holder. onBindViewHolder sets the title and attaches the click handler to each
 * row.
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

import co.cylelix.din_e_islam.IbadatActivity.NamazDetailActivity;
import co.cylelix.din_e_islam.Models.NamazModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class ViewMoreNamazAdapter extends RecyclerView.Adapter<ViewMoreNamazAdapter.MyViewHolder> {
    Context context;
    List<NamazModel> namazList;
    LayoutInflater layoutInflater;

    public ViewMoreNamazAdapter(Context context, List<NamazModel> namazList) {
        this.context = context;
        this.namazList = namazList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.ibadat_item_layout ,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.tv_all_ibadt_item_title.setText(namazList.get(position).getNamazTitle());

        // Attached to the row's LinearLayout rather than the TextView, so taps anywhere within
        // that layout start the detail screen.
        holder.all_ibadt_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, NamazDetailActivity.class);
                // The key "namazmodel" matches the one NamazAdapter uses, so the detail screen
                // reads the model the same way from both lists.
                i.putExtra("namazmodel",namazList.get(position));

                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Every entry is shown: 12 entries give 12 rows, and an empty list gives none.
        return namazList.size();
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

/*
 * Shows up to six Hajj entries as cards, each with a title and a background image loaded over the
 * network, and opens HajjDetailActivity for the tapped card. The constructor keeps the context and
 * list and builds one inflater. onCreateViewHolder inflates the card layout that UmrahAdapter also
 * uses, and the holder looks up its views once. onBindViewHolder then fills them for each
 * position. The list is kept by reference, so changes to it appear only after the owner notifies
 * the adapter.
 */
package co.cylelix.din_e_islam.Adapters.IbadatAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.IbadatActivity.HajjDetailActivity;
import co.cylelix.din_e_islam.Models.HajjModel;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HajjAdapter extends RecyclerView.Adapter<HajjAdapter.MyViewHolder> {
    Context context;
    List<HajjModel> hajjList;
    LayoutInflater layoutInflater;
    public HajjAdapter(Context context, List<HajjModel> hajjList) {
        this.context = context;
        this.hajjList = hajjList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.hajj_umrah_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.hajj_title.setText(hajjList.get(position).getHajjTitle());

        // The icon value is appended to HAJJ_BASEURL with no separator added, so it must already
        // be the path relative to that base; Picasso fetches it off the main thread and sets the
        // image when it arrives.
        Picasso.get().load(ClientAPI.HAJJ_BASEURL+hajjList.get(position).getHajjIcon()).into(holder.hajj_bg);


        holder.hajjCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HajjDetailActivity.class);
                // The model goes in under the key "hajj", the same key ViewMoreHajjAdapter uses,
                // so both lists open the detail screen the same way.
                intent.putExtra("hajj",hajjList.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the rows at six: 10 entries give 6 rows, 3 give 3, and an empty list gives none.
        return Math.min(hajjList.size(), 6);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView hajj_bg;
        TextView hajj_title;
        CardView hajjCard;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            hajj_bg = itemView.findViewById(R.id.hajj_bg);
            hajj_title = itemView.findViewById(R.id.hajj_title);
            hajjCard = itemView.findViewById(R.id.hajjCard);
        }
    }
}

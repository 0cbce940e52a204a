/*
 * Shows up to six Umrah entries as cards with a title and a network-loaded image, and opens
 * UmrahDetailActivity for the tapped card. It mirrors HajjAdapter and inflates the same card
 * layout, so its holder finds views by the Hajj ids defined there. The constructor stores the
 * context and list and prepares the inflater that onCreateViewHolder uses. onBindViewHolder fills
 * the title, starts the image load and attaches the click handler.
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
import co.cylelix.din_e_islam.IbadatActivity.UmrahDetailActivity;
import co.cylelix.din_e_islam.Models.UmrahModel;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class UmrahAdapter extends RecyclerView.Adapter<UmrahAdapter.MyViewHolder> {
    Context context;
    List<UmrahModel> umrahList;
    LayoutInflater layoutInflater;
    public UmrahAdapter(Context context, List<UmrahModel> umrahList) {
        this.context = context;
        this.umrahList = umrahList;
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

        holder.umrah_title.setText(umrahList.get(position).getUmrahTitle());

        // The icon value is joined to UMRAH_BASEURL with no separator, so it must be the path
        // relative to that base; the image appears once Picasso finishes loading it.
        Picasso.get().load(ClientAPI.UMRAH_BASEURL+umrahList.get(position).getUmrahIcon()).into(holder.umrah_bg);


        holder.umrahCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UmrahDetailActivity.class);
                // Passed under the key "umrah", matching ViewMoreUmrahAdapter, so either list
                // opens the detail screen the same way.
                intent.putExtra("umrah",umrahList.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // At most six rows: 9 entries show 6, 2 show 2, and an empty list shows none.
        return Math.min(umrahList.size(), 6);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView umrah_bg;
        TextView umrah_title;
        CardView umrahCard;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids come from hajj_umrah_item_layout, which both card adapters inflate, so
            // renaming them there affects both holders.
            umrah_bg = itemView.findViewById(R.id.hajj_bg);
            umrah_title = itemView.findViewById(R.id.hajj_title);
            umrahCard = itemView.findViewById(R.id.hajjCard);
        }
    }
}

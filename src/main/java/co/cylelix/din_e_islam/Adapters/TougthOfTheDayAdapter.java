/*
 * Shows up to seven thought images from ThoughtModel links in rows built from thought_item_layout,
 * with the first row kept invisible. Each visible row loads its image with Picasso from the stored
 * link. Row count and image loading both read the same list, so its order decides which thought
 * fills each slot.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.ThoughtModel;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class TougthOfTheDayAdapter extends RecyclerView.Adapter<TougthOfTheDayAdapter.ToughViewHolder> {
    Context context;
    List<ThoughtModel> thoughtList;

    public TougthOfTheDayAdapter(Context context, List<ThoughtModel> thoughtList) {
        this.context = context;
        this.thoughtList = thoughtList;
    }

    @NonNull
    @Override
    public ToughViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thought_item_layout, parent, false);
        return new TougthOfTheDayAdapter.ToughViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ToughViewHolder holder, int position) {
        // the first item is only a placeholder and stays hidden
        if (position==0){
            // INVISIBLE rather than GONE keeps the card's space in the layout, so the first slot
            // still takes room while showing nothing; no image is requested for it.
            holder.cardTought.setVisibility(View.INVISIBLE);
        }
        else {
            // Visibility is set on this branch too because a recycled holder last used for
            // position 0 would otherwise stay invisible.
            holder.cardTought.setVisibility(View.VISIBLE);
            Picasso.get().load(thoughtList.get(position).getThoughtImageLink()).into(holder.imgTought);
        }


        holder.cardTought.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // With 10 thoughts only positions 0 to 6 exist, so six images appear after the hidden
        // first slot; with a single thought, nothing visible appears.
        return (thoughtList.size() < 7) ? thoughtList.size() : 7;

    }

    public class ToughViewHolder extends RecyclerView.ViewHolder {

        ImageView imgTought;
        CardView cardTought;

        public ToughViewHolder(@NonNull View itemView) {
            super(itemView);
            imgTought = itemView.findViewById(R.id.imgTought);
            cardTought = itemView.findViewById(R.id.cardTought);

        }
    }
}

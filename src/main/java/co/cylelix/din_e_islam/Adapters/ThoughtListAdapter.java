/*
 * Shows thought images in a list, loading each image with Picasso from the link stored in its
 * ThoughtModel. At most the first seven thoughts are shown, whatever the size of the list. Each
 * row is inflated from thought_faller_item and holds one image inside a card.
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

public class ThoughtListAdapter extends RecyclerView.Adapter<ThoughtListAdapter.ThoughtListViewHoler> {
    Context context;
    List<ThoughtModel> thoughtList;

    public ThoughtListAdapter(Context context, List<ThoughtModel> thoughtList) {
        this.context = context;
        this.thoughtList = thoughtList;
    }

    @NonNull
    @Override
    public ThoughtListViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thought_faller_item, parent, false);
        return new ThoughtListAdapter.ThoughtListViewHoler(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ThoughtListViewHoler holder, int position) {

        // Picasso loads the link in the background and fills the row's ImageView when the download
        // finishes, so binding does not wait for the network.
        Picasso.get().load(thoughtList.get(position).getThoughtImageLink()).into(holder.imgTought);
        holder.cardTought.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // Caps the row count at seven: a list of 10 thoughts gives 7 rows, and a list of 3 gives
        // 3. The list must not be null, since size() is called on it directly.
        return (thoughtList.size() < 7) ? thoughtList.size() : 7;

    }

    public class ThoughtListViewHoler extends RecyclerView.ViewHolder {

        ImageView imgTought;
        CardView cardTought;

        public ThoughtListViewHoler(@NonNull View itemView) {
            super(itemView);
            imgTought = itemView.findViewById(R.id.imgTought);
            cardTought = itemView.findViewById(R.id.cardTought);

        }
    }
}

/*
 * Shows GreetingsModel images from the greetings folder under IMAGEBASE in wallpaper_items cards.
 * Tapping a card starts GreetingsFullView through the context given to the constructor, with the
 * image's file name under the "greetings" extra.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.GreetingsFullView;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Models.GreetingsModel;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The home screen's greetings strip; tapping a greeting opens its full view.
 */
public class GreetingsAdapter extends RecyclerView.Adapter<GreetingsAdapter.MyViewHolder> {
    Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    List<GreetingsModel> greetingsModelList;

    public GreetingsAdapter(Context context, List<GreetingsModel> greetingsModelList) {
        this.context = context;
        this.greetingsModelList = greetingsModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // IMAGEBASE + "greetings/" + file name, so IMAGEBASE is expected to end with a slash.
        Picasso.get().load(ClientAPI.IMAGEBASE + "greetings/" + greetingsModelList.get(position).getGreetings()).into(holder.iv);
        // Each bind sets a fresh listener and replaces the one from the holder's previous item, so
        // a recycled card opens the item it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GreetingsFullView.class);
                // Only the bare file name is passed, not the full URL.
                i.putExtra("greetings", greetingsModelList.get(position).getGreetings());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return greetingsModelList != null ? greetingsModelList.size() : 0;
    }

    /**
     * Holds the image and the card that receives taps, both looked up once per inflated view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.imageview);
            cardView = itemView.findViewById(R.id.finalCard);
        }
    }
}

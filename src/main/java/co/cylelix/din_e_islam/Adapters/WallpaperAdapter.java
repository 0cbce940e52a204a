/*
 * Shows up to seven wallpapers as image cards, each loaded with Picasso from ClientAPI.IMAGEBASE
 * plus "wallpaper/" plus the file name stored in the WallpaperModel. The first card is hidden, and
 * tapping any other card opens WallpaperFullView for that wallpaper. The full-screen activity
 * receives only the file name under the "wallpaper" extra, not the full address.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.WallpaperFullView;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Models.WallpaperModel;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.MyViewHolder> {
    private List<WallpaperModel> wallpaperModelList;
    Context context;

    public WallpaperAdapter(Context context, List<WallpaperModel> wallpaperModelList) {
        this.wallpaperModelList = wallpaperModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public WallpaperAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallpaper_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperAdapter.MyViewHolder holder, final int position) {

        Log.e("link",ClientAPI.IMAGEBASE+"wallpaper/"+wallpaperModelList.get(position).getWallpaper());
        // The address is IMAGEBASE followed by "wallpaper/" and the name, so a stored name "a.jpg"
        // is loaded from IMAGEBASE plus "wallpaper/a.jpg".
        Picasso.get().load(ClientAPI.IMAGEBASE+"wallpaper/"+wallpaperModelList.get(position).getWallpaper()).into(holder.iv);
        // the first item is only a placeholder and stays hidden
        if(position == 0){
            holder.cardView.setVisibility(View.INVISIBLE);
        } else {
            // Resets visibility because holders are recycled; a holder last used for position 0
            // would otherwise keep its card invisible.
            holder.cardView.setVisibility(View.VISIBLE);
        }
                // The listener uses the position given to this bind call to choose which file name
                // goes into the "wallpaper" extra, then starts the activity from the adapter's
                // stored context.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, WallpaperFullView.class);
                        i.putExtra("wallpaper", wallpaperModelList.get(position).getWallpaper());
                        context.startActivity(i);
                    }
                });
    }

    @Override
    public int getItemCount() {

        // Returns 0 for a null list and at most 7 otherwise: 12 wallpapers give 7 rows, and 4 give
        // 4.
        if (wallpaperModelList != null) {
            if (wallpaperModelList.size()>7){
                return 7;
            }
            else {
                return wallpaperModelList.size();
            }
        } else return 0;

    }

    /**
     * Looks up each row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, country;
        ImageView iv;
        CardView cardView;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.title_course);
            country = itemView.findViewById(R.id.title_country);
            iv = itemView.findViewById(R.id.imageview);
            cardView = itemView.findViewById(R.id.finalCard);

        }
    }
}

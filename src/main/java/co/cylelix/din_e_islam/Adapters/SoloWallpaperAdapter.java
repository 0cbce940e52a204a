package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.WallpaperFullView;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Models.WallpaperModel;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The full wallpaper grid: every item, each opening its full view with the "wallpaper" extra.
 */
public class SoloWallpaperAdapter extends RecyclerView.Adapter<SoloWallpaperAdapter.MyViewHolder> {
    Context context;
    List<WallpaperModel> list;

    public SoloWallpaperAdapter(Context context, List<WallpaperModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.solo_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Picasso.get().load(ClientAPI.IMAGEBASE + "wallpaper/" + list.get(position).getWallpaper()).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, WallpaperFullView.class);
                i.putExtra("wallpaper", list.get(position).getWallpaper());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.solo_image);
        }
    }
}

/*
 * A grid adapter for server images. Subclasses pass a file-name list, a folder under
 * ClientAPI.IMAGEBASE, the activity to open and an extra key, and fill the names after this
 * constructor returns. Each bind loads IMAGEBASE + folder + name into solo_grid_item's image, and
 * a tap starts fullView with the name under extra.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A full grid of server images (the wallpaper and greetings grids): every item, each opening its
 * full view with the image's file name as the extra.
 */
public class SoloImageAdapter extends RecyclerView.Adapter<SoloImageAdapter.MyViewHolder> {
    Context context;
    /**
     * The list reference is stored as given, so names a subclass adds after super(...) are what
     * getItemCount and binding see. It must not be null, because getItemCount calls size directly.
     */
    List<String> names;
    String folder, extra;
    Class<?> fullView;

    /**
     * Package-private, so only classes in this package can build one directly.
     */
    SoloImageAdapter(Context context, List<String> names, String folder, Class<?> fullView, String extra) {
        this.context = context;
        this.names = names;
        this.folder = folder;
        this.fullView = fullView;
        this.extra = extra;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.solo_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // folder carries the trailing slash: "wallpaper/" with name "a.jpg" gives IMAGEBASE +
        // "wallpaper/a.jpg".
        Picasso.get().load(ClientAPI.IMAGEBASE + folder + names.get(position)).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, fullView);
                i.putExtra(extra, names.get(position));
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.solo_image);
        }
    }
}

package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.GreetingsFullView;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Models.GreetingsModel;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The full greetings grid: every item, each opening its full view with the "greetings" extra.
 */
public class SoloGreetingsAdapter extends RecyclerView.Adapter<SoloGreetingsAdapter.MyViewHolder> {
    Context context;
    List<GreetingsModel> list;

    public SoloGreetingsAdapter(Context context, List<GreetingsModel> list) {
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
        Picasso.get().load(ClientAPI.IMAGEBASE + "greetings/" + list.get(position).getGreetings()).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GreetingsFullView.class);
                i.putExtra("greetings", list.get(position).getGreetings());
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

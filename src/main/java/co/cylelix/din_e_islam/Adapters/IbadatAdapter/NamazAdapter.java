/*
 * Shows up to six Namaz entries as cards and opens NamazDetailActivity for the tapped card. Only
 * the title comes from the model. The icon and background are fixed app resources chosen by the
 * row's position, not by its data, so reordering the list changes which entry gets which artwork.
 * The holder looks up its four views once, onBindViewHolder fills them, and getItemCount keeps
 * positions inside the range the switch covers.
 */
package co.cylelix.din_e_islam.Adapters.IbadatAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.IbadatActivity.NamazDetailActivity;
import co.cylelix.din_e_islam.Models.NamazModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class NamazAdapter extends RecyclerView.Adapter<NamazAdapter.MyViewHolder> {

    Context context;
    List<NamazModel> namazList;
    LayoutInflater layoutInflater;

    public NamazAdapter(Context context, List<NamazModel> namazList) {
        this.context = context;
        this.namazList = namazList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.namaz_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.tv_namazTitle.setText(namazList.get(position).getNamazTitle());

        // Because getItemCount caps the rows at six, bound positions run from 0 to 5, so every row
        // takes its icon and background from one of the cases below.
        int iconRes = R.drawable.icon_1; // Default icon

        // Each case sets the background image right away but only records the icon id, which is
        // turned into a drawable after the switch.
        switch (position) {
            case 0:
                iconRes = R.drawable.icon_1;
                holder.bg_img_namaz.setImageResource(R.drawable.boxy);
                break;
            case 1:
                iconRes = R.drawable.icon_6;
                holder.bg_img_namaz.setImageResource(R.drawable.boxb);
                break;
            case 2:
                iconRes = R.drawable.icon_2;
                holder.bg_img_namaz.setImageResource(R.drawable.boxbr);
                break;
            case 3:
                iconRes = R.drawable.icon_4;
                holder.bg_img_namaz.setImageResource(R.drawable.boxly);
                break;
            case 4:
                iconRes = R.drawable.icon_3;
                holder.bg_img_namaz.setImageResource(R.drawable.boxf);
                break;
            case 5:
                iconRes = R.drawable.icon_5;
                holder.bg_img_namaz.setImageResource(R.drawable.boxn1);
                break;
        }

// Dynamically set the icon based on the position
        Drawable icon = context.getResources().getDrawable(iconRes);
        // The icon is resolved through the context's resources once, after the switch, so one
        // lookup serves every case.
        holder.img_namaz_icon.setImageDrawable(icon);



        holder.namazCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NamazDetailActivity.class);
                // The model goes in under the key "namazmodel", the same key ViewMoreNamazAdapter
                // uses, so both lists reach the detail screen alike.
                intent.putExtra("namazmodel",namazList.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Same effect as taking the smaller of the size and 6: 8 entries show 6 rows, 4 show 4,
        // and an empty list shows none.
        return namazList.size()<6?namazList.size():6;
    }

    /**
     * Caches the two image views, the title and the card from namaz_item_layout, so binding does
     * no view searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView bg_img_namaz, img_namaz_icon;
        TextView tv_namazTitle;
        CardView namazCard;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            bg_img_namaz = itemView.findViewById(R.id.bg_img_namaz);
            img_namaz_icon = itemView.findViewById(R.id.img_namaz_icon);
            tv_namazTitle = itemView.findViewById(R.id.tv_namazTitle);
            namazCard = itemView.findViewById(R.id.namazCard);
        }
    }
}

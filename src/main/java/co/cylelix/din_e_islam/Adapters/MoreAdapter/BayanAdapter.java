/*
 * Shows at most the first six bayan entries as cards. Each card has the entry's title and a fixed
 * image picked by row position. Tapping a card opens BayanDetailActivity with that entry. The
 * constructor keeps the caller's list and builds an inflater from the context. onCreateViewHolder
 * inflates bayan_item, and onBindViewHolder reads the list by adapter position.
 */
package co.cylelix.din_e_islam.Adapters.MoreAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.BayanModel;
import co.cylelix.din_e_islam.MoreSubActivity.BayanDetailActivity;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class BayanAdapter extends RecyclerView.Adapter<BayanAdapter.MyViewHolde> {
    /**
     * Held by reference, so changes the caller makes to this list show up on the next count or
     * bind.
     */
    List<BayanModel>bayanList;
    Context context;
    LayoutInflater layoutInflater;

    public BayanAdapter(Context context, List<BayanModel> bayanList) {
        this.context = context;
        this.bayanList = bayanList;
        layoutInflater=LayoutInflater.from(this.context);

    }

    @Override
    public MyViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.bayan_item,parent,false);
        return new MyViewHolde(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolde holder, int position) {
        holder.tv_bayan_title.setText(bayanList.get(position).getTitle());
        // Each of the six positions gets its own drawable in a fixed order. Because getItemCount
        // never returns more than six, every bound row falls into one of these cases.
        switch(position){
            case 0: {
                holder.bayan_img.setImageResource(R.drawable.dua_img1);
                break;
            }
            case 1: {
                holder.bayan_img.setImageResource(R.drawable.dua_img5);
                break;
            }
            case 2: {
                holder.bayan_img.setImageResource(R.drawable.dua_img2);
                break;
            }

            case 3: {
                holder.bayan_img.setImageResource(R.drawable.dua_img6);
                break;
            }
            case 4: {
                holder.bayan_img.setImageResource(R.drawable.dua_img4);
                break;
            }
            case 5: {
                holder.bayan_img.setImageResource(R.drawable.dua_img3);
                break;
            }
        }
        holder.bayancard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,BayanDetailActivity.class);
                // The model object itself goes in under the "bayan" key, which
                // ViewMoreBayanAdapter also uses for the same screen.
                intent.putExtra("bayan",bayanList.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at six: 10 entries give 6 rows and 4 entries give 4. The list must be
        // non-null.
        return Math.min(bayanList.size(), 6);
    }

    public class MyViewHolde extends RecyclerView.ViewHolder{
        CardView bayancard;
        TextView tv_bayan_title,tv_bayan_detail;
        ImageView bayan_img;

        public MyViewHolde(View itemView) {
            super(itemView);
            bayancard = itemView.findViewById(R.id.bayancard);
            bayan_img = itemView.findViewById(R.id.bayan_img);
            tv_bayan_detail = itemView.findViewById(R.id.tv_bayan_detail);
            tv_bayan_title = itemView.findViewById(R.id.tv_bayan_title);

        }
    }

}

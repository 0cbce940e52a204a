/*
 * Lists up to six naat titles, each with an image picked by position. A tap starts
 * PlayAudioActivity and passes the whole list under "naat_list" and the tapped index under
 * "current_position". The constructor casts the context to MainActivity, and that activity
 * launches the player. onBindViewHolder resets each card's enabled state, then wires the click.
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

import co.cylelix.din_e_islam.Activitys.PlayAudioActivity;
import co.cylelix.din_e_islam.MainActivity;
import co.cylelix.din_e_islam.Models.NaatSharifModel;
import co.cylelix.din_e_islam.R;

import java.io.Serializable;
import java.util.List;

public class NaatSharifAdapter extends RecyclerView.Adapter<NaatSharifAdapter.MyViewHolder> {
    Context context;
    List<NaatSharifModel>list;
    LayoutInflater layoutInflater;
    MainActivity activity;
    public NaatSharifAdapter(Context context, List<NaatSharifModel> list) {
        this.context = context;
        this.list = list;
        layoutInflater= LayoutInflater.from(context);
        // Precondition: the context must be a MainActivity, or this cast throws ClassCastException
        // when the adapter is built.
        activity=(MainActivity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.naat_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.textTitle.setText(list.get(position).getTitle());
        // The images run in a different order than in BayanAdapter. Positions 0 to 5 cover every
        // row, because getItemCount caps the count at six.
        switch(position){
           case 0: {
               holder.imageView.setImageResource(R.drawable.dua_img3);
               break;
            }
            case 1: {
                holder.imageView.setImageResource(R.drawable.dua_img6);
                break;
            }
            case 2: {
                holder.imageView.setImageResource(R.drawable.dua_img4);
                break;
            }

            case 3: {
                holder.imageView.setImageResource(R.drawable.dua_img5);
                break;
            }
            case 4: {
                holder.imageView.setImageResource(R.drawable.dua_img2);
                break;
            }
            case 5: {
                holder.imageView.setImageResource(R.drawable.dua_img1);
                break;
            }
        }

        // Each bind starts with the card enabled, whatever state the reused holder was left in.
        holder.nameCardView.setEnabled(true);
        holder.nameCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is disabled only while this handler runs and is enabled again once
                // startActivity returns.
                holder.nameCardView.setEnabled(false);
                Intent intent=new Intent(activity,PlayAudioActivity.class);
                // The list must be a Serializable implementation, such as ArrayList, or this cast
                // throws ClassCastException. Its items must also serialize for the extra to be
                // written.
                intent.putExtra("naat_list", (Serializable) list);
                intent.putExtra("current_position",position);
                activity.startActivity(intent);
                holder.nameCardView.setEnabled(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows. Otherwise the count is capped at six: 3 entries give 3 rows
        // and 9 entries give 6.
        return list !=null? Math.min(6,list.size()):0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textTitle,detail_title;
        ImageView imageView;
        CardView nameCardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            textTitle =itemView.findViewById(R.id.main_title);
            nameCardView =itemView.findViewById(R.id.duaNameCard);
            imageView =itemView.findViewById(R.id.change_img);
            detail_title =itemView.findViewById(R.id.detail_title_naat);

        }
    }
}

/*
 * Lists every naat title, with no cap, in all_naat_item rows. A tap starts PlayAudioActivity from
 * the stored context, using the same extras as NaatSharifAdapter: the full list under "naat_list"
 * and the tapped position under "current_position". Unlike that adapter, any Context is accepted,
 * because nothing is cast.
 */
package co.cylelix.din_e_islam.Adapters.MoreAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.PlayAudioActivity;
import co.cylelix.din_e_islam.Models.NaatSharifModel;
import co.cylelix.din_e_islam.R;

import java.io.Serializable;
import java.util.List;

public class NaatSharif_ViewMoreAdapter extends RecyclerView.Adapter<NaatSharif_ViewMoreAdapter.MyViewHolder> {
    Context context;
    List<NaatSharifModel>list;
    LayoutInflater layoutInflater;

    public NaatSharif_ViewMoreAdapter(Context context, List<NaatSharifModel> list) {
        this.context = context;
        this.list = list;
        layoutInflater=LayoutInflater.from(this.context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.all_naat_item,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_naat_name.setText(list.get(position).getTitle());

        // Reset on every bind, so a reused row never stays disabled.
        holder.card_naat.setEnabled(true);
        holder.card_naat.setOnClickListener(v -> {
            holder.card_naat.setEnabled(false);
            Intent intent =new Intent(context, PlayAudioActivity.class);
            // The list must be a Serializable implementation with serializable items, or the cast
            // or the write of the extra fails.
            intent.putExtra("naat_list", (Serializable) list);
            intent.putExtra("current_position",position);
            context.startActivity(intent);
            holder.card_naat.setEnabled(true);
        });

    }

    @Override
    public int getItemCount() {

        // A null list gives 0 rows. Otherwise every entry gets a row.
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout card_naat;
        TextView tv_naat_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_naat = itemView.findViewById(R.id.card_naat);
            tv_naat_name = itemView.findViewById(R.id.tv_naat_name);
        }
    }

}

/*
 * Shows a fixed list of thirty numbered cards and opens PDFViewerActivity for the tapped one. The
 * constructor takes the 1-based number of the pinned entry. onBindViewHolder highlights that card,
 * and its click listener passes the page stored in SharedPrefMain, while every other entry opens
 * at page 0. A pined_parah of 0, or of any value above 30, matches no row, so no card is
 * highlighted.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.PDFViewerActivity;
import co.cylelix.din_e_islam.Activitys.QuranParaListActivity;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

public class ParahListAdapter extends RecyclerView.Adapter<ParahListAdapter.MyViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The item count is constant and comes from no data source, so each row's number is just its
     * position plus one.
     */
    int total_parah = 30;
    /**
     * This number is 1-based and is compared with position + 1, so entry 5 sits at position 4.
     */
    int pined_parah =0;
    SharedPrefMain sharedPrefMain;
    public ParahListAdapter(Context context,int pined_parah) {
        this.context=context;
        this.pined_parah =pined_parah;
        layoutInflater = LayoutInflater.from(context);
       sharedPrefMain = SharedPrefMain.getInstance(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.parah_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Reset before the check because holders are recycled; a view that showed the pin must
        // hide it and its colour when rebound.
        holder.img_pin_parah.setVisibility(View.INVISIBLE);
        holder.card_parah.setBackgroundColor(context.getResources().getColor(R.color.white));

        // Example: with pined_parah 3, only the row at position 2 gets the pin icon and the
        // greentext background.
        if ((position+1)==(pined_parah)){
            holder.img_pin_parah.setVisibility(View.VISIBLE);
            holder.card_parah.setBackgroundColor(context.getResources().getColor(R.color.greentext));
        }
        holder.tv_parah_num.setText(context.getResources().getString(R.string.para)+"  "+(position+1));
        holder.card_parah.setEnabled(true);

        holder.card_parah.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is final and captured at bind time, so current_para runs from 1 to 30.
                Intent i = new Intent(context, PDFViewerActivity.class);
                i.putExtra("current_para",position+1);
                // Only the pinned entry resumes at a saved page. getPinPage is read when the card
                // is tapped, so a page saved after binding is still used.
                if ((position+1)==pined_parah){
                    i.putExtra(QuranParaListActivity.CURRENT_PAGE,sharedPrefMain.getPinPage());
                }else {
                    i.putExtra(QuranParaListActivity.CURRENT_PAGE,0);
                }
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return total_parah;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_parah_num;
        CardView card_parah;
        ImageView img_pin_parah;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_parah_num = itemView.findViewById(R.id.tv_parah_num);
            card_parah = itemView.findViewById(R.id.card_parah);
            img_pin_parah = itemView.findViewById(R.id.img_pin_parah);
        }
    }
}

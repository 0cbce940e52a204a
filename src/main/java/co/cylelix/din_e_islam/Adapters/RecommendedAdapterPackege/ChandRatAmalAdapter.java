/*
 * Lists chand rat amal titles in rows inflated from surah_item_layout and reuses that layout's
 * view ids. A tap opens ChandAmalDetailActivity with the tapped ChandRatAmalModel, under the key
 * held in ChandratAmalActivity.CHADRAT_AMAL. This keeps the extra's key defined in one place.
 */
package co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.ChandAmalDetailActivity;
import co.cylelix.din_e_islam.Activitys.ChandratAmalActivity;
import co.cylelix.din_e_islam.Models.ChandRatAmalModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class ChandRatAmalAdapter extends RecyclerView.Adapter<ChandRatAmalAdapter.MyAmalViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    List<ChandRatAmalModel> chandratamalList;

    public ChandRatAmalAdapter(Context context, List<ChandRatAmalModel> chandratamalList) {
        this.context = context;
        this.chandratamalList = chandratamalList;
        layoutInflater=LayoutInflater.from(this.context);
    }

    @Override
    public MyAmalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //creating a view of item item_layout as per card view
        View view=layoutInflater.inflate(R.layout.surah_item_layout,parent,false);
        return new MyAmalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyAmalViewHolder holder, int position) {
        //set model data whit card view through respected getter method
        holder.tv_c_amal_title.setText(chandratamalList.get(position).getTitle());
        // Each row's listener captures its bind position and reads the model at click time.
        holder.card_amal_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChandAmalDetailActivity.class);
                // The model object itself is passed, so ChandRatAmalModel must be a type that
                // putExtra accepts.
                intent.putExtra(ChandratAmalActivity.CHADRAT_AMAL, chandratamalList.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // No null check: the list must be non-null, and every entry becomes a row.
        return chandratamalList.size();
    }//get total nom of item in list

    public class MyAmalViewHolder extends RecyclerView.ViewHolder{
        //collect view elements by id
        TextView tv_c_amal_title;
        /**
         * The clickable row is the LinearLayout with the card_surah_item id from the reused
         * layout.
         */
        LinearLayout card_amal_item;
        public MyAmalViewHolder(View itemView) {
            super(itemView);
            card_amal_item = itemView.findViewById(R.id.card_surah_item);
            tv_c_amal_title = itemView.findViewById(R.id.tv_surah_title);

        }
    }
}

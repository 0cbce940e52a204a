/*
 * Shows up to the first six Tarika entries as cards, each with its own box drawable chosen by
 * position. Tapping a card opens TarikaDetailViewActivity with that entry under the "tarika" key.
 * getItemCount caps the count at six, which is why onBindViewHolder only needs backgrounds for
 * positions 0 to 5. Backgrounds are set only on API 21 and above because context.getDrawable needs
 * it; older devices keep the layout's own background.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.TarikaDetailViewActivity;
import co.cylelix.din_e_islam.Models.Tarika;
import co.cylelix.din_e_islam.R;

import java.util.List;

public class TarikaAdapterOuter extends RecyclerView.Adapter<TarikaAdapterOuter.TarikeOuterViewHolder> {
    Context context;
    List<Tarika> tarikaList;
    public TarikaAdapterOuter(Context context, List<Tarika> tarikaList){
        this.context = context;
        this.tarikaList = tarikaList;
    }
    @NonNull
    @Override
    public TarikeOuterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tarika_outer_item_layout,parent,false);
        return new TarikeOuterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TarikeOuterViewHolder holder, final int position) {
        // Each position has a fixed drawable. Example: a four-entry list binds positions 0 to 3
        // with boxa, boxb, boxf and boxg.
        if (position==0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.layoutTarikaBox.setBackground(context.getDrawable(R.drawable.boxa));
            }
        }else if (position==1){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.layoutTarikaBox.setBackground(context.getDrawable(R.drawable.boxb));
            }
        }else if (position==2){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.layoutTarikaBox.setBackground(context.getDrawable(R.drawable.boxf));
            }
        }else if (position==3){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.layoutTarikaBox.setBackground(context.getDrawable(R.drawable.boxg));
            }
        }else if (position==4){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.layoutTarikaBox.setBackground(context.getDrawable(R.drawable.boxlb));
            }
        }else if (position==5){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.layoutTarikaBox.setBackground(context.getDrawable(R.drawable.boxly));
            }
        }
        // The title comes from the same index as the background, so the order of tarikaList
        // decides which entry gets which box.
        holder.titleTarikaOuter.setText(tarikaList.get(position).getTarikaTitle());

        holder.cardTarikaOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,TarikaDetailViewActivity.class);
                // The Tarika is passed whole, so it must be Serializable or Parcelable.
                intent.putExtra("tarika", tarikaList.get(position));
                context.startActivity(intent);
            }
        });
    }

    // Only the first six entries are shown here
    @Override
    public int getItemCount(){
        // At most six; a shorter list shows all its entries.
        if (tarikaList!=null){
            // Example: ten entries give 6 and four entries give 4.
            return Math.min(6, tarikaList.size());
        }else {
            return 0;
        }
    }

    public class TarikeOuterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutTarikaBox;
        CardView cardTarikaOuter;
        TextView titleTarikaOuter;
        public TarikeOuterViewHolder(View itemView) {
            super(itemView);
            cardTarikaOuter = itemView.findViewById(R.id.cardTarikaOuter);
            titleTarikaOuter = itemView.findViewById(R.id.titleTarikaOuter);
            layoutTarikaBox = itemView.findViewById(R.id.layoutTarikaBox);
        }
    }
}

/*
 * Shows saved tasbih entries as clickable cards inside a TasbihActivity, each card with the
 * entry's name and count. Tapping a card passes that entry back to the activity through
 * setTasbihOnScreen. removeTAsbih removes an entry from the shown list and deletes it through the
 * shared DBHelper instance. The list passed in is kept by reference, so removals here also change
 * the caller's list.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.TasbihActivity;
import co.cylelix.din_e_islam.Models.TasbihModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.DBHelper;

import java.util.List;

public class TasbihListAdapter extends RecyclerView.Adapter<TasbihListAdapter.MyViewHolder> {
    Context context;
    List<TasbihModel> list;
    LayoutInflater layoutInflater;
    DBHelper dbHelper;
    TasbihActivity activity;

    public TasbihListAdapter(Context context, List<TasbihModel> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(this.context);
        // The context must be a TasbihActivity; any other context makes this cast throw
        // ClassCastException when the adapter is built.
        this.activity = (TasbihActivity) this.context;
        dbHelper = DBHelper.getInstance(this.context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.tasbih_item_layout, parent, false);
        return new TasbihListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The count is converted to a string because setText with a plain int would be read as a
        // string resource id.
        holder.tv_tasbih_item_count.setText(String.valueOf(list.get(position).getTasbih_count()));
        holder.tv_tasbih_item_name.setText(list.get(position).getTasbih_name());
        holder.card_tasbih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.setTasbihOnScreen(list.get(position));
            }
        });

    }

    /**
     * The model is read before it is removed so the database delete still has the entry. A full
     * refresh is used rather than an item-level notify, and the database delete runs after the
     * screen update. An out-of-range position throws IndexOutOfBoundsException before anything
     * changes.
     */
    public void removeTAsbih(int position) {
        TasbihModel model=list.get(position);
        list.remove(position);
        notifyDataSetChanged();
        dbHelper.deleteTasbih(model);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tasbih_item_name, tv_tasbih_item_count;
        CardView card_tasbih;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tasbih_item_name =itemView.findViewById(R.id.tv_tasbih_item_name);
            tv_tasbih_item_count = itemView.findViewById(R.id.tv_tasbih_item_count);
            card_tasbih = itemView.findViewById(R.id.card_tasbih);
        }
    }
}

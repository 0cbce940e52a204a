/*
 * Lists today's duas, showing each entry's title and content in a row from today_dua_item_layout.
 * The language saved in SharedPrefMain decides which way each row's image faces: for "ar" it is
 * mirrored, and for any other language it is drawn normally. The preference is read on every bind,
 * so a language change shows on rows bound after it.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.TodayDuaModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;

public class TodayDuaAdapter extends RecyclerView.Adapter<TodayDuaAdapter.MyViewHolder> {
    Context context;
    List<TodayDuaModel> list;
    LayoutInflater layoutInflater;
    SharedPrefMain sharedPrefMain;
    public TodayDuaAdapter(Context context, List<TodayDuaModel> list) {
        this.context=context;
        this.list=list;
        layoutInflater=LayoutInflater.from(this.context);
        sharedPrefMain=SharedPrefMain.getInstance(context);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.today_dua_item_layout,parent,false);
        return new TodayDuaAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A scale of -1 flips the image around its vertical axis. The else branch resets the scale
        // because row views are recycled; without it, a row first bound as mirrored would stay
        // mirrored. getMyLanguage must not return null here, since equals is called on its result.
        if(sharedPrefMain.getMyLanguage().equals("ar")){
            holder.dynamic_img.setScaleX(-1);
        }
        else {

            holder.dynamic_img.setScaleX(1);
        }

        holder.tv_today_title.setText(list.get(position).getTitle());
        holder.tv_today_quote.setText(list.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this one does not guard against a null list, so the list must
        // be non-null.
        return list.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_today_title,tv_today_quote;
        ImageView dynamic_img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_today_title=itemView.findViewById(R.id.tv_today_title);
            tv_today_quote=itemView.findViewById(R.id.tv_today_quote);
            dynamic_img=itemView.findViewById(R.id.dynamic_img);
        }
    }
}

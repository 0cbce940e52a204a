/*
 * Lists upcoming festivals, each row showing a name, a date string and an image. The image address
 * is built by joining ClientAPI.FESTIVAL_BASEURL with the image value stored on the FestivalModel,
 * and Picasso downloads it into the row. A null list is treated as empty.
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

import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Models.FestivalModel;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

public class UpComingFestivalAdapter extends RecyclerView.Adapter<UpComingFestivalAdapter.MuViewHolder> {
    Context context;
    List<FestivalModel> festivalList;
    LayoutInflater layoutInflater;

    public UpComingFestivalAdapter(Context context, List<FestivalModel> festivalList) {
        this.context = context;
        this.festivalList=festivalList;
        // The inflater is built once from the constructor's context and reused for every row in
        // onCreateViewHolder.
        layoutInflater=LayoutInflater.from(this.context);

    }

    @NonNull
    @Override
    public MuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.festival_item_layout,parent,false);
        return new MuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MuViewHolder holder, int position) {
        holder.tv_festival_name.setText(festivalList.get(position).getFestivalName());
        // The date is shown exactly as the model holds it, so any formatting must already be
        // present in that string.
        holder.tv_festival_date.setText(festivalList.get(position).getFestivalDate());
        // The stored image value is appended to the base exactly as it is, with no separator
        // added, so it has to be a path relative to FESTIVAL_BASEURL.
        Picasso.get().load(ClientAPI.FESTIVAL_BASEURL+festivalList.get(position).getFestivalImg()).into(holder.img_festival);
    }

    @Override
    public int getItemCount() {

        return (festivalList!=null)?festivalList.size():0;
    }

    public class MuViewHolder extends RecyclerView.ViewHolder {
        TextView tv_festival_name,tv_festival_date;
        ImageView img_festival;

        public MuViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_festival_name=itemView.findViewById(R.id.tv_festival_name);
            img_festival=itemView.findViewById(R.id.img_festival);
            tv_festival_date=itemView.findViewById(R.id.tv_festival_date);
        }
    }
}

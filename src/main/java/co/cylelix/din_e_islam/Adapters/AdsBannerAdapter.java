/*
 * Binds AdsBannerModel items to a RecyclerView. Each item gets one ads_banner_item view, and
 * Picasso loads that item's image from the ads folder under ClientAPI.IMAGEBASE.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Models.AdsBannerModel;
import co.cylelix.din_e_islam.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The home screen's sliding banner strip: one server image per item.
 */
public class AdsBannerAdapter extends RecyclerView.Adapter<AdsBannerAdapter.MyViewHolder> {
    Context context;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached.
     */
    List<AdsBannerModel> adsBannerModelList;

    public AdsBannerAdapter(Context context, List<AdsBannerModel> adsBannerModelList) {
        this.context = context;
        this.adsBannerModelList = adsBannerModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_banner_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The URL is IMAGEBASE + "ads/" + file name, so IMAGEBASE is expected to end with a slash.
        // Picasso loads asynchronously, and a new into call on a recycled ImageView replaces its
        // earlier request.
        Picasso.get().load(ClientAPI.IMAGEBASE + "ads/" + adsBannerModelList.get(position).getImage()).into(holder.img_ads_banner);
    }

    @Override
    public int getItemCount() {
        return adsBannerModelList != null ? adsBannerModelList.size() : 0;
    }

    /**
     * Keeps the banner ImageView so that each bind skips findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_ads_banner;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_ads_banner = itemView.findViewById(R.id.img_ads_banner);
        }
    }
}

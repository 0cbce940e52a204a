/*
 * Feeds a RecyclerView with dua rows, each showing a title and a text, and, when the saved
 * SUB_PLAN_VALIDITY value is 0, places up to three native ad rows at fixed positions among them.
 * getItemCount and getItemViewType lay out the rows from that value, and onCreateViewHolder
 * inflates a holder for each view type. onBindViewHolder maps a row position back to its list
 * entry, or starts an ad request for an ad row. A loaded ad is copied into a freshly inflated ad
 * view by MapUnifiedNativeAdToLayout and then placed in the ad row's frame.
 */
package co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.DuasModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class DuaDetailRCV_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts and to build every AdLoader; ad callbacks also inflate their views
     * from it.
     */
    Context context;
    /**
     * Read by index only and never modified here; getItemCount treats a null list as empty.
     */
    List<DuasModel> duasList;

    LayoutInflater layoutInflater;


    /**
     * Recomputed at the start of each onBindViewHolder call, so nothing carries over in it from
     * one bound row to the next.
     */
    int listIndex;

    public DuaDetailRCV_Adapter(Context context, List<DuasModel> duasList) {
        this.context = context;
        this.duasList = duasList;
        // Fetched once; getItemCount, getItemViewType and onBindViewHolder each reread
        // SUB_PLAN_VALIDITY through it, so they agree only while that value holds steady between
        // layout passes.
        sharedPrefMain = SharedPrefMain.getInstance(context);
        layoutInflater = LayoutInflater.from(this.context);

        listIndex = 0;
    }

    /**
     * Cap on ad rows, used both in the row count and in the position-to-entry mapping; it must
     * match the number of fixed ad positions below.
     */
    public static final int TOTAL_ADD_DUA = 3;
    SharedPrefMain sharedPrefMain; // shared preference

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder builds an ad holder for any
     * code other than DATA_VIEW.
     */
    int ADD_VIEW = 0, DATA_VIEW = 1;
    /**
     * Each ad slot sits four rows after the previous one, which matches the position / 4 step in
     * onBindViewHolder; moving one without the other puts rows on the wrong entries.
     */
    public static final int FIRST_AD = 3, SECOND_AD = 7, THIRD_AD = 11;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        if (viewType == DATA_VIEW) {
            View view = layoutInflater.inflate(R.layout.hadis_item_layout, parent, false);
            return new DetailViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.native_ads_container_on_hadis, parent, false);
            return new NativeAdaViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);

        // The row's entry is its position less the ad rows above it (one in every four rows), in
        // whatever order rows are bound.
        listIndex = sharedPrefMain.getSUB_PLAN_VALIDITY() == 0 ? position - Math.min(TOTAL_ADD_DUA, position / 4) : position;

        // A data row whose computed index falls past the list end is not filled and keeps whatever
        // the reused holder last showed.
        if (type == DATA_VIEW && listIndex < duasList.size()) {
            DetailViewHolder vh1 = (DetailViewHolder) holder;

            vh1.title.setText(duasList.get(listIndex).getTitle());
            vh1.content.setText(duasList.get(listIndex).getDuae());

            listIndex++;


        } else if (type == ADD_VIEW) {
            NativeAdaViewHolder nativeAdaViewHolder = (NativeAdaViewHolder) holder;
            // Each bind of an ad row sends a new request keyed by the nativeAdsId string, so
            // scrolling an ad row back into view loads another ad; the callback keeps this holder
            // and fills it whenever the ad arrives.
            new AdLoader.Builder(context, context.getResources().getString(R.string.nativeAdsId)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    UnifiedNativeAdView unifiedAddView = (UnifiedNativeAdView) LayoutInflater
                            .from(context).inflate(R.layout.native_ads_layout_on_hadis, null);

                    MapUnifiedNativeAdToLayout(unifiedNativeAd, unifiedAddView);



                    // Clearing first keeps a single ad in the frame when a reused holder has
                    // already shown one.
                    nativeAdaViewHolder.fram_onrecommended.removeAllViews();

                    nativeAdaViewHolder.fram_onrecommended.addView(unifiedAddView);

                }
            }).build().loadAd(new AdRequest.Builder().build());
        }


        }



    /**
     * Registers each asset view with the native ad view, then fills it from the ad, or hides it
     * with GONE when the ad lacks that asset; only the headline is set unconditionally. Each
     * loaded ad gets a freshly inflated view, so no view hidden here carries over to a later ad.
     */
    private void MapUnifiedNativeAdToLayout(UnifiedNativeAd adFromGoogle, UnifiedNativeAdView unifiedNativeAdView) {

        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_rating));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        if (adFromGoogle.getMediaContent() == null) {
            mediaView.setVisibility(View.GONE);
        }
        else {
            mediaView.setMediaContent(adFromGoogle.getMediaContent());
        }


        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(adFromGoogle.getHeadline());

        if (adFromGoogle.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.GONE);

        } else {
            ((TextView) unifiedNativeAdView.getBodyView()).setText(adFromGoogle.getBody());

        }


        if (adFromGoogle.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(adFromGoogle.getIcon().getDrawable());

        }

        if (adFromGoogle.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
        }
        else {
            ((TextView) unifiedNativeAdView.getPriceView()).setText(adFromGoogle.getPrice());

        }

        if (adFromGoogle.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        }

        else {

            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(adFromGoogle.getStarRating().floatValue());

        }


        if (adFromGoogle.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
        }
        else {
            ((TextView) unifiedNativeAdView.getStoreView()).setText(adFromGoogle.getStore());

        }


        if (adFromGoogle.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        }
        else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(adFromGoogle.getAdvertiser());

        }


        // Done last, once every asset view is registered and filled, so the ad is tied to a
        // complete view.
        unifiedNativeAdView.setNativeAd(adFromGoogle);

    }

    @Override
    public int getItemCount() {


        if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
            // An ad slot follows every three duas, three at most, so with 10 duas the count is 13
            // and positions 3, 7 and 11 are ads; with 2 duas there is none.
            return duasList != null ? duasList.size() + Math.min(TOTAL_ADD_DUA, duasList.size() / 3) : 0;
        } else {
            return duasList != null ? duasList.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {


        // Ad rows appear only with the value 0 and only at the three fixed positions; positions
        // past getItemCount are never asked for, so with 6 duas (8 rows) positions 3 and 7 are ads
        // and 11 never comes up.
        if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
            if (position == FIRST_AD || position == SECOND_AD || position == THIRD_AD)
                return ADD_VIEW;
            else
                return DATA_VIEW;
        } else {
            return DATA_VIEW;
        }


    }

    /**
     * Holds the two text views of hadis_item_layout, filled with a dua's title and its text.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView title, content;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.hadishAuthor);
            content = itemView.findViewById(R.id.hadishText);

        }
    }

    /**
     * Wraps the frame that receives a loaded ad view; the frame stays empty until the first ad for
     * this holder arrives.
     */
    public class NativeAdaViewHolder extends RecyclerView.ViewHolder {
        FrameLayout fram_onrecommended;

        public NativeAdaViewHolder(@NonNull View itemView) {
            super(itemView);

            fram_onrecommended = itemView.findViewById(R.id.fram_onHadis_rcv);
        }
    }
}

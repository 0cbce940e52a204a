/*
 * Feeds a RecyclerView with rows of ilaj text and, when the saved SUB_PLAN_VALIDITY value is 0,
 * places up to three native ad rows at fixed positions among them. getItemCount and
 * getItemViewType lay out the rows from that value. On each bind, onBindViewHolder first reapplies
 * the saved language to the context's resources, then either maps the position back to a list
 * entry or requests an ad. Loaded ads are copied into a new ad view by MapUnifiedNativeAdToLayout
 * and put in the ad row's frame.
 */
package co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.IlajModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;
import java.util.Locale;

public class IlajAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Its resources take the locale change on every bind and supply the ad unit string; ad
     * callbacks inflate from it too.
     */
    Context context;
    /**
     * Read by index only; getItemCount treats a null list as empty.
     */
    List<IlajModel> ilajList;


    LayoutInflater layoutInflater;

    /**
     * Cap on ad rows, used in the row count and in the position-to-entry mapping; it must match
     * the number of fixed ad positions.
     */
    public static final int TOTAL_ADD_RECOMMMENDED = 3;

    /**
     * Recomputed at the start of each onBindViewHolder call, so nothing carries over in it between
     * rows.
     */
    int listIndex;
    /**
     * getItemCount, getItemViewType and onBindViewHolder each reread SUB_PLAN_VALIDITY through
     * this, so they agree only while that value holds steady between layout passes.
     */
    SharedPrefMain sharedPrefMain; // shared preference

    /**
     * onCreateViewHolder builds an ad holder for any view type other than DATA_VIEW.
     */
    int ADD_VIEW = 0, DATA_VIEW = 1;
    /**
     * Slots sit four rows apart, matching the position / 4 step in onBindViewHolder; changing one
     * without the other shifts entries.
     */
    public static final int FIRST_AD = 3, SECOND_AD = 7, THIRD_AD=11;

    public IlajAdapter(Context context, List<IlajModel> ilajList) {
        this.context = context;
        this.ilajList = ilajList;

        layoutInflater = LayoutInflater.from(this.context);
        sharedPrefMain = SharedPrefMain.getInstance(context);
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 entries (5 rows), position 3 is the only ad and position 4 maps to entry 3; slots
        // past the row count are never asked for.
        if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
            if (position == FIRST_AD || position == SECOND_AD || position == THIRD_AD)
                return ADD_VIEW;
            else
                return DATA_VIEW;
        } else {
            return DATA_VIEW;
        }

    }

    @Override
    public int getItemCount() {

        if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
            // An ad slot follows every three entries, three at most: 10 entries give 13 rows, 2
            // entries give 2.
            return ilajList != null ? ilajList.size() + Math.min(TOTAL_ADD_RECOMMMENDED, ilajList.size() / 3) : 0;
        } else {
            return ilajList != null ? ilajList.size() : 0;
        }
    }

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

    /**
     * Runs the locale step on every bind, so the saved language is reapplied each time a row comes
     * into view, before any text is set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // for localization

        loadLocale();


        int type = getItemViewType(position);

        // The row's entry is its position less the ad rows above it (one in every four rows), in
        // whatever order rows are bound.
        listIndex = sharedPrefMain.getSUB_PLAN_VALIDITY() == 0 ? position - Math.min(TOTAL_ADD_RECOMMMENDED, position / 4) : position;

        // Position 6 maps to 6 - 1 = 5, one ad row lying above it; an index past the list end
        // leaves the reused holder unfilled.
        if (type == DATA_VIEW && listIndex < ilajList.size())  {
            DetailViewHolder vh1 = (DetailViewHolder) holder;

            // Only the text view is filled, since this holder does not look up a title view.
            vh1.content.setText(ilajList.get(listIndex).getIlaj());

            listIndex++;


        } else if (type == ADD_VIEW) {
            NativeAdaViewHolder nativeAdaViewHolder = (NativeAdaViewHolder) holder;
            // Each bind of an ad row sends a new request keyed by the nativeAdsId string; the
            // callback keeps this holder and fills it whenever the ad arrives.
            new AdLoader.Builder(context, context.getResources().getString(R.string.nativeAdsId)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    UnifiedNativeAdView unifiedAddView = (UnifiedNativeAdView) LayoutInflater
                            .from(context).inflate(R.layout.native_ads_layout_on_hadis, null);

                    MapUnifiedNativeAdToLayout(unifiedNativeAd, unifiedAddView);



                    // Clearing first keeps a single ad in the frame when a reused holder already
                    // shows one.
                    nativeAdaViewHolder.fram_onrecommended.removeAllViews();

                    nativeAdaViewHolder.fram_onrecommended.addView(unifiedAddView);

                }
            }).build().loadAd(new AdRequest.Builder().build());
        }

    }


    /**
     * Holds only the hadishText view of hadis_item_layout.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {


        TextView content;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);


            content = itemView.findViewById(R.id.hadishText);

        }
    }

    /**
     * Wraps the frame that receives a loaded ad view; it stays empty until an ad arrives.
     */
    public class NativeAdaViewHolder extends RecyclerView.ViewHolder {
        FrameLayout fram_onrecommended;

        public NativeAdaViewHolder(@NonNull View itemView) {
            super(itemView);

            fram_onrecommended = itemView.findViewById(R.id.fram_onHadis_rcv);
        }
    }


    // load the saved language

    public void loadLocale() {
        // Reads the stored language on each call, so a language saved elsewhere takes effect on
        // the next bound row.
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }


    private void setLocale(String language) {

        // Sets the process-wide default locale as well as the locale of this context's resources.
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);

        // The new Configuration carries only the locale, and updateConfiguration applies it with
        // the current display metrics, so later string lookups through these resources use that
        // language.
        Configuration config = new Configuration();
        config.locale = myLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Registers each asset view with the native ad view, then fills it from the ad or hides it
     * with GONE when the ad lacks that asset; the headline is always set. Every loaded ad gets a
     * freshly inflated view, so views hidden here never carry over to a later ad.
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
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(adFromGoogle.getAdvertiser());

        }

        // Done last, after every asset view is registered and filled, so the ad is tied to a
        // complete view.
        unifiedNativeAdView.setNativeAd(adFromGoogle);

    }

}

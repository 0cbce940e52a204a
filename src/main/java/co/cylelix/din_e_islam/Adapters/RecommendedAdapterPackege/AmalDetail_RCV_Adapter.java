/*
 * Shows recommended detail entries, each a header and content, in a list. While the saved plan
 * value is 0, native ad rows are mixed in at positions 3, 7 and 11. getItemViewType picks the kind
 * of each row, and getItemCount adds the ad rows to the total. onBindViewHolder maps each data
 * position back to a list index. For ad rows it loads a fresh native ad and passes it through
 * MapUnifiedNativeAdToLayout into the row's frame. SharedPrefMain supplies the plan value and the
 * language applied before each bind. All three methods read the same plan value, and they must
 * agree, or rows and indexes fall out of step.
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

import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Models.RecommendedDetailModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;
import java.util.Locale;

public class AmalDetail_RCV_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder treats any value other than
     * DATA_VIEW as an ad row.
     */
    int ADD_VIEW =0;
    int DATA_VIEW=1;
    List<RecommendedDetailModel> recommendedDetailList;
    LayoutInflater layoutInflater;
    /**
     * listIndex maps adapter positions to list items, since ad rows shift data positions by one
     * each.
     */
    int listIndex,adIndex;
    /**
     * Shared instance from getInstance, read on every count, type check and bind.
     */
    SharedPrefMain sharedPrefMain;
    /**
     * The ad positions are four apart, so each ad follows three data rows. Changing them also
     * requires changing the position / 4 in onBindViewHolder and the size / 3 in getItemCount.
     */
    public static final int FIRST_AD=3;
    public static final int SECOND_AD=7;
    public static final int THIRD_AD=11;
    /**
     * The most ad rows; getItemCount adds only those that follow three items each.
     */
    public static final int TOTAL_ADD_RECOMMMENDED=3;

    public AmalDetail_RCV_Adapter(Context context, List<RecommendedDetailModel> recommendedDetailList) {
        this.context = context;
        this.recommendedDetailList = recommendedDetailList;
        sharedPrefMain=SharedPrefMain.getInstance(this.context);
        layoutInflater=LayoutInflater.from(this.context);
        listIndex = 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Ads appear only when the stored plan value is exactly 0. Any other value gives data rows
        // only.
        if(sharedPrefMain.getSUB_PLAN_VALIDITY()==0){
            if (position == FIRST_AD||position == SECOND_AD||position == THIRD_AD )
                return ADD_VIEW;
            return DATA_VIEW;
        }else{

            return DATA_VIEW;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DATA_VIEW rows reuse the hadis item layout. Every other type gets the ad container.
        if (viewType == DATA_VIEW) {
            View view = layoutInflater.inflate(R.layout.hadis_item_layout, parent, false);
            return new DetailViewHolder(view);
        }else {
            View view = layoutInflater.inflate(R.layout.native_ads_container_on_hadis, parent, false);
            return  new NativeAdaViewHolder(view);
        }

    }
    /**
     * Reads the saved language and applies it through setLocale.
     */
    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }
    private void setLocale(String lang) {
        // Sets the default Locale for the process. It then replaces the context's resource
        // configuration with a new Configuration that carries only this locale, updated against
        // the current display metrics.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The saved language is applied again before every row is bound.
        loadLocale();
        int viewType = getItemViewType(position);
        // The row's entry is its position less the ad rows above it (one in every four rows), in
        // whatever order rows are bound.
        listIndex = sharedPrefMain.getSUB_PLAN_VALIDITY()==0 ? position - Math.min(TOTAL_ADD_RECOMMMENDED, position / 4) : position;

        // The size check keeps get() in range. A data row whose computed index falls past the end
        // of the list is left unbound.
        if (viewType == DATA_VIEW&&listIndex<recommendedDetailList.size()) {
            DetailViewHolder holdes=(DetailViewHolder ) holder;
                    holdes.title.setText(recommendedDetailList.get(listIndex).getHeader());
                    holdes.content.setText(recommendedDetailList.get(listIndex).getContaint());
                    listIndex++;

        }else if(viewType == ADD_VIEW){
            NativeAdaViewHolder nativeAdaViewHolder=(NativeAdaViewHolder )holder;
            // Every bind of an ad row builds a new AdLoader, using the ad unit id from the
            // nativeAdsId string, and sends a new request. A row scrolled back into view loads
            // again.
            AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.nativeAdsId));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The ad layout is inflated with no parent and filled. It then replaces
                    // whatever the frame held before.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ads_layout_on_hadis, null);
                    MapUnifiedNativeAdToLayout(unifiedNativeAd, adView);
                    nativeAdaViewHolder.fram_onrecommended.removeAllViews();
                    nativeAdaViewHolder.fram_onrecommended.addView(adView);
                }

            })
                    .build()
                    .loadAd(new AdRequest.Builder().build());



        }
    }

    /**
     * Each asset view is registered with the ad view first, because the getters used below return
     * those registered views. Each optional asset is then filled, or hidden when the ad lacks it.
     * The headline is the one asset set without a null check.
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
        } else {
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
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(
                    adFromGoogle.getIcon().getDrawable());
        }
        if (adFromGoogle.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            ((TextView) unifiedNativeAdView.getPriceView()).setText(adFromGoogle.getPrice());
        }
        if (adFromGoogle.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView())
                    .setRating(adFromGoogle.getStarRating().floatValue());
        }
        if (adFromGoogle.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            ((TextView) unifiedNativeAdView.getStoreView()).setText(adFromGoogle.getStore());
        }
        if (adFromGoogle.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(adFromGoogle.getAdvertiser());
        }
        // Called last, after every asset view is registered and filled.
        unifiedNativeAdView.setNativeAd(adFromGoogle);
    }

    @Override
    public int getItemCount() {
        // With ads on, an ad row follows every three items, three at most, so no blank row falls
        // after the end of the data.
        if(sharedPrefMain.getSUB_PLAN_VALIDITY() ==0){
            // Examples: 10 items give 10 + min(3, 3) = 13 rows, with ads at 3, 7 and 11, and
            // position 12 maps to 12 - 3 = 9, the last item. 5 items give 6 rows, with an ad at 3,
            // and position 5 maps to 4. 2 items give 2 rows and no ad.
            return recommendedDetailList != null ? recommendedDetailList.size()+Math.min(TOTAL_ADD_RECOMMMENDED, recommendedDetailList.size() / 3) : 0;
        }else {
            return recommendedDetailList != null ? recommendedDetailList.size() : 0;
        }
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView content;
        public DetailViewHolder(View itemView) {
            super(itemView);
            // The header goes into the hadishAuthor view and the content into the hadishText view
            // of the reused layout.
            title =itemView.findViewById(R.id.hadishAuthor);
            content =itemView.findViewById(R.id.hadishText);
        }
    }
    public class NativeAdaViewHolder extends RecyclerView.ViewHolder{
        FrameLayout fram_onrecommended;
        public NativeAdaViewHolder(View itemView) {
            super(itemView);
            // The ad loader's callback swaps the loaded ad view into this frame.
            fram_onrecommended = itemView.findViewById(R.id.fram_onHadis_rcv);
        }
    }

}

/*
 * Fills a list with MaslaModel entries, each row showing getMasla text with getHavala as its
 * caption. When getSUB_PLAN_VALIDITY returns 0, it also mixes in up to three native ad rows at
 * positions 3, 7 and 11. getItemViewType picks the row kind for each position and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder maps an adapter position back
 * to a list index, then fills a row or starts an ad load. getItemCount and that mapping must agree
 * on how many ad rows come before a position, and both read the same preference, so if its value
 * changes between calls the rows shift.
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

import co.cylelix.din_e_islam.Models.MaslaModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;
import java.util.Locale;

public class MaslaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MaslaModel> maslaList;
    LayoutInflater layoutInflater;
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder treats any type other than
     * DATA_VIEW as an ad row.
     */
    int ADD_VIEW = 0;
    int DATA_VIEW = 1;
    /**
     * Ad slots are adapter positions, not list indexes: position 3 follows the third item.
     */
    public static final int FIRST_AD = 3;
    public static final int SECOND_AD = 7;
    public static final int THIRD_AD = 11;
    /**
     * The most ad rows: getItemCount adds only those that follow three items each.
     */
    public static final int TOTAL_ADD_RECOMMMENDED = 3;
    /**
     * The list item of the row being bound.
     */
    int listIndex;
    /**
     * Its subscription value decides between the ad layout and the ad-free layout in
     * getItemViewType, onBindViewHolder and getItemCount.
     */
    SharedPrefMain sharedPrefMain;

    public MaslaAdapter(Context context, List<MaslaModel> maslaList) {
        this.context = context;
        this.maslaList = maslaList;
        layoutInflater = LayoutInflater.from(context);
        sharedPrefMain  = SharedPrefMain.getInstance(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The fixed ad slots apply only when the stored value is 0; any other value makes every
        // position a data row, so positions 3, 7 and 11 then hold list items.
        if(sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
            if (position == MaslaAdapter.FIRST_AD || position == MaslaAdapter.SECOND_AD || position == MaslaAdapter.THIRD_AD) {
                return ADD_VIEW;
            } else {
                return DATA_VIEW;
            }
        }
        else {
            return DATA_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reapplied on every bind, so text drawn from this context's resources follows the saved
        // language.
        loadLocale();
        int type = getItemViewType(position);
        // The row's entry is its position less the ad rows above it (one in every four rows), in
        // whatever order rows are bound.
        listIndex = sharedPrefMain.getSUB_PLAN_VALIDITY()==0 ? position - Math.min(TOTAL_ADD_RECOMMMENDED, position / 4) : position;
        // The size check skips filling a data row whose mapped index runs past the list; a
        // recycled holder then keeps the text it showed before.
        if (type == DATA_VIEW && listIndex<maslaList.size()) {
            DetailViewHolder recomendedViewHolder = (DetailViewHolder) holder;
            recomendedViewHolder.content.setText(maslaList.get(listIndex).getMasla());
            recomendedViewHolder.title.setText(maslaList.get(listIndex).getHavala());
            listIndex = listIndex +1 ;

        }
        else if(type==ADD_VIEW){
            // Each bind of an ad row starts a fresh request; when the ad arrives it replaces
            // whatever the frame held, so a recycled frame never shows two ads at once.
            final NativeAdaViewHolder nativeAdaViewHolder = (NativeAdaViewHolder) holder;
            new AdLoader.Builder(context, context.getResources().getString(R.string.nativeAdsId)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Inflated without a parent, filled from the loaded ad, and only then placed
                    // in the frame.
                    UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ads_layout_on_hadis, null);
                    MapUnifiedNativeAdToLayout(unifiedNativeAd, unifiedNativeAdView);
                    nativeAdaViewHolder.fram_onrecommended.removeAllViews();
                    nativeAdaViewHolder.fram_onrecommended.addView(unifiedNativeAdView);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
    }


    @Override
    public int getItemCount() {

        if(sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
            // Adds an ad row after every three items, three at most, only when ads are shown. A null
            // list gives 0 either way.
            return maslaList!=null ? maslaList.size()+Math.min(TOTAL_ADD_RECOMMMENDED, maslaList.size() / 3) : 0;
        }else {
            return maslaList!=null ? maslaList.size() : 0;
        }
    }

    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    /**
     * Changes both the JVM default locale and this context's resource configuration, so formatting
     * that reads Locale.getDefault follows the saved language too.
     */
    private void setLocale(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The type comes from getItemViewType, so with ads off only this first branch runs.
            if(viewType == DATA_VIEW){
                View view = layoutInflater.inflate(R.layout.hadis_item_layout, parent,false);
                return new DetailViewHolder(view);
            }
            else {
                View view = layoutInflater.inflate(R.layout.native_ads_container_on_hadis, parent,false);
                return new NativeAdaViewHolder(view);
            }

    }


    /**
     * Holds the frame that onBindViewHolder empties and refills with each loaded ad.
     */
    public class NativeAdaViewHolder extends RecyclerView.ViewHolder {

        FrameLayout fram_onrecommended;
        public NativeAdaViewHolder(View itemView) {
            super(itemView);
            fram_onrecommended= itemView.findViewById(R.id.fram_onHadis_rcv);

        }
    }


    /**
     * title receives getHavala and content receives getMasla in onBindViewHolder.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder  {
        TextView title;
        TextView content;
        public DetailViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.hadishAuthor);
            content = itemView.findViewById(R.id.hadishText);

        }
    }

    /**
     * Binds each asset of a loaded native ad to its view in the ad layout. It first registers the
     * child views with the ad view, then fills each one, or hides it with GONE when the ad lacks
     * that asset. Only the headline is set without a null check. setNativeAd runs after every
     * asset view is registered and filled.
     */
    private void MapUnifiedNativeAdToLayout(UnifiedNativeAd adFromGoogle, UnifiedNativeAdView unifiedNativeAdView) {



        MediaView mediaView= unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);



        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_rating));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));


        // Media is hidden rather than left empty when the ad carries no media content.
        if (adFromGoogle.getMediaContent()==null)
        {
            mediaView.setVisibility(View.GONE);
        }
        else{mediaView.setMediaContent(adFromGoogle.getMediaContent());}


        ((TextView)unifiedNativeAdView.getHeadlineView()).setText(adFromGoogle.getHeadline());


        if (adFromGoogle.getBody()== null)
        {
            unifiedNativeAdView.getBodyView().setVisibility(View.GONE);
        }
        else{ ((TextView)unifiedNativeAdView.getBodyView()).setText(adFromGoogle.getBody());}


        if (adFromGoogle.getIcon()== null)
        {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        }
        else{     ((ImageView)unifiedNativeAdView.getIconView()).setImageDrawable(adFromGoogle.getIcon().getDrawable());}


        if (adFromGoogle.getPrice()== null)
        {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
        }
        else {((TextView)unifiedNativeAdView.getPriceView()).setText(adFromGoogle.getPrice());}



        // getStarRating is a Double; floatValue converts it to the float the RatingBar takes.
        if (adFromGoogle.getStarRating()== null)
        {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        }
        else{ ((RatingBar)unifiedNativeAdView.getStarRatingView()).setRating(adFromGoogle.getStarRating().floatValue());}



        if (adFromGoogle.getStore()== null)
        {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
        }
        else {((TextView)unifiedNativeAdView.getStoreView()).setText(adFromGoogle.getStore());}




        if (adFromGoogle.getAdvertiser()== null)
        {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        }
        else{ ((TextView)unifiedNativeAdView.getAdvertiserView()).setText(adFromGoogle.getAdvertiser());}




        // Ties the ad to this view once its asset views are registered and filled.
        unifiedNativeAdView.setNativeAd(adFromGoogle);

    }

}

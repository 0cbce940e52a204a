/*
 * Lists hadith entries in a RecyclerView and, for users whose SUB_PLAN_VALIDITY is zero, mixes
 * native ad rows in at positions 3 and 7. getItemCount adds up to TOTAL_ADD ad rows,
 * getItemViewType marks the ad positions, and onBindViewHolder turns a row's position back into a
 * hadith index by subtracting the ad rows above it. These three must agree, and each reads the
 * subscription value afresh. Hadith rows show a title and content and can share them as plain
 * text; ad rows load a new native ad on each bind and map its assets into a layout. Every bind
 * also applies the saved language as the default locale.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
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

import co.cylelix.din_e_islam.Models.HadisModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;
import java.util.Locale;

public class HadisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder, where anything
     * other than DATA_VIEW gets an ad row.
     */
    int ADD_VIEW = 0;
    int DATA_VIEW = 1;
    /**
     * Most ad rows added to the item count; it must match the number of ad positions in
     * getItemViewType (one after every three hadith rows).
     */
    public static final int TOTAL_ADD = 2;

    Context context;
    LayoutInflater layoutInflater;
    List<HadisModel> hadisModelList;
    /**
     * listIndex is the hadith that a row binds: its position less the ad rows above it.
     */
    int listIndex, adIndex;


    SharedPrefMain sharedPrefMain;

    public HadisAdapter(Context context, List<HadisModel> hadisModelList) {
        this.context = context;
        this.hadisModelList = hadisModelList;
        // Subscription status and language are both read from this SharedPrefMain instance on
        // every call.
        sharedPrefMain = SharedPrefMain.getInstance(context);
        layoutInflater = LayoutInflater.from(this.context);

        listIndex = 0;
        adIndex = 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Users without a subscription get native ads at positions 3 and 7
        if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
            // Example with 10 hadith and no subscription: 12 rows, with hadith 0–2 at positions
            // 0–2, an ad at 3, hadith 3–5 at 4–6, an ad at 7, and hadith 6–9 at 8–11.
            if (position == 3) {
                return ADD_VIEW;
            } else if (position == 7) {
                return ADD_VIEW;
            }
            return DATA_VIEW;
        } else {
            return DATA_VIEW;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Ad rows get only a container layout here; the ad view itself is inflated later, when the
        // ad arrives.
        if (viewType == DATA_VIEW) {
            View view = layoutInflater.inflate(R.layout.hadis_item_layout, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.native_ads_container_on_hadis, parent, false);
            return new NativeAdaViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Reapplying the locale on every bind changes the process-wide default Locale and the
        // context's resources before any text is set.
        loadLocale();
        int viewType = getItemViewType(position);


        if (position == 0) {
            listIndex = position;
            adIndex = position;
        }
        // The row's hadith is its position less the ad rows above it, in whatever order rows are bound.
        listIndex = sharedPrefMain.getSUB_PLAN_VALIDITY() == 0 ? position - (position > 7 ? 2 : position > 3 ? 1 : 0) : position;
        // With no subscription, position 5 binds hadith 5 − 1 = 4 and position 9 binds 9 − 2 = 7;
        // the size check leaves any data row past the list end unbound.
        if (viewType == DATA_VIEW && listIndex < hadisModelList.size()) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.title.setText(hadisModelList.get(listIndex).getTitle());
            myViewHolder.content.setText(hadisModelList.get(listIndex).getContent());
            // The index is stored as the row's text because the click listener below reads it back
            // to find which hadith to share, so this text must stay a bare number.
            myViewHolder.tv_index.setText(String.valueOf(listIndex));
            // Setting a listener on each bind replaces the one left by the row this view was
            // recycled from.
            myViewHolder.img_share_hadis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(myViewHolder.tv_index.getText().toString());
                    shareHadis(hadisModelList.get(position).getTitle(), hadisModelList.get(position).getContent());
                }
            });
            listIndex++;
        } else if (viewType == ADD_VIEW) {

            final NativeAdaViewHolder nativeAdaViewHolder = (NativeAdaViewHolder) holder;
            // Each bind of an ad row sends a new ad request, so scrolling an ad row back into view
            // loads a fresh ad.
            new AdLoader.Builder(context, context.getResources().getString(R.string.nativeAdsId))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ads_layout_on_hadis, null);
                            MapUnifiedNativeAdToLayout(unifiedNativeAd, unifiedNativeAdView);
                            // Clearing the container first keeps a recycled row from showing two
                            // ads.
                            nativeAdaViewHolder.fram_onHadis_rcv.removeAllViews();
                            nativeAdaViewHolder.fram_onHadis_rcv.addView(unifiedNativeAdView);
                        }
                    })
                    .build().loadAd(new AdRequest.Builder().build());
        }
    }

    private void shareHadis(String aAuthor, String aText)
    {

        // A null title or text shares nothing.
        if (null == aAuthor || null == aText) {
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Deen E Islam");
        shareIntent.putExtra(Intent.EXTRA_TITLE, aAuthor);
        // The body reads: a tab and the app name, the title, a blank line, the hadith text,
        // another blank line, then the store link.
        String aShareBody = "\tDeen E Islam" + "\n" + aAuthor + "\n\n" + aText + "\n\nDownload Deen-e-islam App Now: https://play.google.com/store/apps/details?id=co.cylelix.din_e_islam";
        shareIntent.putExtra(Intent.EXTRA_TEXT, aShareBody);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    /**
     * A new Configuration carries only the locale, and the language code is used as given, with no
     * country.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

    }

    /**
     * Registers each asset view with the ad view, fills the assets the ad has, hides the views of
     * those it lacks, and attaches the ad only after every view is registered and filled.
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

        // Media, body, icon, price, rating, store and advertiser can each be null; for each one
        // that is null, its view is set to GONE.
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

        unifiedNativeAdView.setNativeAd(adFromGoogle);
    }

    @Override
    public int getItemCount() {
        // With no subscription, one ad row is counted per three hadith, up to TOTAL_ADD: 5 hadith
        // give 5 + 1 = 6 rows, 2 hadith give 2 rows with no ad, and a null list gives 0.
        if ((sharedPrefMain.getSUB_PLAN_VALIDITY() == 0)) {
            return hadisModelList != null ? hadisModelList.size() + Math.min(TOTAL_ADD, hadisModelList.size() / 3) : 0;
        } else {
            return hadisModelList != null ? hadisModelList.size() : 0;
        }
    }


    /**
     * Holds a hadith row's views; tv_index carries the index that the share button reads.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_share_hadis;
        TextView tv_index, title, content;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            title = itemView.findViewById(R.id.hadishAuthor);
            content = itemView.findViewById(R.id.hadishText);
            img_share_hadis = itemView.findViewById(R.id.img_share_hadis);
        }
    }

    /**
     * Holds only the empty frame that a loaded native ad view is added to.
     */
    public class NativeAdaViewHolder extends RecyclerView.ViewHolder {

        FrameLayout fram_onHadis_rcv;

        public NativeAdaViewHolder(@NonNull View itemView) {
            super(itemView);
            fram_onHadis_rcv = itemView.findViewById(R.id.fram_onHadis_rcv);
        }
    }
}

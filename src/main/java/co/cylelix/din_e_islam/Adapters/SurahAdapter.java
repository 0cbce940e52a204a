/*
 * Lists SurahModel titles and opens ViewSurahActivityActivity with the tapped model. After the
 * activity is started, it shows an interstitial ad if one has loaded. The constructor creates one
 * InterstitialAd per adapter and loads it only when SharedPrefMain reports a subscription validity
 * of 0. The listener requests a replacement after each close, under the same check. The click path
 * re-reads that value, so a subscription that becomes active stops ads from showing even if one is
 * already loaded.
 */
package co.cylelix.din_e_islam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.ViewSurahActivityActivity;
import co.cylelix.din_e_islam.Models.SurahModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.MyViewHolder> {
    Context context;
    List<SurahModel> list;
    LayoutInflater layoutInflater;
    SharedPrefMain sharedPrefMain;
   /**
    * One ad object is shared by every row of this adapter.
    */
   InterstitialAd mInterstitial;

    public SurahAdapter(Context context, List<SurahModel> list){
        this.context=context;
        this.list=list;
        layoutInflater = LayoutInflater.from(context);

        sharedPrefMain = SharedPrefMain.getInstance(context);

        mInterstitial = new InterstitialAd(context);
        mInterstitial.setAdUnitId(context.getString(R.string.interstitialId));
        // The builder is final so the anonymous listener can build a fresh request from it on each
        // reload.
        final AdRequest.Builder adbuilder = new AdRequest.Builder();
        // Ads are only loaded for users without an active subscription
        if (sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
            mInterstitial.loadAd(adbuilder.build());
        }
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
                    mInterstitial.loadAd(adbuilder.build());
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.surah_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.tv_surah_title.setText(list.get(position).getSurah_title());
        holder.card_surah_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.card_surah_item.setEnabled(false);
                Intent intent = new Intent(context,ViewSurahActivityActivity.class);
                // putExtra needs SurahModel to be Serializable or Parcelable. The model at
                // position is looked up when the row is tapped.
                intent.putExtra("surah",list.get(position));
                context.startActivity(intent);
                holder.card_surah_item.setEnabled(true);
                // Both checks must pass: the ad must be loaded, and the validity read at tap time
                // must be 0.
                if (mInterstitial!=null && mInterstitial.isLoaded()) {
                if(sharedPrefMain.getSUB_PLAN_VALIDITY()==0){
                    mInterstitial.show();
                }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_surah_title;
        LinearLayout card_surah_item;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_surah_item = itemView.findViewById(R.id.card_surah_item);
            tv_surah_title = itemView.findViewById(R.id.tv_surah_title);
        }
    }
}

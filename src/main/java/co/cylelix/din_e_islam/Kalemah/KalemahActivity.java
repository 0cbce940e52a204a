/*
 * Shows kalemah entries as numbered, swipeable tabs, in the language saved in SharedPrefMain.
 * onCreate applies that language's locale before inflating the layout, enables the up arrow,
 * starts the fetch behind a loading dialog and then loads a banner ad. On success the response
 * builds a KalemahPageAdapter with one page per entry and wires it to the tabs. Empty, failed or
 * errored responses show a toast instead. The dialog is closed by whichever callback runs first,
 * or by onDestroy if the activity goes away before then.
 */
package co.cylelix.din_e_islam.Kalemah;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.KalemahModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KalemahActivity extends AppCompatActivity {

  SharedPrefMain sharedPrefMain;
  ServerCallInterface serverCallInterface;
  /**
   * 10 × 1024 × 1024 = 10,485,760 bytes for the response cache.
   */
  int cacheSize = 10 * 1024 * 1024; //cache size 10mb
  TabLayout tab_kalemah;
  ViewPager viewpager_kalemah;
  LinearLayout kalemah_bannerad1;

  List<KalemahModel> kalemahList;
  public final static String KALEMAH = "kalemah";

  /**
   * Used by fetchKalemah, both callbacks and onDestroy, each of which may be the one to close it.
   */
  public Dialog loading_dialog;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sharedPrefMain = SharedPrefMain.getInstance(this);
    // Must run before setContentView and setTitle so that layout text and the title resolve from
    // the chosen language's resources.
    loadLocale();
    setContentView(R.layout.activity_kalemah);
    setTitle(R.string.kalemah);
    ActionBar actionBar = getSupportActionBar();
    // Customize the back button
    actionBar.setDisplayHomeAsUpEnabled(true);
    // Remove the action bar shadow
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      actionBar.setElevation(0);
    }

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    viewpager_kalemah = findViewById(R.id.viewpager_kalemah);
    tab_kalemah = findViewById(R.id.tab_kalemah);
    // The loading dialog appears here, before the banner ad is set up.
    fetchKalemah();




    kalemah_bannerad1 = findViewById(R.id.kalemah_bannerad1);
    // The SDK is initialized with the app ID before the banner is requested into
    // kalemah_bannerad1.
    MobileAds.initialize(this, getResources().getString(R.string.appId));
    BannerAds.ShowBannerAds(this, kalemah_bannerad1, AdSize.SMART_BANNER);

  }

  private void fetchKalemah() {
    loading_dialog = new Dialog(this);
    loading_dialog.setContentView(R.layout.loading_popup);
    // Not cancelable, so the user cannot dismiss it; only the response or failure callback, or
    // onDestroy, closes it.
    loading_dialog.setCancelable(false);
    // A transparent window background leaves only the loading_popup layout visible.
    loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    loading_dialog.show();
    serverCallInterface = new CachingAPi(this).getCachingRetrofit(cacheSize).create(ServerCallInterface.class);

    Call<List<KalemahModel>> call = serverCallInterface.getKalemah(sharedPrefMain.getMyLanguage());
    call.enqueue(new Callback<List<KalemahModel>>() {
      @Override
      public void onResponse(Call<List<KalemahModel>> call, Response<List<KalemahModel>> response) {
        // The isShowing check covers the case where onDestroy has already dismissed the dialog.
        if (loading_dialog != null && loading_dialog.isShowing()) {
          loading_dialog.dismiss();
        }
        if (response.isSuccessful()) {
          kalemahList = response.body();

          if (kalemahList != null && kalemahList.size() > 0) {


            KalemahPageAdapter adapter = new KalemahPageAdapter(getSupportFragmentManager(),kalemahList);
            // Linking the tabs before setting the adapter lets TabLayout pick up the adapter
            // change and build one tab per page from getPageTitle.
            tab_kalemah.setupWithViewPager(viewpager_kalemah);
            viewpager_kalemah.setAdapter(adapter);
          } else {
            // Covers both a null body and an empty list.
            Toast.makeText(KalemahActivity.this, "response null", Toast.LENGTH_SHORT).show();
          }
        } else {
          // Non-2xx HTTP status.
          Toast.makeText(KalemahActivity.this, "response failed", Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<List<KalemahModel>> call, Throwable t) {
        if (loading_dialog != null && loading_dialog.isShowing()) {
          loading_dialog.dismiss();
        }
        Toast.makeText(KalemahActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the dialog if the activity is destroyed while the request is still pending, so its
    // window is not left attached to a finished activity.
    if (loading_dialog != null) loading_dialog.dismiss();
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The up arrow behaves exactly like the back button.
    onBackPressed();
    return true;
  }

  public void loadLocale() {
    String language = sharedPrefMain.getMyLanguage();
    setLocale(language);
  }

  /**
   * Builds a Locale from the stored code (for example "ar"), makes it the process default and
   * pushes it into the base context's resource configuration, so later resource lookups use that
   * language's folders.
   */
  private void setLocale(String lang) {
    Locale locale = new Locale(lang);
    Locale.setDefault(locale);
    Configuration config = new Configuration();
    config.locale = locale;
    getBaseContext().getResources().updateConfiguration(config,
            getBaseContext().getResources().getDisplayMetrics());

  }

}

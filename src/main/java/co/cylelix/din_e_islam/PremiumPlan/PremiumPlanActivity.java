/*
 * Shows and sells a single monthly subscription through the Play Billing library. onCreate applies
 * the stored language, picks the tour or non-tour navigation control and starts the billing
 * connection. Once connected, it queries the subscription's details and the user's owned
 * subscriptions. It then shows either the owner text or the buy button, and keeps the details list
 * for makePurches. A purchases listener records a validity end one month after the purchase time
 * and acknowledges new purchases. In tour mode, the next link and back both lead to
 * SelectLanguage.
 */
package co.cylelix.din_e_islam.PremiumPlan;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.cylelix.din_e_islam.LanguageSelect.SelectLanguage;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchasesResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PremiumPlanActivity extends AppCompatActivity {
    /**
     * Subscription product id. It is the only entry placed in skuList for the details query.
     */
    public static final String palnId = "adsremovalpermonth";
    /**
     * Read from the "from_tour" extra with a default of false, unlike the onboarding screens, so
     * opening this screen directly means non-tour mode.
     */
    boolean fromTour;
    BillingClient billingClient;
    Button btn_purches_plan;
    /**
     * Assigned only in the details callback, after a non-empty response. makePurches always buys
     * entry 0.
     */
    List<SkuDetails> loaded_list;
    PurchasesUpdatedListener purchasesUpdatedListener;
    TextView tv_plan_title, tv_plan_price, tv_plan_desc, tv_owner_text;
    List<String> skuList;
    BillingFlowParams billingFlowParams;
    ConstraintLayout paln_layout, paln_action_layout, paln_owner_layout;
    /**
     * Holds the last element of the owned subscriptions list, and decides which owner text is
     * shown.
     */
    Purchase ownedPurchesed;
    /**
     * Filled from the most recent purchased item in handlePurchase.
     */
    String selected_sku_id = "";
    String token = "";
    ImageView tvBackArrow;
    SharedPrefMain sharedPrefMain;
    TextView tvNextFromTour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Runs before setContentView so the layout is inflated with resources for the stored
        // language.
        loadLocale();
        fromTour = getIntent().getBooleanExtra("from_tour", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.plan_premium_activity);
        btn_purches_plan = findViewById(R.id.btn_purches_plan);
        // Stays hidden until the billing query decides the user is not subscribed.
        btn_purches_plan.setVisibility(View.GONE);
        tv_plan_title = findViewById(R.id.tv_plan_title);
        tv_plan_price = findViewById(R.id.tv_plan_price);
        tv_plan_desc = findViewById(R.id.tv_plan_desc);
        paln_layout = findViewById(R.id.paln_layout);
        paln_action_layout = findViewById(R.id.paln_action_layout);
        tv_owner_text = findViewById(R.id.tv_owner_text);
        paln_owner_layout = findViewById(R.id.paln_owner_layout);
        paln_owner_layout.setVisibility(View.GONE);
        tvNextFromTour = findViewById(R.id.tvNextFromTour);
        tvBackArrow = findViewById(R.id.tvBackArrow);
        // In the tour the back arrow is hidden and the next link moves on. Outside it only the
        // back arrow is offered.
        if (fromTour) {
            tvNextFromTour.setVisibility(View.VISIBLE);
            tvBackArrow.setVisibility(View.GONE);
        } else {
            tvNextFromTour.setVisibility(View.GONE);
            tvBackArrow.setVisibility(View.VISIBLE);
        }
        intilizationPlan();
        tvNextFromTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
        tvBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_purches_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps cannot start several billing flows while the
                // first one is launching.
                btn_purches_plan.setEnabled(false);
                makePurches();
            }
        });
    }

    private void launchHomeScreen() {
        Intent intent = new Intent(PremiumPlanActivity.this, SelectLanguage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_tour", true);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out);
        finish();
    }

    private void makePurches() {
        // Does nothing if the client is not connected. The buy button only becomes visible inside
        // the details callback, which also assigns loaded_list.
        if (billingClient.isReady()) {
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(loaded_list.get(0))
                    .build();

            // The immediate response code is discarded. The purchase outcome arrives later through
            // purchasesUpdatedListener.
            billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        }
    }

    private void intilizationPlan() {
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // A non-OK code, such as a cancelled flow, or a null list means nothing is
                // recorded.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
            }

            private void handlePurchase(Purchase purchase) {
                // Pending purchases, allowed by enablePendingPurchases, are skipped here. They are
                // recorded only when a later update reports them as purchased.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    token = purchase.getPurchaseToken();
                    selected_sku_id = purchase.getSku();
                    long timeNow = purchase.getPurchaseTime();
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(timeNow);
                    // Calendar adds one calendar month and clamps the day. A purchase at 10:00 on
                    // the 15th ends at 10:00 on the 15th of the next month, and one made on the
                    // 31st of a month followed by a 30-day month ends on the 30th.
                    cal.add(Calendar.MONTH, 1);
                    long endTime = cal.getTimeInMillis();
                    sharedPrefMain.setSUB_PLAN_VALIDITY(endTime);
                    // Play Billing refunds purchases that are not acknowledged within three days,
                    // so only unacknowledged ones are sent here.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                // The acknowledgement result is not acted on.
                            }
                        };
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

                    }


                }
            }
        };
        // The purchases listener must be attached when the client is built. The library requires
        // enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener).enablePendingPurchases()
                .build();
        // Connection is asynchronous. Every query and the UI update happen in the setup callback.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // If setup fails, the buy button and the owner layout both stay hidden.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    skuList = new ArrayList<>();
                    skuList.add(palnId);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {

                                    // A null or empty details list leaves the screen unchanged,
                                    // and loaded_list stays unset.
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {

                                        // queryPurchases returns the Play Store's cached
                                        // subscriptions synchronously, so no second callback is
                                        // needed.
                                        PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                                        List<Purchase> ownedSkus = purchasesResult.getPurchasesList();

                                        boolean subscribed = false;
                                        // Any owned subscription counts as subscribed. The last
                                        // one in the list is the one described.
                                        if (ownedSkus.size() > 0) {
                                            subscribed = true;
                                            ownedPurchesed = ownedSkus.get(ownedSkus.size() - 1);
                                        }
                                        // Auto-renewing and cancelled subscriptions both show the
                                        // purchase time, formatted as a two-digit day, a short
                                        // month name and a four-digit year, and both hide the buy
                                        // controls. Only the wording differs.
                                        if (subscribed && ownedPurchesed != null && ownedPurchesed.isAutoRenewing()) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                            String currentDateandTime = sdf.format(new Date(ownedPurchesed.getPurchaseTime()));
                                            String outshow_owner_data = "Current Subscription validity( or renewal date): " + " " + currentDateandTime;
                                            tv_owner_text.setText(outshow_owner_data);
                                            paln_owner_layout.setVisibility(View.VISIBLE);
                                            paln_action_layout.setVisibility(View.GONE);
                                            btn_purches_plan.setVisibility(View.GONE);
                                        } else if (subscribed && ownedPurchesed != null && !ownedPurchesed.isAutoRenewing()) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                            String currentDateandTime = sdf.format(new Date(ownedPurchesed.getPurchaseTime()));
                                            String outshow_owner_data = "Current Subscription validity: " + " " + currentDateandTime + "\n after that your Subscription will be ended as you canclled Subscription";
                                            tv_owner_text.setText(outshow_owner_data);
                                            paln_owner_layout.setVisibility(View.VISIBLE);
                                            paln_action_layout.setVisibility(View.GONE);
                                            btn_purches_plan.setVisibility(View.GONE);
                                        } else {
                                            paln_owner_layout.setVisibility(View.GONE);
                                            paln_action_layout.setVisibility(View.VISIBLE);
                                            btn_purches_plan.setVisibility(View.VISIBLE);
                                        }

                                        // Kept for makePurches, which builds the billing flow from
                                        // entry 0.
                                        loaded_list = skuDetailsList;
                                        // Joins the store's formatted price, the ISO currency code
                                        // and "/Month". For example, a price of "$1.99" and the
                                        // code USD give "$1.99 USD/Month".
                                        String price = skuDetailsList.get(0).getPrice() + " " + skuDetailsList.get(0).getPriceCurrencyCode() + "/" + "Month";
                                        tv_plan_price.setText(price);
                                        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                                        tv_plan_desc.startAnimation(slideDown);
                                    }
                                }
                            });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }


    /**
     * Reads the saved language from SharedPrefMain and applies it to this activity's resources.
     */
    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }


    private void setLocale(String lang) {
        // The Locale is built from the stored language string as given.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        // A fresh Configuration holding only the locale is pushed into the base context's
        // resources, so later resource lookups use that language.
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation follows the same tour-aware route as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Outside the tour, back closes this screen with a fade. In the tour, back replaces the
        // task with SelectLanguage instead of returning to the permission screens.
        if (!fromTour) {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out);
        } else {
            launchHomeScreen();
        }
    }
}

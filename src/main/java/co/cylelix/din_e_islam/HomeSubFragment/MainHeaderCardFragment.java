/*
 * Fills the home header card with today's Hijri date (day, localized month name, year) shifted by
 * a user-chosen day offset. It also shows today's Gregorian date in full format, a spinning Qibla
 * icon that opens QiblaFinderActivity, and a child countdown fragment. onCreateView applies the
 * saved language, binds the views, reads the saved offset and calls setDate. Tapping the
 * Hijri-date icon opens a dialog of five radio options; each change stores the new offset in
 * SharedPrefMain and in higri_date_setting, then redraws through setDate.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.cylelix.din_e_islam.Activitys.QiblaFinderActivity;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.Utils.DateHigri;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MainHeaderCardFragment extends Fragment{
    @BindView(R.id.chand)
    TextView txtChand;
    @BindView(R.id.month)
    TextView txtMonth;
    @BindView(R.id.year)
    TextView txtYear;
    @BindView(R.id.prayer_title)
    TextView txtPrayer;
    /**
     * ButterKnife sets the bound views in onCreateView and clears them in onDestroyView, so they
     * are valid only between those two calls.
     */
    @BindView(R.id.layout_higri_date) ImageView layout_higri_date;
    TextView textViewtd;
    /**
     * Holds the last Hijri date string split on "&" and is rewritten on every setDate call; index
     * 0 is the day, 1 the month and 2 the year.
     */
    public String[] dateParts;
    String txtMonthtext, todaydate;
    private Unbinder unbinder;
    RadioGroup rgb_hdate_setting_opt;
    SharedPrefMain sharedPrefMain;

    /**
     * Hijri day offset, expected from -2 to 2. It is loaded from SharedPrefMain in onCreateView
     * and overwritten when the dialog choice changes; when preselecting, the dialog treats any
     * other value as zero.
     */
    int higri_date_setting = 0;

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start; the countdown is added into R.id.framNextNamaz only while this
        // card holds none, so a restart or a restore keeps the one it has.
        FragmentManager fragMgr = getChildFragmentManager();
        if (fragMgr.findFragmentById(R.id.framNextNamaz) != null) return;
        FragmentTransaction transaction = fragMgr.beginTransaction();

        NextNamazLeftTimeFragment next =
                new NextNamazLeftTimeFragment();
        transaction.add(R.id.framNextNamaz, next);
        transaction.commit();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_card_section, container, false);
        // The preferences object must be set before loadLocale and before the offset is read,
        // because both use it.
        sharedPrefMain = SharedPrefMain.getInstance(getContext());

        // The locale is applied before setDate so that the month string resources and the FULL
        // date format are resolved in the chosen language.
        loadLocale();

        // Binding has to happen before setDate, which writes into txtChand, txtMonth and txtYear.
        unbinder = ButterKnife.bind(this, view);
        higri_date_setting = sharedPrefMain.getHigriDateSetting();
        // textViewtd is not annotated, so it is looked up by hand, and it must also exist before
        // setDate runs.
        textViewtd = view.findViewById(R.id.todaydate);
        setDate(higri_date_setting);
        // Animate Qibla
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The icon turns a full 0 to 360 degrees about its centre every 1000 ms, with no end.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);

        ImageView qibla = view.findViewById(R.id.qibla);
        qibla.startAnimation(rotateAnimation);
        // Qibla onclick
        qibla.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), QiblaFinderActivity.class);
                startActivity(i);
            }
        });

        layout_higri_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog mDialog = new Dialog(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View v = inflater.inflate(R.layout.dialog_higri_date_setting, null);
                mDialog.setContentView(v);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeIn;

                rgb_hdate_setting_opt = v.findViewById(R.id.rgb_hdate_setting_opt);
                RadioButton rbtn_p_one = v.findViewById(R.id.rbtn_p_one);
                RadioButton rbtn_p_two = v.findViewById(R.id.rbtn_p_two);

                RadioButton rbtn_zero = v.findViewById(R.id.rbtn_zero);

                RadioButton rbtn_min_one = v.findViewById(R.id.rbtn_min_one);
                RadioButton rbtn_min_two = v.findViewById(R.id.rbtn_min_two);

                // Preselects the radio button that matches the current offset; for example, a
                // stored -1 checks rbtn_min_one, and anything outside -2..2 falls to rbtn_zero.
                if(higri_date_setting==1){
                    rbtn_p_one.setChecked(true);
                }else if(higri_date_setting==2){
                    rbtn_p_two.setChecked(true);
                }else if(higri_date_setting==-1){
                    rbtn_min_one.setChecked(true);
                }else if(higri_date_setting==-2){
                    rbtn_min_two.setChecked(true);
                }else{
                    rbtn_zero.setChecked(true);
                }

                // The listener is attached after preselection, so the initial setChecked call does
                // not trigger a save.
                rgb_hdate_setting_opt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup rgb_group, int checkedId) {
                        // rbtn_zero has no case, so choosing it leaves the default 0. For example,
                        // picking rbtn_p_two yields 2, which is saved and used to redraw the date
                        // at once.
                        int finalValue = 0;
                        switch (checkedId) {

                            case R.id.rbtn_min_two:
                                finalValue = -2;
                                break;
                            case R.id.rbtn_min_one:
                                finalValue = -1;
                                break;
                            case R.id.rbtn_p_two:
                                finalValue = 2;
                                break;
                            case R.id.rbtn_p_one:
                                finalValue = 1;
                                break;

                        }
                        higri_date_setting = finalValue;
                        sharedPrefMain.setHigriDateSetting(finalValue);
                        setDate(finalValue);
                    }
                });

                mDialog.show();


            }
        });
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; unbind may run only once per binding, and a second call throws.
        unbinder.unbind();
    }

    public void loadLocale(){
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }
    /**
     * Sets both the JVM default locale and the resources configuration, so later string lookups
     * and DateFormat calls use the chosen language.
     */
    private void setLocale(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
    /**
     * setting is the day offset passed to DateHigri.writeIslamicDate. The result must split on "&"
     * into at least three parts, or the index reads below throw.
     */
    private void setDate(int setting){

        // Get higri date
        todaydate  = String.valueOf(DateHigri.writeIslamicDate(setting));

        // Split higri date
        dateParts = todaydate.split("&");

        String day = dateParts[0];
        String month = dateParts[1]; // English month name, replaced below by the localized one
        String year = dateParts[2];
        // Set day
        txtChand.setText(day);
        // transliterate month with multilanguage
        txtMonth.setText(month);
        // retriveMonthname reads this copy; if none of its names match, the raw text set just
        // above stays visible.
        txtMonthtext = month;
        retriveMonthname();
        // Set year
        txtYear.setText(year);
        // Set todays date
        Calendar c = Calendar.getInstance();
        String dateString = DateFormat.getDateInstance(DateFormat.FULL).format(c.getTime());

        textViewtd.setText(dateString);
    }

    /**
     * Checks substrings in a fixed order and stops at the first hit. The test is case-sensitive,
     * so "Ramzan" maps to month9, but a month spelled differently leaves txtMonth unchanged.
     */
    private void retriveMonthname() {
        if (txtMonthtext.contains("Moharrram")) {
            txtMonth.setText(R.string.month1);
        } else if (txtMonthtext.contains("Safar")) {
            txtMonth.setText(R.string.month2);
        } else if (txtMonthtext.contains("Rabiul Avval")) {
            txtMonth.setText(R.string.month3);
        } else if (txtMonthtext.contains("Rabiul Aakhir")) {
            txtMonth.setText(R.string.month4);
        } else if (txtMonthtext.contains("Jamadiul Avval")) {
            txtMonth.setText(R.string.month5);
        } else if (txtMonthtext.contains("Jamadiul Aakhir")) {
            txtMonth.setText(R.string.month6);
        } else if (txtMonthtext.contains("Rajjab")) {
            txtMonth.setText(R.string.month7);
        } else if (txtMonthtext.contains("Shaban")) {
            txtMonth.setText(R.string.month8);
        } else if (txtMonthtext.contains("Ramzan")) {
            txtMonth.setText(R.string.month9);
        } else if (txtMonthtext.contains("Shavval")) {
            txtMonth.setText(R.string.month10);
        } else if (txtMonthtext.contains("Zilkhad")) {
            txtMonth.setText(R.string.month11);
        } else if (txtMonthtext.contains("Zil Hijjah")) {
            txtMonth.setText(R.string.month12);
        }
    }


}

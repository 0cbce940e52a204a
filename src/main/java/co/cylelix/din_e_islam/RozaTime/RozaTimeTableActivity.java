/*
 * Shows fasting timetables as swipeable monthly pages, starting with the current and the next
 * month. The saved language is applied before any layout or title is set, so both use it. Month
 * timestamps in milliseconds go to RozaPageAdapter, and selecting the last page asks the adapter
 * to add the month after it. The arrow images step the pager back or forward, and the left one is
 * hidden on the first page.
 */
package co.cylelix.din_e_islam.RozaTime;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import co.cylelix.din_e_islam.Adapters.RozaPageAdapter;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RozaTimeTableActivity extends AppCompatActivity {

    public static final String ROZA_YEAR = "year";
    public static final String ROZA_MONTH = "month";
    RozaPageAdapter rozaPageAdapter;
    ViewPager roza_viewpager;
    ImageView left_arrow, right_arrow;
    List<Long> monthAndYearList;
    SharedPrefMain sharedPrefMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Runs before setContentView and setTitle so that both resolve strings in the saved
        // language.
        loadLocale();

        setContentView(R.layout.activity_roza_time_table);

        setTitle(R.string.roza_time);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        monthAndYearList = new ArrayList<>();
        left_arrow = findViewById(R.id.left_arrow);
        right_arrow = findViewById(R.id.right_arrow);
        roza_viewpager = findViewById(R.id.roza_viewpager);

        // Index 0 holds now and index 1 holds one month later. Calendar clamps the day, so 31
        // January gives 28 or 29 February.
        Calendar calendar = Calendar.getInstance();
        monthAndYearList.add(0, calendar.getTimeInMillis());

        calendar.add(Calendar.MONTH, 1);
        monthAndYearList.add(1, calendar.getTimeInMillis());
        rozaPageAdapter = new RozaPageAdapter(getSupportFragmentManager(), monthAndYearList);

        // Passing true makes the pager draw pages from last to first, which suits this
        // transformer's overlapping, scaled pages.
        roza_viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        roza_viewpager.setAdapter(rozaPageAdapter);
        roza_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Calendar calendar1 = Calendar.getInstance();

                // The first page has no month before it, so the left arrow is hidden. The right
                // arrow stays visible on every page.
                if (position == 0) {
                    right_arrow.setVisibility(View.VISIBLE);
                    left_arrow.setVisibility(View.GONE);
                } else {
                    right_arrow.setVisibility(View.VISIBLE);
                    left_arrow.setVisibility(View.VISIBLE);
                }
                // Reaching the last page appends the following month
                if (position == monthAndYearList.size() - 1) {

                    // With two entries, selecting page 1 takes the entry at index 1, adds a month
                    // to it, and calls addNewTable with that time and position 2.
                    long beforeNextMonth = monthAndYearList.get(monthAndYearList.size() - 1);
                    calendar1.setTimeInMillis(beforeNextMonth);
                    calendar1.add(Calendar.MONTH, 1);
                    long nextMonth = calendar1.getTimeInMillis();
                    rozaPageAdapter.addNewTable(nextMonth, monthAndYearList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roza_viewpager.getCurrentItem() > 0) {
                    roza_viewpager.setCurrentItem(roza_viewpager.getCurrentItem() - 1);
                }
            }
        });

        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no bound check here because ViewPager clamps the index to the adapter's
                // count.
                roza_viewpager.setCurrentItem(roza_viewpager.getCurrentItem() + 1);
            }
        });
    }

    public void loadLocale() {
        String langPerf = sharedPrefMain.getMyLanguage();
        setLocale(langPerf);
    }

    private void setLocale(String lang) {
        // Locale.setDefault changes the default for the whole JVM, and updateConfiguration
        // rewrites the base context's resources, so later string lookups here use lang.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back and returns to whichever screen opened this one.
        onBackPressed();
        return true;
    }
}

/*
 * Shows the list of thought items passed in the intent extra "thoughtlist" as a grid, in the
 * language saved in SharedPrefMain. The stored locale is applied before the layout is inflated.
 * The grid starts with 3 columns. A pinch gesture swaps among three prebuilt GridLayoutManagers
 * with 2, 3 and 4 columns. A touch listener on the RecyclerView feeds every event to the
 * ScaleGestureDetector, whose listener picks the next manager.
 */
package co.cylelix.din_e_islam.Activitys;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.ThoughtListAdapter;
import co.cylelix.din_e_islam.Models.ThoughtModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

public class ThoughtListActivity extends AppCompatActivity {
    RecyclerView rcvThoughtListAll;
    List<ThoughtModel> thoughtList;
    ThoughtListAdapter tougthOfTheDayAdapter;
    SharedPrefMain sharedPrefMain;

    GridLayoutManager mGridLayoutManager1;
    GridLayoutManager mGridLayoutManager2;
    GridLayoutManager mGridLayoutManager3;

    RecyclerView.LayoutManager mCurrentLayoutManager;
    private ScaleGestureDetector mScaleGestureDetector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences instance must exist before loadLocale reads the stored language, and the
        // locale must be set before setContentView so the inflated layout and the title resolve
        // their strings in that language.
        sharedPrefMain = SharedPrefMain.getInstance(this);
        loadLocale();
        setContentView(R.layout.activity_thought_list);
        setTitle(R.string.thoughtOfTheDay);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rcvThoughtListAll = findViewById(R.id.rcvThoughtListAll);


        // With a missing or empty list, nothing below runs: the RecyclerView gets no layout
        // manager or adapter, and the pinch listener is never attached.
        thoughtList = (List<ThoughtModel>) getIntent().getSerializableExtra("thoughtlist");

        if (thoughtList != null && thoughtList.size() > 0) {

            mGridLayoutManager1 = new GridLayoutManager(this, 2);
            mGridLayoutManager2 = new GridLayoutManager(this, 3);
            mGridLayoutManager3 = new GridLayoutManager(this, 4);

            // mCurrentLayoutManager records which of the three managers is active, so the pinch
            // handler can compare it by identity and step one column count at a time.
            mCurrentLayoutManager = mGridLayoutManager2;
            rcvThoughtListAll.setLayoutManager(mCurrentLayoutManager);
            mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                public boolean onScale(ScaleGestureDetector detector) {
                    // A change is only considered once the fingers are more than 200 px apart and
                    // more than 200 ms have passed since the last accepted event. A shrinking span
                    // gives more, smaller columns. For example, a previous span of 400 and a
                    // current span of 380 give -20, which moves 2→3 or 3→4 columns. A growing span
                    // moves 4→3 or 3→2.
                    if (detector.getCurrentSpan() > 200 && detector.getTimeDelta() > 200) {
                        if (detector.getCurrentSpan() - detector.getPreviousSpan() < -1) {
                            if (mCurrentLayoutManager == mGridLayoutManager1) {
                                mCurrentLayoutManager = mGridLayoutManager2;
                                rcvThoughtListAll.setLayoutManager(mGridLayoutManager2);
                                return true;
                            } else if (mCurrentLayoutManager == mGridLayoutManager2) {
                                mCurrentLayoutManager = mGridLayoutManager3;
                                rcvThoughtListAll.setLayoutManager(mGridLayoutManager3);
                                return true;
                            }
                        } else if (detector.getCurrentSpan() - detector.getPreviousSpan() > 1) {
                            if (mCurrentLayoutManager == mGridLayoutManager3) {
                                mCurrentLayoutManager = mGridLayoutManager2;
                                rcvThoughtListAll.setLayoutManager(mGridLayoutManager2);
                                return true;
                            } else if (mCurrentLayoutManager == mGridLayoutManager2) {
                                mCurrentLayoutManager = mGridLayoutManager1;
                                rcvThoughtListAll.setLayoutManager(mGridLayoutManager1);
                                return true;
                            }
                        }
                    }
                    // This is reached at either end of the range, such as pinching in at 4
                    // columns, or when the thresholds are not met. Returning false lets the
                    // detector keep measuring from the earlier span, so the movement accumulates
                    // until a step is taken.
                    return false;
                }

            });

            rcvThoughtListAll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false so the RecyclerView still receives the touch and can scroll
                    // and click normally while the detector watches for pinches.
                    mScaleGestureDetector.onTouchEvent(event);
                    return false;
                }
            });
            tougthOfTheDayAdapter = new ThoughtListAdapter(this, thoughtList);
            rcvThoughtListAll.setAdapter(tougthOfTheDayAdapter);

        }

    }

    /**
     * Builds a Locale from the stored language code. It becomes the JVM default and is written
     * into the base context's resources configuration.
     */
    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    /**
     * The action bar's up arrow behaves exactly like the back button; returning true marks the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }
}

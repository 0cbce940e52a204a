/*
 * Lists the Quran's paras in a three-column grid and offers a shortcut to a pinned para and page
 * stored in SharedPrefMain. onCreate applies the saved language before inflating the layout, then
 * sets up the action bar and the shortcut's click. onStart rebuilds the grid adapter and the
 * shortcut label from the stored pin each time the screen becomes visible, so a pin changed on
 * another screen shows on return. The options menu opens SettingsActivity and restyles its own
 * button.
 */
package co.cylelix.din_e_islam.Activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.ParahListAdapter;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SettingsActivity;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.Locale;

public class QuranParaListActivity extends AppCompatActivity {
    RecyclerView rcv_quran_para_list;
    RecyclerView.LayoutManager layoutManager;
    ParahListAdapter parahListAdapter;
    /**
     * Pinned para number, read from preferences in onStart and handed to the adapter; 0 is treated
     * as no pin.
     */
    int pined_parah=0;
    /**
     * Intent extra key for the page number; the shortcut sends it with "current_para" when opening
     * PDFViewerActivity.
     */
    public static String CURRENT_PAGE="current_page";
    TextView tv_pin_para;
    SharedPrefMain sharedPrefMain;
    @Override
    protected void onStart() {
        super.onStart();
        // The layout manager and adapter are rebuilt on every start rather than once in onCreate,
        // so the grid reflects the current pin.
        layoutManager=new GridLayoutManager(QuranParaListActivity.this,3);
        rcv_quran_para_list.setLayoutManager(layoutManager);
        pined_parah=sharedPrefMain.getPARAH();
        parahListAdapter=new ParahListAdapter(QuranParaListActivity.this,pined_parah);
        rcv_quran_para_list.setAdapter(parahListAdapter);
        // Para and page must both be non-zero. For example, para 5 and page 12 give "<para text>
        // 5, <page text> 12", while a stored page of 0 clears the label.
        if (sharedPrefMain.getPARAH()!=0 && sharedPrefMain.getPinPage()!=0){
            String s=getResources().getString(R.string.para)+" "+sharedPrefMain.getPARAH()+", "+getResources().getString(R.string.page)+" "+sharedPrefMain.getPinPage();
            tv_pin_para.setText(s);
        }
        else {
            tv_pin_para.setText("");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPrefMain= SharedPrefMain.getInstance(this);
        // Runs before setContentView so the inflated layout and the title load in the chosen
        // language.
        loadLocale();
        setContentView(R.layout.activity_quran_para_list);
        rcv_quran_para_list=findViewById(R.id.rcv_quran_para_list);
        tv_pin_para=findViewById(R.id.tv_pin_para);
        setTitle(R.string.bmenu1);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            actionBar.setElevation(0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Forces onPrepareOptionsMenu to run again, which styles the settings button.
        invalidateOptionsMenu();
        tv_pin_para.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same check as the label in onStart, so tapping an empty label does
                // nothing.
                if (sharedPrefMain.getPARAH()!=0 && sharedPrefMain.getPinPage()!=0){
                    Intent intent=new Intent(QuranParaListActivity.this,PDFViewerActivity.class);
                    intent.putExtra("current_para",sharedPrefMain.getPARAH());
                    intent.putExtra(QuranParaListActivity.CURRENT_PAGE,sharedPrefMain.getPinPage());
                    startActivity(intent);
                }
            }
        });
    }
    public void loadLocale() {
        setLocale(sharedPrefMain.getMyLanguage());
    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    //Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return true;
    }

    /**
     * Finds the settings action by id and turns it blue at 24sp only when it is on screen as a
     * TextView; nothing happens if the menu has not been laid out yet.
     */
    private void styleMenuButton(){
        View view=findViewById(R.id.nav_go_setting);
        if (view!=null && view instanceof TextView){
            TextView textView=(TextView)view;
            textView.setTextColor(Color.BLUE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result= super.onPrepareOptionsMenu(menu);
        styleMenuButton();
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item other than settings, including the home arrow, gets the default handling.
        if (id != R.id.nav_go_setting) {
            return  super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
    }
}

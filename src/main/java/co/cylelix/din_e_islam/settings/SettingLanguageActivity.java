/*
 * Lets the user pick the app language from Arabic, English, Hindi and Gujarati. On open, the radio
 * button matching the stored language code is checked, with English used for any other code.
 * Submit applies the chosen locale to the resources, saves the code, restarts this screen and then
 * opens the main activity.
 */
package co.cylelix.din_e_islam.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cylelix.din_e_islam.MainActivity;
import co.cylelix.din_e_islam.R;

import java.util.Locale;

public class SettingLanguageActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate; the four buttons below are looked up by hand.
     */
    @BindView(R.id.selectlang)
    RadioGroup radioGroup;
    RadioButton radioButton,rbtn_arSelect,rbtn_enSelect,rbtn_hiSelect,rbtn_guSelect;

    SharedPrefMain sharedPrefMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);
        ButterKnife.bind(this);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        rbtn_arSelect = findViewById(R.id.arSelect);
        rbtn_enSelect = findViewById(R.id.enSelect);
        rbtn_hiSelect = findViewById(R.id.hiSelect);
        rbtn_guSelect = findViewById(R.id.guSelect);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // equals is called on the stored value, so getMyLanguage must not return null here.
        String language = sharedPrefMain.getMyLanguage();
        if(language.equals("ar")){
            rbtn_arSelect.setChecked(true);
        }else if(language.equals("hi")){
            rbtn_hiSelect.setChecked(true);
        }else if(language.equals("gu")){
            rbtn_guSelect.setChecked(true);
        }else {
            rbtn_enSelect.setChecked(true);
        }

    }

    @OnClick(R.id.btSubmit)
    void submit(View view) {
        // A button is checked on open and a radio group can't be unchecked by tapping, so a
        // selection is present when submit runs.
        int selectId = radioGroup.getCheckedRadioButtonId();
        radioButton = radioGroup.findViewById(selectId);

        if (radioButton.getId() == R.id.enSelect) {
            setLocale("en");

        } else if (radioButton.getId() == R.id.hiSelect) {
            setLocale("hi");
        }else if (radioButton.getId() == R.id.guSelect) {
            setLocale("gu");
        } else if (radioButton.getId() == R.id.arSelect) {
            setLocale("ar");
        }
        launchHomeScreen();
    }

    private void setLocale(String lang) {
        // For example, "hi" gives a Hindi locale that becomes the process default and the base
        // context's resource configuration, so strings load from the Hindi resources after the
        // restart.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        sharedPrefMain.setMyLanguage(lang);
        // Finishing and then starting the activity's own intent reloads this screen so its views
        // are rebuilt in the new language.
        Intent refresh = getIntent();
        finish();
        startActivity(refresh);
    }

    private void launchHomeScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled in onCreate behaves the same as the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

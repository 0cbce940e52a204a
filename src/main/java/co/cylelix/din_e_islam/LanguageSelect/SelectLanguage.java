/*
 * Reads the checked radio button, applies its language code as the default Locale and resource
 * configuration, saves the code through SharedPrefMain, then starts MainActivity and closes
 * itself.
 */
package co.cylelix.din_e_islam.LanguageSelect;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import co.cylelix.din_e_islam.MainActivity;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.Locale;

/**
 * The tour's language screen: saves ar, en, hi or gu in SharedPrefMain, then opens home.
 */
public class SelectLanguage extends AppCompatActivity {
    RadioGroup radioGroup;
    RadioButton radioButton;
    SharedPrefMain sharedPrefMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        ButterKnife.bind(this);
        sharedPrefMain = SharedPrefMain.getInstance(this);
    }

    /**
     * Any checked button other than Hindi, Gujarati or Arabic maps to "en".
     */
    void submit(View view) {
        radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        if (radioButton.getId() == R.id.hiSelect) {
            setLocale("hi");
        } else if (radioButton.getId() == R.id.guSelect) {
            setLocale("gu");
        } else if (radioButton.getId() == R.id.arSelect) {
            setLocale("ar");
        } else {
            setLocale("en");
        }
        // The locale is applied before MainActivity starts, so it inflates with the chosen
        // resources. finish removes this screen from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void setLocale(String lang) {
        // Builds a language-only locale with no country, so resources resolve from language-only
        // qualifiers such as values-hi.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        // This configuration change lives only in memory for the running process; the code saved
        // in SharedPrefMain is what persists.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        sharedPrefMain.setMyLanguage(lang);
    }
}

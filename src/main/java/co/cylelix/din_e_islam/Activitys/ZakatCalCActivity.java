/*
 * Estimates zakat from the gold, silver and cash the user enters. A single TextWatcher on all five
 * fields enables the submit button only while each field parses as a double, which lets the click
 * handler parse them without checks. On submit, the total worth is each metal's value divided by
 * ten times its quantity, plus the cash amount. If that total is above the fixed nisab, 2.5
 * percent of it is shown as zakat due; otherwise a not-eligible message is shown.
 */
package co.cylelix.din_e_islam.Activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import co.cylelix.din_e_islam.R;

public class ZakatCalCActivity extends AppCompatActivity {

    EditText gvalInput, gquanInput, svalInput, squanInput, amtInput;

    Button submitButton;

    LinearLayout calc_bannerAd1;

    TextWatcher watcher;

    /**
     * Threshold in rupees, compared with a strict greater-than: a total of exactly 345958.14 owes
     * nothing, while 400000 owes 400000 × 0.025 = 10000.
     */
    double nisab=345958.14;
    double gval=0;
    double gquan=0;
    double sval=0;
    double squan=0;
    double amt=0;
    double tamt=0;
    double zpaid=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zakat_cal_c);
        setTitle(R.string.zakat_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);
        // Keeps the soft keyboard closed when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        gvalInput = findViewById(R.id.gvalInput);
        gquanInput = findViewById(R.id.gquanInput);
        svalInput = findViewById(R.id.svalInput);
        squanInput = findViewById(R.id.squanInput);
        amtInput = findViewById(R.id.amtInput);

        // Submit is only enabled while every field holds a valid number
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change rechecks all five fields, not just the edited one; an empty field
                // fails to parse and disables the button.
                EditText[] allEditText = {gvalInput,gquanInput,svalInput,squanInput,amtInput};

                for (EditText edText: allEditText
                ) {
                    try {
                        double value = Double.parseDouble(String.valueOf(edText.getText()));
                    } catch (NumberFormatException e) {
                        submitButton.setEnabled(false);
                        return;
                    }
                }
                submitButton.setEnabled(true);
            }
        };

        // The watcher uses submitButton, which is only looked up below, so no field text may
        // change before that assignment.
        gvalInput.addTextChangedListener(watcher);
        gquanInput.addTextChangedListener(watcher);
        svalInput.addTextChangedListener(watcher);
        squanInput.addTextChangedListener(watcher);
        amtInput.addTextChangedListener(watcher);

        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gval = Double.parseDouble(gvalInput.getText().toString().trim());
                gquan = Double.parseDouble(gquanInput.getText().toString().trim());
                sval = Double.parseDouble(svalInput.getText().toString().trim());
                squan = Double.parseDouble(squanInput.getText().toString().trim());
                amt = Double.parseDouble(amtInput.getText().toString().trim());
                // Example: gold 60000 and 10, silver 700 and 100, cash 50000 give 6000 × 10 + 70 ×
                // 100 + 50000 = 117000, which is below nisab.
                tamt = ((gval/10) *  gquan) + ((sval/10) * squan) + amt;
                TextView tamttxt = findViewById(R.id.totalMoney);
                // Double.toString switches to exponent form at ten million, so 12500000 shows as
                // "₹1.25E7".
                tamttxt.setText("₹"+ Double.toString(tamt));
                if (tamt>nisab) {
                    zpaid= tamt*0.025;
                    TextView zpaidtxt = findViewById(R.id.amtpd);
                    zpaidtxt.setText("₹"+ Double.toString(zpaid));
                } else {
                    TextView zpaidtxt = findViewById(R.id.amtpd);
                    zpaidtxt.setText(getString(R.string.no_zakal_elegible));
                }
            }

        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}

/*
 * Lets the user choose whether PDFs are shown vertically or horizontally, in a dialog built
 * entirely in its constructor. The radio buttons start from the stored preference. Set writes the
 * checked choice back, while cancel or an outside tap closes the dialog without saving.
 */
package co.cylelix.din_e_islam.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import co.cylelix.din_e_islam.R;

public class Pdf_ViewSettingDialog extends Dialog {
    SharedPrefMain sharedPrefMain;
    Button btn_set_ori, btn_cancle_ori;
    RadioButton rbtn_vertical, rbtn_horizontal;
    public Pdf_ViewSettingDialog(Context context) {
        super(context);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogFadeIn;
        setContentView(R.layout.pdf_orintation_setting_dialog);
        sharedPrefMain = SharedPrefMain.getInstance(context);
        btn_set_ori = findViewById(R.id.btn_set_ori);
        rbtn_vertical = findViewById(R.id.rbtn_vertical);
        rbtn_horizontal = findViewById(R.id.rbtn_horizontal);
        btn_cancle_ori = findViewById(R.id.btn_cancle_ori);
        // One button is always checked on open: a false value selects horizontal.
        if(sharedPrefMain.getPdfVertically()){
            rbtn_vertical.setChecked(true);
        }else {
            rbtn_horizontal.setChecked(true);
        }
        btn_set_ori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If neither button were checked, the preference would stay as it was, and the
                // dialog still closes.
                if(rbtn_horizontal.isChecked()){
                    sharedPrefMain.setPdfVertically(false);
                }else if(rbtn_vertical.isChecked()){
                    sharedPrefMain.setPdfVertically(true);
                }
                dismiss();
            }
        });
        setCancelable(true);
        btn_cancle_ori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

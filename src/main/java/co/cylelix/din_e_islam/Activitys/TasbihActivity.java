/*
 * Runs a tap counter for tasbih: one button adds one, a reset button starts a fresh unnamed count,
 * and a list below shows named counters saved through DBHelper. setTasbihOnScreen chooses which
 * TasbihModel the counter writes to. After that, each press saves the new count through dbHelper
 * and reloads the list. Sound and vibration on presses are toggled by two icons and stored in
 * SharedPrefMain. Swiping a list row opens a confirmation that removes the row unless Cancel is
 * tapped before the dialog closes on its own after three seconds.
 */
package co.cylelix.din_e_islam.Activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.TasbihListAdapter;
import co.cylelix.din_e_islam.Models.TasbihModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.DBHelper;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

public class TasbihActivity extends AppCompatActivity {

    Button btn_add_tasbh;
    DBHelper dbHelper;
    RelativeLayout tasbih_list_layout,empt_layout;
    RecyclerView rcv_tasbih_list;
    RecyclerView.LayoutManager layoutManager;
    List<TasbihModel> list;
    TasbihListAdapter tasbihListAdapter;

    /**
     * The model that presses are written to. It stays null until setTasbihOnScreen is first
     * called, and until then presses change only the number on screen.
     */
    TasbihModel currentTasbih;
    TextView tv_tasbih_count,tv_current_tasbih_name;
    ImageButton btn_CounntAdd,btn_reset;
    /**
     * The number on screen, kept in step with currentTasbih by setTasbihOnScreen.
     */
    int tasbid_count=0;
    ImageView img_tasbih_sound,img_tasbih_vibrate;
    SharedPrefMain sharedPrefMain;
    Vibrator myvibrator ;
    MediaPlayer clickSound;
    /**
     * Vibration length in milliseconds for each press or reset.
     */
    long vibrateSecond=300;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbih);
        setTitle(R.string.tasbih);
        dbHelper=DBHelper.getInstance(this);
        tv_tasbih_count=findViewById(R.id.tv_tasbih_count);
        tv_tasbih_count.setText(String.valueOf(tasbid_count));
        btn_CounntAdd=findViewById(R.id.btn_CounntAdd);
        btn_reset=findViewById(R.id.btn_reset);
        img_tasbih_sound=findViewById(R.id.img_tasbih_sound);
        img_tasbih_vibrate=findViewById(R.id.img_tasbih_vibrate);
        tv_current_tasbih_name=findViewById(R.id.tv_current_tasbih_name);
        sharedPrefMain=SharedPrefMain.getInstance(this);
        myvibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        // MediaPlayer.create returns null when it cannot prepare the sound, so the click handlers
        // check for null and create the player again before starting it.
        clickSound=MediaPlayer.create(this,R.raw.btn_click);
        loadLocale();
        // The completion listener is intentionally empty. The player is released only in
        // onDestroy, so it can be started again.
        clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        btn_CounntAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with a count of 4 a press shows 5. If a tasbih is current, 5 is
                // also stored on it and written to the database.
                tasbid_count++;
                tv_tasbih_count.setText(String.valueOf(tasbid_count));
                if (currentTasbih!=null){
                    currentTasbih.setTasbih_count(tasbid_count);
                    dbHelper.updateTasbih(currentTasbih);
                }
                //vibrate
                if (sharedPrefMain.getTasbihVibrate()){
                    // Vibration and sound each follow their stored flag, which is read again on
                    // every press.
                    myvibrator.vibrate(vibrateSecond);
                }
                //play sound
                if (sharedPrefMain.getTasbihSound()){
                    if (clickSound==null){
                        clickSound=MediaPlayer.create(TasbihActivity.this,R.raw.btn_click);
                        clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                            }
                        });
                    }
                    clickSound.start();
                }
                // Rebuilds the list from the database so the row shows the new count.
                loadtasbihList();
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh model with no name and no database id. setTasbihOnScreen then takes the
                // shown count from this model's defaults, replacing the 0 assigned just before.
                TasbihModel t=new TasbihModel();
                tasbid_count=0;
                setTasbihOnScreen(t);
                //vibrate
                if (sharedPrefMain.getTasbihVibrate()){
                    myvibrator.vibrate(vibrateSecond);
                }
                //play sound
                if (sharedPrefMain.getTasbihSound()){
                    if (clickSound==null){
                        clickSound=MediaPlayer.create(TasbihActivity.this,R.raw.btn_click);
                        clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                            }
                        });
                    }
                    clickSound.start();
                }
                loadtasbihList();
            }
        });
        img_tasbih_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag and swaps the icon to match, so the change applies from
                // the next press.
                if (sharedPrefMain.getTasbihSound()){
                    sharedPrefMain.setTasbihSound(false);
                    img_tasbih_sound.setImageDrawable(getDrawable(R.drawable.ic_baseline_volume_off_24));
                }
                else {
                    sharedPrefMain.setTasbihSound(true);
                    img_tasbih_sound.setImageDrawable(getDrawable(R.drawable.ic_baseline_volume_up_24));
                }
            }
        });
        img_tasbih_vibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPrefMain.getTasbihVibrate()){
                    sharedPrefMain.setTasbihVibrate(false);
                    img_tasbih_vibrate.setImageDrawable(getResources().getDrawable(R.drawable.vibrate_off));
                }
                else {
                    sharedPrefMain.setTasbihVibrate(true);
                    img_tasbih_vibrate.setImageDrawable(getResources().getDrawable(R.drawable.vibrate_on));
                }
            }
        });
        //for backPress icon
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            actionBar.setElevation(0);

        btn_add_tasbh=findViewById(R.id.btn_add_tasbh);
        dbHelper =DBHelper.getInstance(TasbihActivity.this);
        tasbih_list_layout=findViewById(R.id.tasbih_list_layout);
        empt_layout=findViewById(R.id.empt_layout);
        rcv_tasbih_list=findViewById(R.id.rcv_tasbih_list);
        // Fills the list once at start; it is reloaded again after each press, reset and add.
        loadtasbihList();
        btn_add_tasbh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // custom dialog
                final Dialog addTasbihDialog = new Dialog(TasbihActivity.this);
                addTasbihDialog.setContentView(R.layout.add_tasbih_dialog);
                // Because the dialog is not cancelable, only its two buttons can close it.
                addTasbihDialog.setCancelable(false);
                addTasbihDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                //set animation
                addTasbihDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeIn;
                // set the custom dialog components - text and buttons
                final EditText et_add_tasbih_name = addTasbihDialog.findViewById(R.id.et_add_tasbih_name);
                Button btn_add_new_tasbih = addTasbihDialog.findViewById(R.id.btn_add_new_tasbih);
                // if decline button is clicked, close the custom dialog
                Button btn_cancle_new_tasbih = addTasbihDialog.findViewById(R.id.btn_cancle_new_tasbih);

                btn_cancle_new_tasbih.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        addTasbihDialog.dismiss();
                    }
                });
                // if button is clicked, close the custom dialog
                btn_add_new_tasbih.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name=et_add_tasbih_name.getText().toString();
                        // An empty name adds nothing, but the dialog still closes and the list is
                        // still reloaded.
                        if (!name.equals("")){
                            TasbihModel tasbihModel=new TasbihModel();
                            tasbihModel.setTasbih_count(0);
                            tasbihModel.setTasbih_name(name);
                            // The database returns a long row id. It is cast to int and stored on
                            // the model, which then becomes the current tasbih, with a count of 0.
                            int id=(int)dbHelper.addNewTasbih(tasbihModel);
                            tasbihModel.setTasbih_id(id);
                            setTasbihOnScreen(tasbihModel);
                        }
                        addTasbihDialog.dismiss();
                        loadtasbihList();
                    }
                });
                addTasbihDialog.show();
            }
        });




        //swipping concept
        ItemTouchHelper.Callback callback=new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Rows can be swiped in either direction. Drag flags are set too, but onMove
                // returns false, so rows never change places.
                int swipeFlag= ItemTouchHelper.START | ItemTouchHelper.END;
                int dragFlag=ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlag,swipeFlag);

            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Removal is assumed from the start, and only the Cancel button clears this flag.
                // Any other way the dialog closes, including the three-second timeout below,
                // deletes the row.
                removeTasbih=true;
                AlertDialog.Builder builder=new AlertDialog.Builder(TasbihActivity.this);
                builder.setTitle(Html.fromHtml("<font color='#34bd81'>"+getString(R.string.remove_tasbih)+"</font>"));
                builder.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        removeTasbih=false;
                        dialogInterface.dismiss();
                        // Redraws the swiped row so it slides back into place instead of staying
                        // off screen.
                        tasbihListAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (removeTasbih){
                            // The position is read from the swiped holder when the dialog closes.
                            // After the removal, the empty view is shown if the activity's list
                            // field is null or empty.
                            tasbihListAdapter.removeTAsbih(viewHolder.getAdapterPosition());
                            if (list==null || list.size()==0){
                                empt_layout.setVisibility(View.VISIBLE);
                                tasbih_list_layout.setVisibility(View.GONE);
                            }
                        }


                    }
                });
                dialog.show();
                // The handler is created on the main thread. After 3000 ms it closes the dialog,
                // which triggers the dismiss listener above.
                Handler handler = new Handler();
                // Define the delay in milliseconds
                int delay = 3000;
                // Post a delayed action to dismiss the dialog
                handler.postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss(); // Dismiss the dialog

                    }
                }, delay);
            }

        };
        ItemTouchHelper itemTouchHelper=new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcv_tasbih_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
   /**
    * Makes tasbih the target of later presses and shows its name and stored count. For example, a
    * model saved at 33 makes the next press show 34 and store 34.
    */
   public void setTasbihOnScreen(TasbihModel tasbih){
        currentTasbih=tasbih;
        tv_current_tasbih_name.setText(tasbih.getTasbih_name());
        tv_tasbih_count.setText(String.valueOf(currentTasbih.getTasbih_count()));
        tasbid_count=currentTasbih.getTasbih_count();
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

    /**
     * Reads every saved tasbih. With none, only the empty view shows; otherwise a new vertical
     * layout manager and a new adapter replace the old ones on each call.
     */
    private void loadtasbihList(){
        list=dbHelper.getAllTasbih();
        if (list.size()==0){
            empt_layout.setVisibility(View.VISIBLE);
            tasbih_list_layout.setVisibility(View.GONE);
        }else {
            empt_layout.setVisibility(View.GONE);
            tasbih_list_layout.setVisibility(View.VISIBLE);
            layoutManager=new LinearLayoutManager(TasbihActivity.this, LinearLayoutManager.VERTICAL,false);
            rcv_tasbih_list.setLayoutManager(layoutManager);
            tasbihListAdapter=new TasbihListAdapter(TasbihActivity.this,list);
            rcv_tasbih_list.setAdapter(tasbihListAdapter);
        }

    }
    /**
     * Shared between onSwiped and its dialog's callbacks; it tells the dismiss listener whether to
     * delete the swiped row.
     */
    boolean removeTasbih;
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Frees the click player when the activity is destroyed; the null check covers a player
        // that was never created.
        super.onDestroy();
        if (clickSound != null) {
            clickSound.release();
        }
    }
}

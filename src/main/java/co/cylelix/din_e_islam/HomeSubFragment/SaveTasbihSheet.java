/*
 * Shows the saved tasbih counters from the database in a bottom sheet, lets the user add one
 * through a small dialog, and removes one on swipe after a confirmation prompt. onCreateView finds
 * the views and then calls loadtasbihList, which reads every row through DBHelper and switches
 * between the empty layout and the list. Adding inserts a model with a count of 0, hands it to the
 * hosting TasbihActivity through setTasbihOnScreen, and reloads the list. On a swipe, the
 * removeTasbih flag is shared between the cancel button and the dismiss listener, and it decides
 * whether closing the prompt deletes the row.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.TasbihActivity;
import co.cylelix.din_e_islam.Adapters.TasbihListAdapter;
import co.cylelix.din_e_islam.Models.TasbihModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.DBHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class SaveTasbihSheet extends BottomSheetDialogFragment {
    RecyclerView rcv_tasbih_list;
    RecyclerView.LayoutManager layoutManager;
    TasbihListAdapter tasbihListAdapter;
    RelativeLayout tasbih_list_layout,empt_layout;
    Button btn_add_tasbh;
    DBHelper dbHelper;
    List<TasbihModel> list;
    TasbihActivity activity;
    /**
     * Set to true when a swipe opens the prompt and cleared only by the cancel button; the dismiss
     * listener reads it to choose between deleting and keeping the row.
     */
    boolean removeTasbih;

    public SaveTasbihSheet(TasbihActivity activity) {
        this.activity = activity;
    }

    // The system re-creates the sheet through this one after a rotation or a restore.
    public SaveTasbihSheet() {
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saved_tasbih_sheet,container,false);
        // Replaces whatever the constructor stored, so the sheet must be hosted by a
        // TasbihActivity, otherwise this cast throws.
        activity = (TasbihActivity) getActivity();

        btn_add_tasbh  = view.findViewById(R.id.btn_add_tasbh);
        dbHelper = DBHelper.getInstance(getContext());
        tasbih_list_layout  = view.findViewById(R.id.tasbih_list_layout);
        empt_layout  = view.findViewById(R.id.empt_layout);
        rcv_tasbih_list  = view.findViewById(R.id.rcv_tasbih_list);

        // Must run after the views are found, because it toggles their visibility and sets the
        // adapter.
        loadtasbihList();

        btn_add_tasbh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // custome dialog
                final Dialog addTasbihDialog = new Dialog(getContext());
                addTasbihDialog.setContentView(R.layout.add_tasbih_dialog);
                addTasbihDialog.setCancelable(false);

                final EditText et_add_tasbih_name = addTasbihDialog.findViewById(R.id.et_add_tasbih_name);
                Button btn_add_new_tasbih = addTasbihDialog.findViewById(R.id.btn_add_new_tasbih);
                Button btn_cancle_new_tasbih =addTasbihDialog. findViewById(R.id.btn_cancle_new_tasbih);

                btn_cancle_new_tasbih.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addTasbihDialog.dismiss();
                    }
                });

                btn_add_new_tasbih.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tName = et_add_tasbih_name.getText().toString();
                        // An empty name inserts nothing, but the dialog still closes and the list
                        // still reloads; a name made only of spaces passes this check.
                        if (!tName.equals("")){
                            TasbihModel tasbihModel = new TasbihModel();
                            tasbihModel.setTasbih_count(0);
                            tasbihModel.setTasbih_name(tName);
                            // The long returned by the insert is narrowed to int and stored as the
                            // model's id before the model goes to the activity.
                            tasbihModel.setTasbih_id((int) dbHelper.addNewTasbih(tasbihModel));
                            activity.setTasbihOnScreen(tasbihModel);
                        }
                        addTasbihDialog.dismiss();
                        // Rebuilds the list from the database on both paths, so a new row appears
                        // without patching the old adapter.
                        loadtasbihList();
                    }
                });


                addTasbihDialog.show();

            }
        });



        //remove tasbih by swpe
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Drag flags are declared, but onMove returns false, so rows never reorder; a
                // swipe either way starts removal.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped( final RecyclerView.ViewHolder viewHolder, int direction) {
                // Defaults to removal, so any dismissal other than the cancel button deletes,
                // including the timed one below.
                removeTasbih = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()  );
                // The title colour comes from an HTML font tag parsed by Html.fromHtml.
                builder.setTitle(Html.fromHtml("<font color='#34bd81'>"+ getString(R.string.remove_tasbih) +"</font>"));
                builder.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeTasbih = false;

                        dialog.dismiss();
                        // Rebinds the swiped row so it returns to view instead of staying blank
                        // after the swipe.
                        tasbihListAdapter.notifyItemChanged(viewHolder.getAdapterPosition());

                    }
                });

                final AlertDialog dialog = builder.create();
                // This fires for every dismissal, including cancel, which is why the flag decides
                // the outcome.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (removeTasbih){
                            tasbihListAdapter.removeTAsbih(viewHolder.getAdapterPosition());
                            // The empty check reads the fragment's list field, which holds the
                            // list the adapter was built from.
                            if (list == null || list.size() == 0){
                                // initilixing empty layout
                                 empt_layout.setVisibility(View.VISIBLE);
                                 tasbih_list_layout.setVisibility(View.GONE);
                            }

                        }
                    }
                });

                dialog.show();

                // Uses the current thread's looper; after 3000 ms the prompt closes, and an
                // unanswered prompt therefore removes the row.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },3000);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcv_tasbih_list);
        return view;
    }

    /**
     * Reads all rows and, when there are any, builds a fresh vertical layout manager and adapter
     * on each call; with 0 rows it only shows the empty layout and leaves the previous adapter
     * attached.
     */
    private void loadtasbihList() {
        list = dbHelper.getAllTasbih();
        if (list.size() == 0){
            // initilixing empty layout
            empt_layout.setVisibility(View.VISIBLE);
            tasbih_list_layout.setVisibility(View.GONE);
        }else{
            empt_layout.setVisibility(View.GONE);
            tasbih_list_layout.setVisibility(View.VISIBLE);

             layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
            rcv_tasbih_list.setLayoutManager(layoutManager);

             tasbihListAdapter = new TasbihListAdapter(getContext(),list);
            rcv_tasbih_list.setAdapter(tasbihListAdapter);
        }
    }

}

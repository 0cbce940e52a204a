/*
 * Fetches the prayer items for the saved language through a caching Retrofit client and shows them
 * in a three-column grid. The "view more" button opens NamazListActivity_Ibadat with the whole
 * list as a serialized extra. The namazList field is written by the network callback and read by
 * the button's click handler, so the button has no effect until a response has arrived. The button
 * is disabled on click and re-enabled in onStart when the fragment is visible again.
 */
package co.cylelix.din_e_islam.IbadatSubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.IbadatAdapter.NamazAdapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.IbadatActivity.NamazListActivity_Ibadat;
import co.cylelix.din_e_islam.Models.NamazModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NamazFragment extends Fragment {

    public static final String NAMAZMODEL = "namazmodel";
    /**
     * Intent key that NamazListActivity_Ibadat reads back to get the list.
     */
    public static final String NAMAZLIST = "namazlist";
    ServerCallInterface serverCallInterface;
    RecyclerView rcv_namaz_list;
    RecyclerView.LayoutManager layoutManager;
    List<NamazModel> namazList;
    NamazAdapter namazAdapter;
    /**
     * HTTP cache size handed to CachingAPi: 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    int cacheSize = 10 * 1024 * 1024;
    SharedPrefMain sharedPrefMain;
    Button btn_viewmore_namaz;


    @Override
    public void onStart() {
        super.onStart();
        // Restores the button disabled in onClick after the user returns from the list screen.
        btn_viewmore_namaz.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_namaz, container, false);

        rcv_namaz_list = view.findViewById(R.id.rcv_namaz_list);
        btn_viewmore_namaz = view.findViewById(R.id.btn_viewmore_namaz);
        // Has to be assigned before fetchnamazData, which reads the language from it.
        sharedPrefMain = SharedPrefMain.getInstance(getContext());

        fetchnamazData();

        btn_viewmore_namaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only null is checked here. An empty list still opens the list screen, which then
                // shows no rows because it requires at least one item.
                if (namazList != null) {
                    // Disabling prevents several list screens from opening on quick repeated taps.
                    btn_viewmore_namaz.setEnabled(false);
                    Intent intent = new Intent(getContext(), NamazListActivity_Ibadat.class);
                    intent.putExtra(NAMAZLIST, (Serializable) namazList);
                    startActivity(intent);
                }
            }
        });

        return view;
    }

    private void fetchnamazData() {
        serverCallInterface = new CachingAPi(getContext()).getCachingRetrofit(cacheSize).create(ServerCallInterface.class);
        Call<List<NamazModel>> call = serverCallInterface.getNamazList(sharedPrefMain.getMyLanguage());
        call.enqueue(new Callback<List<NamazModel>>() {
            @Override
            public void onResponse(Call<List<NamazModel>> call, Response<List<NamazModel>> response) {
                // Requiring isAdded keeps the grid setup from running after the fragment has
                // detached.
                if (response.isSuccessful() && isAdded()) {
                    namazList = response.body();

                    if (namazList != null && namazList.size() > 0) {
                        // A span count of 3 lays out the items in three columns, so seven items
                        // fill rows of 3, 3 and 1.
                        layoutManager = new GridLayoutManager(getContext(), 3);
                        rcv_namaz_list.setLayoutManager(layoutManager);

                        namazAdapter = new NamazAdapter(getContext(), namazList);
                        rcv_namaz_list.setAdapter(namazAdapter);
                    }
                }
            }

            // On failure nothing changes: the grid stays empty and namazList keeps its previous
            // value.
            @Override
            public void onFailure(Call<List<NamazModel>> call, Throwable t) {

            }
        });
    }
}

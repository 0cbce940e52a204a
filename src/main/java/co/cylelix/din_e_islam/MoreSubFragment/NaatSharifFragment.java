/*
 * Fetches naat sharif items for the saved language through the shared Retrofit client and shows
 * them in a horizontal RecyclerView. The button opens ViewAllNaatSharifActivity with the fetched
 * list. onCreateView creates the service and preferences before calling loadNaatdata, because the
 * request needs both. The response callback fills list, and the click handler reads it later.
 */
package co.cylelix.din_e_islam.MoreSubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.MoreAdapter.NaatSharifAdapter;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.NaatSharifModel;
import co.cylelix.din_e_islam.MoreSubActivity.ViewAllNaatSharifActivity;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NaatSharifFragment extends Fragment {

List<NaatSharifModel>list;
ServerCallInterface serverCallInterface;
RecyclerView rcv_naat_list;
    RecyclerView.LayoutManager layoutManager;
    NaatSharifAdapter naatSharifAdapter;
    Button btnNaat;
    SharedPrefMain sharedPrefMain;
    public NaatSharifFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView= inflater.inflate(R.layout.fragment_naat_sharif, container, false);

        // Must be created before loadNaatdata runs at the end of this setup, which calls it
        // straight away.
        serverCallInterface= ClientAPI.getRetrofit().create(ServerCallInterface.class);
        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        rcv_naat_list=rootView.findViewById(R.id.rcv_naat_list);
        btnNaat=rootView.findViewById(R.id.btnNaat);
        loadNaatdata();

        btnNaat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only null is checked here, so an empty but successful list still opens the
                // activity, passed under the key "naat_list".
                if (list!=null){
                    Intent intent=new Intent(getContext(), ViewAllNaatSharifActivity.class);
                    intent.putExtra("naat_list",(Serializable)list);
                    startActivity(intent);
                }

            }
        });
        return rootView;
    }

    private void loadNaatdata() {
        serverCallInterface.getNaatsharifData(sharedPrefMain.getMyLanguage()).enqueue(new Callback<List<NaatSharifModel>>() {
            @Override
            public void onResponse(Call<List<NaatSharifModel>> call, Response<List<NaatSharifModel>> response) {
                // A reply after the user left finds the fragment detached, without a context.
                if (response.isSuccessful() && isAdded()){
                    list=response.body();
                    // A null body leaves list null, so the button keeps doing nothing.
                    if (list!=null){

                        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                        rcv_naat_list.setLayoutManager(layoutManager);
                        naatSharifAdapter = new NaatSharifAdapter(getContext(), list);
                        rcv_naat_list.setAdapter(naatSharifAdapter);
                    }

                }
            }

            @Override
            public void onFailure(Call<List<NaatSharifModel>> call, Throwable t) {
                // Failure shows the raw throwable message to the user, while still on the screen.
                if (isAdded()) Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

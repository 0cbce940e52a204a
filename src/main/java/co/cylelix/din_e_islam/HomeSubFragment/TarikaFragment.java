/*
 * Shows up to six tarika titles on fixed cards, picked at random from a list fetched from the
 * server in the user's language, and opens a detail or full-list screen on tap. onCreateView binds
 * the cards, starts the asynchronous fetch and attaches the listeners. The fetch callback later
 * fills tarikaListAll and tarikaListOuter, which the listeners read. Until the response arrives,
 * or if it fails, the lists stay null and every tap does nothing.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import co.cylelix.din_e_islam.Activitys.TarikaDetailViewActivity;
import co.cylelix.din_e_islam.Activitys.TarikaListActivity;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.Tarika;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TarikaFragment extends Fragment {

    CardView cardTrika1,cardTrika2,cardTrika3,cardTrika4,cardTrika5,cardTrika6;
    TextView titleTrika1,titleTrika2,titleTrika3,titleTrika4,titleTrika5,titleTrika6,viewMoreTarika;

    SharedPrefMain sharedPrefMain;

    ServerCallInterface serverCallInterface;
    /**
     * Response cache limit in bytes: 10 * 1024 * 1024 = 10,485,760, which is 10 MiB, handed to the
     * caching Retrofit.
     */
    int cacheSize= 10 * 1024 * 1024;
    /**
     * Intent extra keys: TARIKA carries one Tarika to the detail screen and TARIKALIST carries the
     * whole list to the list screen. The receiving activities must read the same keys.
     */
    public static final String TARIKA="tarika";
    public static final String TARIKALIST="tarikaList";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tarika, container, false);

        sharedPrefMain = SharedPrefMain.getInstance(getContext());

        cardTrika1 = view.findViewById(R.id.cardTrika1);
        cardTrika2 = view.findViewById(R.id.cardTrika2);
        cardTrika3 = view.findViewById(R.id.cardTrika3);
        cardTrika4= view.findViewById(R.id.cardTrika4);
        cardTrika5 = view.findViewById(R.id.cardTrika5);
        cardTrika6 = view.findViewById(R.id.cardTrika6);

        titleTrika1 = view.findViewById(R.id.titleTrika1);
        titleTrika2= view.findViewById(R.id.titleTrika2);
        titleTrika3 = view.findViewById(R.id.titleTrika3);
        titleTrika4 = view.findViewById(R.id.titleTrika4);
        titleTrika5 = view.findViewById(R.id.titleTrika5);
        titleTrika6 = view.findViewById(R.id.titleTrika6);
        viewMoreTarika = view.findViewById(R.id.viewMoreTarika);

        // The request is enqueued here and answers later, after the listeners below are attached.
        fetchAllTarika();

        viewMoreTarika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            gotoViewMoreTarika();
            }
        });

        cardTrika1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Card N opens item N-1 of the random picks only when that many were picked. With
                // a list of four, cards 5 and 6 ignore taps.
                if (tarikaListOuter!= null && tarikaListOuter.size()>0){
                    gotoDetail(tarikaListOuter.get(0));
                }
            }
        });
        cardTrika2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tarikaListOuter!= null && tarikaListOuter.size()>1){
                    gotoDetail(tarikaListOuter.get(1));
                }
            }
        });
        cardTrika3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tarikaListOuter!= null && tarikaListOuter.size()>2){
                    gotoDetail(tarikaListOuter.get(2));
                }
            }
        });
        cardTrika4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tarikaListOuter!= null && tarikaListOuter.size()>3){
                    gotoDetail(tarikaListOuter.get(3));
                }
            }
        });
        cardTrika5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tarikaListOuter!= null && tarikaListOuter.size()>4){
                    gotoDetail(tarikaListOuter.get(4));
                }
            }
        });
        cardTrika6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tarikaListOuter!= null && tarikaListOuter.size()>5){
                    gotoDetail(tarikaListOuter.get(5));
                }
            }
        });

        return view;
    }
    /**
     * The full server list used for view more, the working copy that getRendomList drains, and the
     * up to six items shown on the cards, indexed in the same order as the cards.
     */
    List<Tarika> tarikaListAll;
    List<Tarika> copyList;
    List<Tarika> tarikaListOuter;
    private void staticView(){
        tarikaListAll = new ArrayList<>();
        copyList = new ArrayList<>();
        for (int i=0;i<10;i++){
            Tarika tarika = new Tarika();
            tarika.setTarikaTitle("Tarika title "+i);
            tarika.setTarikaContent("Tarika Detail "+i);
            tarikaListAll.add(tarika);
            copyList.add(tarika);
        }
        if (tarikaListAll !=null && tarikaListAll.size()>0){
            tarikaListOuter = getRendomList(copyList,6);
            if (tarikaListAll!=null) {
                setOuterTarika();
            }
        }
    }

    /**
     * putExtra with a Tarika compiles only through the Serializable or Parcelable overload, so the
     * model must implement one of them.
     */
    private void gotoDetail(Tarika tarika){
        Intent intent = new Intent(getContext(), TarikaDetailViewActivity.class);
        intent.putExtra(TARIKA,tarika);
        startActivity(intent);
    }
    /**
     * Titles go to the cards in list order; cards beyond the list size keep whatever text the
     * layout gives them.
     */
    private void setOuterTarika(){
        if (tarikaListOuter!=null) {
            if (tarikaListOuter.size() > 0) {
                titleTrika1.setText(tarikaListOuter.get(0).getTarikaTitle());
            }
            if (tarikaListOuter.size() > 1) {
                titleTrika2.setText(tarikaListOuter.get(1).getTarikaTitle());
            }
            if (tarikaListOuter.size() > 2) {
                titleTrika3.setText(tarikaListOuter.get(2).getTarikaTitle());
            }
            if (tarikaListOuter.size() > 3) {
                titleTrika4.setText(tarikaListOuter.get(3).getTarikaTitle());
            }
            if (tarikaListOuter.size() > 4) {
                titleTrika5.setText(tarikaListOuter.get(4).getTarikaTitle());
            }
            if (tarikaListOuter.size() > 5) {
                titleTrika6.setText(tarikaListOuter.get(5).getTarikaTitle());
            }

        }
    }

    /**
     * The cast throws ClassCastException if the list's runtime class does not implement
     * Serializable.
     */
    private void  gotoViewMoreTarika(){
        if (tarikaListAll !=null && tarikaListAll.size()>0){
            Intent intent = new Intent(getContext(), TarikaListActivity.class);
            intent.putExtra(TARIKALIST, (Serializable) tarikaListAll);
            startActivity(intent);
        }
    }
    private void fetchAllTarika(){
        // A new caching Retrofit service is built on each fetch, with the 10 MiB limit.
        serverCallInterface = new CachingAPi(getContext()).getCachingRetrofit(cacheSize).create(ServerCallInterface.class);
        // The language from shared preferences is sent with the request, so the titles follow the
        // user's chosen language.
        serverCallInterface.fetchTarika(sharedPrefMain.getMyLanguage()).enqueue(new Callback<List<Tarika>>() {
            @Override
            public void onResponse(Call<List<Tarika>> call, Response<List<Tarika>> response) {
                if (response.isSuccessful()){
                    tarikaListAll = response.body();
                    // separate copy, getRendomList removes the picked items from it
                    copyList = tarikaListAll != null ? new ArrayList<>(tarikaListAll) : null;
                    if (tarikaListAll !=null ){
                        // With six or more items, six are picked at random. With five or fewer,
                        // all are shown in server order; copyList then is tarikaListOuter, and
                        // nothing removes from it.
                        if (tarikaListAll.size()>5) {
                            tarikaListOuter = getRendomList(copyList, 6);
                        }else {
                            tarikaListOuter = copyList;
                        }
                        if (tarikaListOuter!=null){
                            setOuterTarika();
                        }
                    }

                }

            }

            // On a network failure nothing changes: the titles keep their layout text and taps
            // stay ignored.
            @Override
            public void onFailure(Call<List<Tarika>> call, Throwable t) {

            }
        });
    }

    /**
     * Draws sizeList distinct items by picking a random index and removing it, so the list passed
     * in shrinks by sizeList. It needs at least sizeList items, because once the list is empty
     * nextInt(0) throws IllegalArgumentException. From 8 items, the first pick is in 0..7 and the
     * second in 0..6, and after six picks 2 items remain in originalList.
     */
    private List<Tarika> getRendomList( List<Tarika> originalList, int sizeList){
        Random random = new Random();

        List<Tarika> newList = new ArrayList<>();
        for (int i=0;i<sizeList;i++){
            int selectedItem = random.nextInt(originalList.size());
            newList.add(originalList.get(selectedItem));
            originalList.remove(selectedItem);
        }

        return newList;
    }
}

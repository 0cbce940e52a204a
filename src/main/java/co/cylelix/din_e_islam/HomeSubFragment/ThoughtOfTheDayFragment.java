/*
 * Inflates the thought-of-the-day section and makes its view-more text open ThoughtListActivity
 * with thoughtList passed as an extra.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.ThoughtListActivity;
import co.cylelix.din_e_islam.Adapters.TougthOfTheDayAdapter;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.ThoughtModel;
import co.cylelix.din_e_islam.R;

import java.io.Serializable;
import java.util.List;

public class ThoughtOfTheDayFragment extends Fragment {

    RecyclerView rcvToughtOfTheDay;
    TougthOfTheDayAdapter thougthOfTheDayAdapter;
    ServerCallInterface serverCallInterface;
    int cacheSize= 10 * 1024 * 1024;
    TextView tvThoughtViewMore;
    List<ThoughtModel> thoughtList;
    /**
     * Extra keys; THOUGHTLIST carries the whole list and must match the key ThoughtListActivity
     * reads.
     */
    public static final String THOUGHT="thought";
    public static final String THOUGHTLIST="thoughtlist";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thought_of_the_day, container, false);

        rcvToughtOfTheDay = view.findViewById(R.id.rcvToughtOfTheDay);
        tvThoughtViewMore = view.findViewById(R.id.tvThoughtViewMore);
        tvThoughtViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored while thoughtList is null or empty. The Serializable cast
                // throws ClassCastException if the list's class does not implement Serializable.
                if (thoughtList!=null && thoughtList.size()>0){
                    Intent intent = new Intent(getContext(), ThoughtListActivity.class);
                    intent.putExtra(THOUGHTLIST, (Serializable) thoughtList);
                    startActivity(intent);
                }

            }
        });
        return view;
    }
}

/*
 * Shows greeting images from the server in a two-column grid. onCreate inflates the layout, starts
 * an asynchronous getGreetings call through the Retrofit instance from ClientAPI, and enables the
 * action bar Up button, which onSupportNavigateUp maps to Back. Unlike the other list screens
 * here, no stored locale is applied before the layout is inflated.
 */
package co.cylelix.din_e_islam.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.SoloGreetingsAdapter;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.GreetingsModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GreetingsActivity extends AppCompatActivity {

    RecyclerView greetingsRecyclerview;
    SoloGreetingsAdapter greetingsAdapter;
    List<GreetingsModel> greetingsModels;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings);
        setTitle(R.string.greetings);
        greetingsRecyclerview = findViewById(R.id.recyclerview_greetings);
        ServerCallInterface requestInteface = ClientAPI.getRetrofit().create(ServerCallInterface.class);
        Call<List<GreetingsModel>> call = requestInteface.getGreetings();
        call.enqueue(new Callback<List<GreetingsModel>>() {
            @Override
            public void onResponse(Call<List<GreetingsModel>> call, Response<List<GreetingsModel>> response) {

                // Only a 2xx response fills the grid; error statuses and network failures leave it
                // without an adapter.
                if (response.isSuccessful()) {
                    greetingsModels = response.body();
                    // GridLayoutManager extends LinearLayoutManager, so it fits this variable; the
                    // 2 is the span count, giving two images per row, scrolling vertically.
                    LinearLayoutManager linearLayoutManager = new GridLayoutManager(GreetingsActivity.this, 2);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    greetingsRecyclerview.setLayoutManager(linearLayoutManager);
                    greetingsAdapter = new SoloGreetingsAdapter(GreetingsActivity.this, response.body());
                    greetingsRecyclerview.setAdapter(greetingsAdapter);

                }

            }

            @Override
            public void onFailure(Call<List<GreetingsModel>> call, Throwable t) {

            }
        });

        // The callback is posted to the main thread and cannot run before onCreate returns, so
        // setting up the action bar after queuing the call is harmless.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}

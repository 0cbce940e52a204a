/*
 * Loads the wallpaper list from the server through Retrofit's ServerCallInterface.getWallpapers.
 * The screen appears at once; the request is asynchronous. When a successful response arrives, it
 * fills a two-column vertical grid with SoloWallpaperAdapter. Until then, or if the call does not
 * succeed, the RecyclerView has no adapter and stays empty.
 */
package co.cylelix.din_e_islam.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.SoloWallpaperAdapter;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.WallpaperModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperActivity extends AppCompatActivity {

    RecyclerView wallpaperRecyclerview;
    SoloWallpaperAdapter wallpaperAdapter;
    List<WallpaperModel> wallpaperModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        setTitle(R.string.wallpaper);


        wallpaperRecyclerview = findViewById(R.id.recyclerview_wallpaper);
        ServerCallInterface serverCallInterface = ClientAPI.getRetrofit().create(ServerCallInterface.class);
        serverCallInterface.getWallpapers().enqueue(new Callback<List<WallpaperModel>>() {
            @Override
            public void onResponse(Call<List<WallpaperModel>> call, Response<List<WallpaperModel>> response) {
                // isSuccessful is true only for HTTP 2xx; any other status leaves the grid empty.
                if (response.isSuccessful()) {
                    wallpaperModels = response.body();
                    // GridLayoutManager extends LinearLayoutManager, which allows this declared
                    // type; here it uses 2 columns scrolling vertically.
                    LinearLayoutManager layoutManager = new GridLayoutManager(WallpaperActivity.this, 2);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    wallpaperRecyclerview.setLayoutManager(layoutManager);
                    wallpaperAdapter = new SoloWallpaperAdapter(WallpaperActivity.this, response.body());
                    wallpaperRecyclerview.setAdapter(wallpaperAdapter);
                }


            }

            // Network or conversion errors land here and leave the screen without a list.
            @Override
            public void onFailure(Call<List<WallpaperModel>> call, Throwable t) {


            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }
}

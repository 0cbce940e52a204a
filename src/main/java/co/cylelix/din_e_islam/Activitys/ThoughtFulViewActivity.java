package co.cylelix.din_e_islam.Activitys;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import co.cylelix.din_e_islam.Models.ThoughtModel;
import co.cylelix.din_e_islam.OnBoardActivity.WritePermissionActivity;
import co.cylelix.din_e_islam.R;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

/**
 * Shows one thought image full screen and lets the user share it or set it as the wallpaper; the
 * thought arrives as the serializable "thought" extra.
 */
public class ThoughtFulViewActivity extends AppCompatActivity {
    ThoughtModel thoughtModel;
    ImageView fullimageThought;
    ImageButton btnShareThought;
    // Picasso holds a Target only weakly: the field keeps it until the image arrives.
    Target shareTarget;
    Button btnSetWallpaper;
    ImageButton btnDownloadThought;
    CoordinatorLayout snnekTought;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thought_ful_view);


        fullimageThought = findViewById(R.id.fullimageThought);
        btnShareThought = findViewById(R.id.btnShareThought);
        btnSetWallpaper = findViewById(R.id.btnSaveThought);
        btnDownloadThought = findViewById(R.id.btnDownloadThought);

        snnekTought = findViewById(R.id.snnekTought);


        // May be null when the extra is missing; every use below checks for that, except the
        // wallpaper button, which reads the image view instead.
        thoughtModel = (ThoughtModel) getIntent().getSerializableExtra("thought");
        if (thoughtModel != null) {
            Picasso.get().load(thoughtModel.getThoughtImageLink()).into(fullimageThought);
        }

        btnShareThought.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thoughtModel != null) {
                    int permissionCheck = ActivityCompat.checkSelfPermission(ThoughtFulViewActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    // Any result other than PERMISSION_GRANTED sends the user to the permission
                    // screen instead of sharing.
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        shareImage(thoughtModel.getThoughtImageLink());
                    } else {
                        gotoWritePermission();
                    }


                }
            }
        });

        btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundImage();
            }
        });

        btnDownloadThought.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public void shareImage(String imageUrl) {


        // Picasso holds the Target only weakly, so the shareTarget field keeps it until the bitmap
        // arrives.
        Picasso.get()
                .load(imageUrl)
                .into(shareTarget = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap photo, Picasso.LoadedFrom from) {
                        // The image is first saved into the shared MediaStore so that other apps
                        // can open it through a content URI; the title is the current time in
                        // milliseconds followed by "jpg". An image that could not be saved is not
                        // shared.
                        String saved = MediaStore.Images.Media.insertImage(getContentResolver(), photo, System.currentTimeMillis() + "jpg", "Image from deen e islam");
                        if (saved == null) return;
                        Uri image = Uri.parse(saved);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Deen-e-Islam App Now! \n" + "https://play.google.com/store/apps/details?id=co.cylelix.din_e_islam");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, image);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }

                    // A failed load does nothing, so the share button then gives no feedback.
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

    }

    private void gotoWritePermission() {
        Intent intent = new Intent(this, WritePermissionActivity.class);
        // false tells the permission screen it was opened from here, not from the onboarding tour.
        intent.putExtra("from_tour", false);
        startActivity(intent);
    }

    private void setBackgroundImage() {
        // Reads whatever Picasso has drawn into the view; the cast needs the drawable to be a
        // BitmapDrawable, so while the image is still loading the failure snackbar shows instead.
        if (fullimageThought.getDrawable() == null) {
            Snackbar.make(snnekTought, getResources().getString(R.string.wallpapper_failed), Snackbar.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) fullimageThought.getDrawable()).getBitmap();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            wallpaperManager.setBitmap(bitmap);
            Snackbar.make(snnekTought, getResources().getString(R.string.wallpaper_success), Snackbar.LENGTH_SHORT).show();
        } catch (IOException e) {
            Snackbar.make(snnekTought, getResources().getString(R.string.wallpapper_failed), Snackbar.LENGTH_SHORT).show();
        }
    }

}

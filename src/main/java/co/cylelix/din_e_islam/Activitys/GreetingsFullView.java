/*
 * Shows one greeting image full screen and lets the user set it as wallpaper, save it to the
 * gallery or share it. The image file name arrives as the "greetings" intent extra, and Picasso
 * loads IMAGEBASE plus "greetings/" plus that name into imageView. Each button reads the bitmap
 * back out of imageView's drawable, so none of them has anything to work on until Picasso has
 * shown the image. Download and share both require the storage write permission; without it they
 * open WritePermissionActivity instead. With it, both go through saveImage, which reads the bitmap
 * field they set just before calling it.
 */
package co.cylelix.din_e_islam.Activitys;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.OnBoardActivity.WritePermissionActivity;
import co.cylelix.din_e_islam.R;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class GreetingsFullView extends AppCompatActivity {

    CoordinatorLayout coordinatorLayout;
    private ImageView imageView;
    Button save_btn;
    /**
     * Bitmap last taken from imageView by the download or share handler; saveImage reads it, so it
     * must be assigned before each saveImage call.
     */
    Bitmap bitmap;
    String fileUri;
    String URL, image;
    ImageView download_btn, share_btn;
    public static final int PERMISSION_WRITE=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_fullview);
        setTitle(R.string.greetings);
        image = getIntent().getStringExtra("greetings");
        // For an extra of "card1.png" the URL becomes IMAGEBASE + "greetings/card1.png"; a missing
        // extra is concatenated as the text "null".
        URL = ClientAPI.IMAGEBASE + "greetings/" + image;

        share_btn = findViewById(R.id.share_btn);
        download_btn = findViewById(R.id.download_btn);

        save_btn = findViewById(R.id.save_btn);
        coordinatorLayout = findViewById(R.id.snnek);
        imageView = findViewById(R.id.fullimage);


        // Loading is asynchronous, so imageView has no drawable until the download finishes; the
        // null-drawable checks in the handlers depend on this.
        Picasso.get().load(URL).into(imageView);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setBackgroundImage runs synchronously on the main thread, so the button is
                // disabled only for the length of that one call.
                save_btn.setEnabled(false);
                setBackgroundImage();
                save_btn.setEnabled(true);
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until Picasso has shown the image there is nothing to save.
                if (imageView.getDrawable() == null) return;
                download_btn.setEnabled(false);
                // With permission granted, the image is saved and a snackbar confirms it only when
                // saveImage returns a Uri; without it, the permission screen opens and nothing is
                // saved.
                if(ActivityCompat.checkSelfPermission(GreetingsFullView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED){
                    bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    if (saveImage() != null) {
                        Snackbar.make(coordinatorLayout, getResources().getString(R.string.image_downloaded), Snackbar.LENGTH_INDEFINITE).show();
                    }
                }else{
                    gotoWritePermission();
                }
                download_btn.setEnabled(true);
            }
        });



        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until Picasso has shown the image there is nothing to share.
                if (imageView.getDrawable() == null) return;
                if(ActivityCompat.checkSelfPermission(GreetingsFullView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED){
                    // Disabled only in the granted branch; the chooser is started, not awaited, so
                    // the button is usable again as soon as startActivity returns.
                    share_btn.setEnabled(false);
                    bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                    // The saved gallery image's content Uri is attached as the shared stream, with
                    // the store link as text; an image that could not be saved is not shared.
                    Uri uriToImage = saveImage();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Deen-e-Islam App Now! \nhttps://play.google.com/store/apps/details?id=co.cylelix.din_e_islam");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                    if (uriToImage != null) {
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                    share_btn.setEnabled(true);
                }else{
                    gotoWritePermission();
                }


            }
        });


    }

    /**
     * Opens WritePermissionActivity with the extra from_tour set to false; nothing here retries
     * the action, so the user taps again after returning.
     */
    private void gotoWritePermission() {
        Intent intent = new Intent(this, WritePermissionActivity.class);
        intent.putExtra("from_tour", false);
        startActivity(intent);
    }


    /**
     * Sets the displayed image as the device wallpaper and reports success, or an IOException or
     * an image not yet shown, in a snackbar.
     */
    private void setBackgroundImage() {
        if (imageView.getDrawable() == null) {
            Snackbar.make(coordinatorLayout, getResources().getString(R.string.wallpapper_failed), Snackbar.LENGTH_INDEFINITE).show();
            return;
        }
        // A local bitmap is used here, so setting the wallpaper leaves the field that saveImage
        // reads unchanged.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            wallpaperManager.setBitmap(bitmap);
            Snackbar.make(coordinatorLayout, getResources().getString(R.string.wallpaper_success), Snackbar.LENGTH_INDEFINITE).show();
        } catch (IOException e) {
            Snackbar.make(coordinatorLayout, getResources().getString(R.string.wallpapper_failed), Snackbar.LENGTH_INDEFINITE).show();
        }

    }



    /**
     * Inserts the bitmap field into MediaStore images and returns its content Uri, or null when the
     * insert fails; the title is the current millis followed by "jpg".
     */
    public Uri saveImage() {

        String savedImageURL = MediaStore.Images.Media.insertImage(
                getContentResolver(),
                bitmap,
                System.currentTimeMillis() + "jpg",
                "Image from deen e islam"
        );
        // insertImage returns the new row's content URI as a string, or null on failure; a null is
        // kept as a null Uri rather than parsed.
        Uri savedImageURI = savedImageURL == null ? null : Uri.parse(savedImageURL);
        return savedImageURI;

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}

/*
 * Displays one wallpaper image full screen and lets the user share it, save it to the gallery or
 * set it as the device wallpaper. The image address is built once in onCreate from
 * ClientAPI.IMAGEBASE, the "wallpaper/" folder and the file name passed in the "wallpaper" extra,
 * and Picasso loads it into the ImageView. Share and download first check the storage write
 * permission and send the user to WritePermissionActivity when it is missing. Otherwise each
 * fetches the image again as a Bitmap through a Target kept in imageTarget and inserts it into
 * MediaStore. Setting the wallpaper reuses the bitmap already on screen, and download and
 * wallpaper results are reported as Snackbars on coordinatorLayout.
 */
package co.cylelix.din_e_islam.Activitys;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.OnBoardActivity.WritePermissionActivity;
import co.cylelix.din_e_islam.R;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

public class WallpaperFullView extends AppCompatActivity {

    CoordinatorLayout coordinatorLayout;
    /**
     * image is the file name from the intent; URL is the full address that the display, share and
     * download paths all load.
     */
    String image,URL;

    private ImageView imageView;
    ImageButton sharebtn,downloadbtn;
    // Picasso holds a Target only weakly: the field keeps it until the image arrives.
    Target imageTarget;
    Button setbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_fullview);
        setTitle(R.string.wallpaper);

       // A missing extra leaves image null, and string concatenation then puts the text "null" at
       // the end of the URL.
       image = getIntent().getStringExtra("wallpaper");
       // For a file name of "a.jpg" this gives IMAGEBASE followed by "wallpaper/a.jpg"; no
       // separator is added before "wallpaper/", so IMAGEBASE must end with one.
       URL = ClientAPI.IMAGEBASE + "wallpaper/" + image;

        coordinatorLayout = findViewById(R.id.snnek);
        imageView = findViewById(R.id.fullimage);

        // The load is asynchronous, so the ImageView stays empty for a while after onCreate
        // returns.
        Picasso.get().load(URL).into(imageView);

        sharebtn = findViewById(R.id.share_btn);
        downloadbtn = findViewById(R.id.download_btn);
        setbtn = findViewById(R.id.save_btn);

        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sharing needs write access because the bitmap is first inserted into the gallery
                // to get a content URI to send.
                if (ActivityCompat.checkSelfPermission(WallpaperFullView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    {
                        shareImage(URL);
                    }
                } else {
                    // Without permission the tap ends here; nothing in this activity repeats the
                    // share, so the user must tap again after granting it.
                    gotoWritePermission();
                }
            }
        });

        downloadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(WallpaperFullView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    {
                        downloadImage(URL);
                    }
                } else {
                    gotoWritePermission();
                }
            }
        });

        setbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No permission check here, because the wallpaper comes from the bitmap already in
                // the ImageView rather than from storage.
                setBackgroundImage();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts exactly like the back button; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    private void gotoWritePermission() {

        Intent intent = new Intent(this, WritePermissionActivity.class);
        intent.putExtra("from_tour", false);
        startActivity(intent);
    }

    /**
     * The parameter shadows the URL field, so the caller decides what to share; the image is
     * downloaded again rather than taken from the ImageView.
     */
    public void shareImage(String URL) {
        // If the load fails, nothing is shown to the user.
        Picasso.get().load(URL).into(imageTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Uri uri;
                {
                    // The gallery title is the current milliseconds followed by "jpg" with no dot,
                    // e.g. "1700000000000jpg". An image that could not be saved is not shared.
                    String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, System.currentTimeMillis() + "jpg", "Image from deen e islam");
                    if (saved == null) return;
                    uri = Uri.parse(saved);
                }

                // The store link text is sent alongside the image, and the receiving app may use
                // either extra or both.
                String shareText = "Download Deen-e-Islam App Now! \n" + "https://play.google.com/store/apps/details?id=" + "co.cylelix.din_e_islam";

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser makes the user pick a target app on every share instead of using a
                // saved default.
                startActivity(Intent.createChooser(intent, "Share Image"));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });

    }

    /**
     * Same fetch-and-insert steps as shareImage, but the saved image is only confirmed with a
     * Snackbar, not passed on.
     */
    public void downloadImage(String url) {

        // Assigning a new Target replaces the one held from any earlier tap, so only the latest
        // load is kept reachable by this field.
        Picasso.get().load(url).into(imageTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Uri uri;
                {
                    // Unlike the share path, this title does include the dot, e.g.
                    // "1700000000000.jpg". A failed save shows no confirmation.
                    String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, System.currentTimeMillis() + ".jpg", "Wallpaper Image");
                    if (saved == null) return;
                    uri = Uri.parse(saved);
                }
                final Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.image_downloaded), Snackbar.LENGTH_LONG);
                snackbar.show();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    private void scanFile(String path) {

        MediaScannerConnection.scanFile(this,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("Tag", "Scan finished. You can view the image in the gallery now.");
                    }
                });
    }

    private void setBackgroundImage() {
        // Uses whatever drawable the ImageView holds now; the cast expects a BitmapDrawable, so
        // until Picasso has shown the image the failure snackbar shows instead.
        if (imageView.getDrawable() == null) {
            Snackbar.make(coordinatorLayout, getResources().getString(R.string.wallpapper_failed), Snackbar.LENGTH_LONG).show();
            return;
        }
        // The bitmap is reused exactly as shown, so no network fetch happens here.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // WallpaperManager is obtained from the application context, so it is not tied to this
        // activity.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(
                getApplicationContext());
        // setBitmap throws IOException when the wallpaper cannot be written; both outcomes end in
        // a Snackbar.
        try {
            wallpaperManager.setBitmap(bitmap);
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.wallpaper_success), Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (IOException e) {
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.wallpapper_failed),Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

}

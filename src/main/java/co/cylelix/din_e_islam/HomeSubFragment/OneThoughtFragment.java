package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import co.cylelix.din_e_islam.R;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Shows one thought image fetched from a fixed URL and lets the user share it together with an app
 * download message.
 */
public class OneThoughtFragment extends Fragment {
    ImageView imgThought,imgShareThoght;
    // Picasso holds a Target only weakly: the field keeps it until the image arrives.
    Target shareTarget;

    /**
     * The same URL is used for both display and sharing, so the shared image is whatever the
     * server serves at share time.
     */
    private static final String ThoughtImageLink=System.getProperty("deeneislam.thought.imageurl", "https://images.example/mobapps/deeneislam/images/thoughts/1.png");

    public OneThoughtFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View  view = inflater.inflate(R.layout.fragment_one_thought, container, false);
        imgThought=view.findViewById(R.id.imgThought);
        imgShareThoght=view.findViewById(R.id.imgShareThoght);

        setThoughtOnScreen();

        imgShareThoght.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareThoughtImage();
            }
        });
        return view;

    }


   // Downloads the thought image, stores it in the media store and shares it
   private void shareThoughtImage(){
        Picasso.get()
                .load(ThoughtImageLink)
                .into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Nothing is shared once the user has left the card.
                        if (!isAdded()) return;
                        // The bitmap is written to the shared media store so another app can read
                        // it through a content URI; the millisecond timestamp gives each shared
                        // copy a distinct title.
                        // A failed save gives no address, and then nothing is shared.
                        String saved = MediaStore.Images.Media.insertImage(getContext().getContentResolver(),bitmap,System.currentTimeMillis()+".jpg","Image from deen e islam");
                        if (saved == null) return;
                        Uri uri= Uri.parse(saved);
                        Intent intent=new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TEXT,"Download Deen-e-Islam App Now! \nhttps://play.google.com/store/apps/details?id=co.cylelix.din_e_islam");
                        // The chooser receives both the text and the image stream; the MIME type
                        // is image so only apps that accept images are offered.
                        intent.putExtra(Intent.EXTRA_STREAM, uri);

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

    private void setThoughtOnScreen(){
        // Evicting the URL first and skipping memory and disk caches forces a fresh download each
        // time, so a new image published at the same URL shows without clearing app data.
        Picasso.get().invalidate(ThoughtImageLink);
        Picasso.get()
                .load(ThoughtImageLink)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.mipmap.ic_launcher)
                .into(imgThought);
    }
}

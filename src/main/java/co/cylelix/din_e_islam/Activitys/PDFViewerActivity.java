/*
 * Shows one para as a PDF, picked by the current_para intent extra, and can play that para's
 * recitation audio beside it. onCreate builds a download URL and a local file path from the saved
 * language and the para number. checkConnection then opens the local copy if it exists, shows the
 * no-internet layout if neither wifi nor mobile is connected, or runs DownloadFileFromURL, whose
 * onPostExecute opens the file once it is written. The first press of the audio button creates one
 * MediaPlayer and starts a thread that moves the seek bar every half second while isRunning holds;
 * onBackPressed clears that flag and releases the player.
 */
package co.cylelix.din_e_islam.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class PDFViewerActivity extends AppCompatActivity {
    PDFView pdf_viewer;
    ImageView img_para_audio, img_para_audio_pause;
    TextView tv_para_current_page, tv_para_total_page;
    RelativeLayout no_internet;
    Uri audio_uri;
    /**
     * Para number from the intent, 1 when absent; it names both the PDF file and the mp3 file.
     */
    int current_para = 1;
    public Dialog loading_dialog;
    SharedPrefMain sharedPrefMain;
    InputStream inputStream;
    OutputStream outputStream;
    File tempFile;
    LinearLayout empty_data_layout;
    MediaPlayer mediaPlayer;
    ImageView img_pin;
    /**
     * 1-based page to open at, with 0 meaning no jump; the bookmark button stores pages in the
     * same 1-based form.
     */
    int pin_page = 0;
    /**
     * Read by the poll thread on every pass; it turns true when the player first starts and false
     * on back press.
     */
    boolean isRunning;
    String paraName = "";

    SeekBar seek_para_audio_timeline;
    Thread updateSeekBar;
    String myLanguage;
    String para_url = "";
    boolean sucessDownload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isRunning = false;
        sharedPrefMain = SharedPrefMain.getInstance(PDFViewerActivity.this);
        // The locale is applied before setContentView so the inflated layout and the title string
        // come out in the saved language.
        loadLocale();
        setContentView(R.layout.activity_p_d_f_viewer);
        // The screen stays on while reading; onBackPressed clears the flag again.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pdf_viewer = findViewById(R.id.pdf_viewer);
        no_internet = findViewById(R.id.no_internet);
        img_para_audio = findViewById(R.id.img_para_audio);
        img_para_audio_pause = findViewById(R.id.img_para_audio_pause);
        tv_para_current_page = findViewById(R.id.img_para_current_page);
        tv_para_total_page = findViewById(R.id.img_para_total_page);
        img_pin = findViewById(R.id.img_pin);
        empty_data_layout = findViewById(R.id.empty_data_layout);
        empty_data_layout.setVisibility(View.GONE);
        seek_para_audio_timeline = findViewById(R.id.seek_para_audio_timeline);

        current_para = getIntent().getIntExtra("current_para", 1);
        pin_page = getIntent().getIntExtra(QuranParaListActivity.CURRENT_PAGE, 0);
        myLanguage = sharedPrefMain.getMyLanguage();
        setTitle(getString(R.string.para) + " " + current_para);
        seek_para_audio_timeline.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
        seek_para_audio_timeline.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);


        // The saved language code picks the base URL, and any other code falls back to English;
        // for "hi" and para 3 the URL becomes HINDI_PARA_URL + "3.pdf".
        if (sharedPrefMain.getMyLanguage().equals("ar")) {
            para_url = ClientAPI.ARABIC_PARA_URL;
        } else if (sharedPrefMain.getMyLanguage().equals("hi")) {
            para_url = ClientAPI.HINDI_PARA_URL;
        } else if (sharedPrefMain.getMyLanguage().equals("gu")) {
            para_url = ClientAPI.GUJRATI_PARA_URL;
        } else {
            para_url = ClientAPI.ENGLISH_PARA_URL;
        }

        paraName = current_para + ".pdf";
        para_url = para_url + paraName;

        // Each language caches its own copies under the app's external downloads directory, for
        // example <downloads>/gu/5.pdf for Gujarati para 5.
        File pdfDirectory = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), sharedPrefMain.getMyLanguage());

        if (!pdfDirectory.exists()) {
            pdfDirectory.mkdirs();
        }

        tempFile = new File(pdfDirectory, paraName);

        // checkConnection needs tempFile and para_url, so it must run after both are set.
        checkConnection();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The thread is started only on the first play press, when the player is created; later
        // presses resume that same player and do not start it again. It exits when the position
        // reaches the duration or when isRunning goes false, and it ends at once if the player is
        // not playing when it starts.
        updateSeekBar = new Thread() {
            @Override
            public void run() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    int duration = mediaPlayer.getDuration();
                    int currentPostion = 0;

                    while (currentPostion < duration) {
                        if (!isRunning)
                            return;
                        try {
                            sleep(500);
                            currentPostion = mediaPlayer.getCurrentPosition();
                            seek_para_audio_timeline.setProgress(currentPostion);
                        } catch (InterruptedException | IllegalStateException ex) {
                            // A player released by a back press during the sleep ends the loop
                            // at the isRunning check.

                        }
                    }
                }
            }
        };

        seek_para_audio_timeline.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the user releases the thumb, so the poll thread's
            // setProgress calls never move playback.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        img_para_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio URL depends only on the para number, not on the language; para 2 gives
                // AUDIO_PARA_URL + "2.mp3".
                audio_uri = Uri.parse(ClientAPI.AUDIO_PARA_URL + current_para + ".mp3");
                seek_para_audio_timeline.setVisibility(View.VISIBLE);

                // An existing player resumes from where it was paused, and the seek bar maximum is
                // set only once, when the player is created.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer = MediaPlayer.create(PDFViewerActivity.this, audio_uri);
                    // No player when the audio cannot be fetched; play stays shown to try again.
                    if (mediaPlayer == null) return;
                    mediaPlayer.start();
                    isRunning = true;
                    updateSeekBar.start();
                    // The bar's maximum is the duration in milliseconds, so the poll thread's
                    // millisecond positions map straight onto it.
                    seek_para_audio_timeline.setMax(mediaPlayer.getDuration());
                }
                img_para_audio.setVisibility(View.GONE);
                img_para_audio_pause.setVisibility(View.VISIBLE);
            }
        });

        img_para_audio_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_para_audio.setVisibility(View.VISIBLE);
                img_para_audio_pause.setVisibility(View.GONE);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        });

        img_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentPage is 0-based, so adding 1 stores the 1-based form that pin_page
                // uses; the para is saved with it so the bookmark can reopen the right file.
                sharedPrefMain.setPinPage((pdf_viewer.getCurrentPage() + 1));
                sharedPrefMain.setPARAH((current_para));
                Toast.makeText(PDFViewerActivity.this, "BookMark Done!", Toast.LENGTH_SHORT).show();

            }
        });


    }

    public void loadLocale() {
        String langPref = sharedPrefMain.getMyLanguage();
        setLocale(langPref);
    }

    /**
     * Changes both the JVM default locale and the configuration of the base context's resources.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext()
                .getResources()
                .updateConfiguration(
                        config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The loading dialog is shown first, and each path dismisses it: openPDF, the no-network
     * branch, or the download task's error and failure handling. A cached file is preferred over
     * the network, so a downloaded para opens offline.
     */
    private void checkConnection() {
        loading_dialog = new Dialog(this);
        loading_dialog.setContentView(R.layout.loading_popup);
        loading_dialog.setCancelable(false);
        loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loading_dialog.show();
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (tempFile.exists()) {
            no_internet.setVisibility(View.GONE);
            sucessDownload = true;
            openPDF(Uri.fromFile(tempFile));
        } else if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())) {
            if (loading_dialog != null && loading_dialog.isShowing()) {
                loading_dialog.dismiss();
            }
            no_internet.setVisibility(View.VISIBLE);
        } else {
            no_internet.setVisibility(View.GONE);
            // The task receives the full para URL as its only argument.
            new DownloadFileFromURL().execute(para_url);
        }
    }

    /**
     * Loads the file into the viewer; the scroll direction is the opposite of the vertical-reading
     * preference.
     */
    private void openPDF(Uri uri) {
        pdf_viewer.fromUri(uri).onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                if (pin_page != 0) {
                    // The viewer's pages are 0-based, so a pinned page of 5 jumps to index 4.
                    pdf_viewer.jumpTo(pin_page - 1);
                }
            }
        }).swipeHorizontal(!sharedPrefMain.getPdfVertically()).onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                // The page index is 0-based, so the counter shows page + 1.
                tv_para_current_page.setText(String.valueOf(page + 1));
                tv_para_total_page.setText(String.valueOf(pageCount));
            }
        }).load();
        // The dialog is dismissed right after load is requested, not when loading completes.
        if (loading_dialog != null && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, then the screen flag, poll thread and player are cleaned
        // up.
        super.onBackPressed();
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clearing the flag before release lets the poll thread return at its next check.
        isRunning = false;
        // A playing player is stopped; a paused one is released too.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    /**
     * Downloads the URL it is given into tempFile on a background thread. It sends progress as
     * percent strings and always returns null; onPostExecute decides the result by whether the
     * file exists.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        public DownloadFileFromURL() {

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // Connecting gives up after 1000 ms and falls into the catch, which deletes the
                // file.
                connection.setConnectTimeout(1000);
                connection.connect();
                // The server's content length is the base for the percent figure.
                int lenghtOfFile = connection.getContentLength();
                // The streams are kept in activity fields so the catch block can close them.
                inputStream = new BufferedInputStream(url.openStream(), 1024);
                outputStream = new FileOutputStream(tempFile);
                byte data[] = new byte[1024];
                long total = 0;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((count = inputStream.read(data)) > 0) {
                    total += count;
                    // With 512 of 2048 bytes read, the progress string is "25".
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    outputStream.write(data, 0, count);
                }
                // The file is flushed and closed before onPostExecute checks that it exists and
                // opens it.
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                if (loading_dialog != null && loading_dialog.isShowing()) {
                    loading_dialog.dismiss();
                }
                e.printStackTrace();
                // A download that breaks off leaves no partial file to be taken for the para.
                try {
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException ignored) {
                }
                tempFile.delete();
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so it can touch the views and the dialog.
         */
        @Override
        protected void onPostExecute(String file_url) {
            // A failed download deletes its file, so only a complete one exists and is opened.
            if (tempFile.exists()) {
                sucessDownload = true;
                openPDF(Uri.fromFile(tempFile));
                empty_data_layout.setVisibility(View.GONE);
            } else {
                if (loading_dialog != null && loading_dialog.isShowing()) {
                    loading_dialog.dismiss();
                }
                // After a failed download the empty-data layout replaces the reader.
                empty_data_layout.setVisibility(View.VISIBLE);
                sucessDownload = false;
            }
        }
    }
}

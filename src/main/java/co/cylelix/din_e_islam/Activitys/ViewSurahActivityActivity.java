/*
 * Displays one surah passed in the intent extra "surah", either as a PDF or as plain text, with a
 * share button and a banner ad. The PDF path runs in steps. openDuaPDF shows a modal loading
 * dialog and either opens a cached file or starts OpenPDFOnline. That background task writes the
 * download to tempFile, and its onPostExecute hands the file to openPDF, which closes the dialog.
 * tempFile, the two stream fields and loading_dialog are shared between the UI thread and the
 * background thread. Sharing always sends the text form, never the PDF.
 */
package co.cylelix.din_e_islam.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Models.SurahModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class ViewSurahActivityActivity extends AppCompatActivity {
    SurahModel surah;
    TextView tv_surah_title;
    TextView tv_surah;
    ImageView img_share_surah;
    Dialog loading_dialog;
    File tempFile;
    OutputStream outputStream;
    InputStream inputStream;
    PDFView pdfDuaViewer;

    LinearLayout surah_bannerAd1;
    SharedPrefMain sharedPrefMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_surah_activity);

        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Here the locale is applied after setContentView, so it affects string lookups made
        // afterwards, such as the title set on the next line.
        loadLocale();
        setTitle(R.string.surah);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pdfDuaViewer = findViewById(R.id.pdfDuaViewer);
        tv_surah_title = findViewById(R.id.tv_surah_title);
        tv_surah = findViewById(R.id.tv_surah);
        img_share_surah = findViewById(R.id.img_share_surah);

        surah = (SurahModel) getIntent().getSerializableExtra("surah");

        if (surah != null) {
            if (surah.getSurah_title() != null)
                tv_surah_title.setText(surah.getSurah_title());
            // A non-empty PDF file name takes precedence over the text. When neither is present,
            // both views keep the visibility the layout gives them.
            if (surah.getPdfFileUrl() != null && !surah.getPdfFileUrl().equals("")) {
                tv_surah.setVisibility(View.GONE);
                pdfDuaViewer.setVisibility(View.VISIBLE);
                openDuaPDF();
            }
            else if (surah.getSurah() != null) {
                pdfDuaViewer.setVisibility(View.GONE);
                tv_surah.setVisibility(View.VISIBLE);
                tv_surah.setText(surah.getSurah());
            }
        }

        // Shares the title and the text only; for a surah with just a PDF, the text is null and
        // shareSurah does nothing.
        img_share_surah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surah != null) {
                    shareSurah(surah.getSurah_title(), surah.getSurah());
                }
            }
        });

        // Ads are initialised with the app id from resources before the banner is placed into
        // surah_bannerAd1.
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        surah_bannerAd1 = findViewById(R.id.surah_bannerAd1);

        BannerAds.ShowBannerAds(this, surah_bannerAd1, AdSize.SMART_BANNER);

    }

    /**
     * Opens the cached PDF if present; otherwise downloads it over Wi-Fi or mobile data. With
     * neither network, the dialog is closed.
     */
    private void openDuaPDF() {
        // The dialog is not cancelable, so it stays up until one of the dismiss calls: a rejected
        // path, no network, a finished or failed download, or openPDF.
        loading_dialog = new Dialog(this);
        loading_dialog.setContentView(R.layout.loading_popup);
        loading_dialog.setCancelable(false);
        loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loading_dialog.show();

        Log.e("dua", ClientAPI.DUA_PDFURL + surah.getPdfFileUrl());

        // PDFs are cached per language under the app's downloads folder
        File dir = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), sharedPrefMain.getMyLanguage());
        // Creates the per-language folder on first use, so the file can be written into it later.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The cached file is named after the model's PDF file name. If that name resolves to a
        // path outside the folder, the dialog is closed and nothing is opened or downloaded.
        tempFile = new File(dir, surah.getPdfFileUrl());
        if (!isInsideDir(dir, tempFile)) {
            if (loading_dialog != null && loading_dialog.isShowing()) {
                loading_dialog.dismiss();
            }
            return;
        }
        // getNetworkInfo returns null for a network type the device lacks, hence the null checks.
        // Wi-Fi and mobile data lead to the same download; the order only decides which is checked
        // first.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Any existing file is taken as the cache; a download that stops midway deletes its file.
        if (tempFile.exists()) {
            Log.e("pdf", "exist");
            openPDF(Uri.fromFile(tempFile));
        } else {
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                new OpenPDFOnline().execute(ClientAPI.DUA_PDFURL + surah.getPdfFileUrl());
            } else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
                new OpenPDFOnline().execute(ClientAPI.DUA_PDFURL + surah.getPdfFileUrl());
            } else if (loading_dialog != null && loading_dialog.isShowing()) {
                loading_dialog.dismiss();
            }
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The separator is
     * appended so a sibling folder sharing the prefix fails: for dir /d/en, the file /d/en2/a.pdf
     * does not start with "/d/en/". If a path cannot be resolved, the file is rejected.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads the URL given as the first argument into tempFile in the background. Afterwards,
     * onPostExecute decides on the UI thread whether to open the file or close the dialog.
     */
    public class OpenPDFOnline extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            try {

                URL url = new URL(strings[0]);
                // The first connection, with a 1 s connect timeout, is used only to read the
                // content length. The bytes come from a separate url.openStream() call. They are
                // copied in 1024-byte chunks.
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(1000);
                connection.connect();
                int fileLength = connection.getContentLength();

                inputStream = new BufferedInputStream(url.openStream(), 1024);
                // The streams are kept in fields rather than locals so the catch block can close
                // whichever of them was opened before the failure.
                outputStream = new FileOutputStream(tempFile);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // read returns -1 at end of stream, which ends the loop.
                while ((count = inputStream.read(data)) > 0) {
                    total += count;
                    String progress = "" + (int) ((total * 100) / fileLength);
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (Exception e) {
                // Runs off the UI thread; onPostExecute still runs afterwards and checks whether
                // the file exists, so a partial one is closed and deleted here.
                if (loading_dialog != null && loading_dialog.isShowing()) {
                    loading_dialog.dismiss();
                }
                e.printStackTrace();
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
         * Runs on the UI thread after doInBackground, whether the download succeeded or failed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A failed download deletes its file, so only a complete PDF is opened and cached.
            if (tempFile.exists()) {
                openPDF(Uri.fromFile(tempFile));
            } else {
                if (loading_dialog != null && loading_dialog.isShowing()) {
                    loading_dialog.dismiss();
                }
            }


        }
    }

    /**
     * Loads the file into the PDF view. Pages swipe horizontally unless the user chose vertical
     * scrolling in preferences. The dialog is dismissed as soon as loading starts, without waiting
     * for loadComplete.
     */
    private void openPDF(Uri path) {
        Log.e("pdf", "open");

        pdfDuaViewer.fromUri(path)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        Log.e("pdf", "load complete");
                    }
                })
                .swipeHorizontal(!sharedPrefMain.getPdfVertically())
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                }).load();

        if (loading_dialog != null && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
        }
    }

    /**
     * Both parts must be non-null. The shared text has the app name after a tab, then the title, a
     * blank line, the surah text and the store link.
     */
    private void shareSurah(String surah_title, String surah) {

        if (surah_title != null && surah != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Deen E Islam");
            sendIntent.putExtra(Intent.EXTRA_TITLE, surah_title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\tDeen E Islam" + "\n" + surah_title + "\n\n" + surah + "\n\nDownload Deen-e-islam App Now: https://play.google.com/store/apps/details?id=co.cylelix.din_e_islam");
            startActivity(Intent.createChooser(sendIntent, "Share"));
        }
    }


    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    /**
     * Same locale update as in the list screen: the stored code becomes the default Locale and the
     * resources configuration of the base context.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * The up arrow acts as back, and returning true marks it handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

}

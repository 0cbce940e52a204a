/*
 * Plays a list of audio items passed in the intent as a serialized list, starting at the given
 * index and stepping with the next and previous buttons. playAudio builds each item's URL from a
 * base address, replaces any earlier MediaPlayer, and starts a thread that moves the seek bar
 * every half second. The seek bar listener shows the elapsed time and seeks when the user lets go.
 * The shared isRunning flag ends the poll loop, and onBackPressed, which also runs when the user
 * leaves the activity, interrupts the thread and releases the player.
 */
package co.cylelix.din_e_islam.Activitys;

import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Models.NaatSharifModel;
import co.cylelix.din_e_islam.R;

import com.google.android.gms.ads.AdSize;

import java.util.List;

public class PlayAudioActivity extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    TextView tv_audio_time, tv_plaed_time, tv_audi_name;
    SeekBar seek_audio_timeline;
    Thread updateSeekBar;
    List<NaatSharifModel> list;
    ImageView img_previous, img_pause, img_play, img_next;
    /**
     * Index into list; the next and previous buttons keep it within 0 to max - 1.
     */
    int current_position = 0;
    int max = 0;
    int played_time = 0;
    String url;
    Uri uri;
    boolean isRunning;
    LinearLayout naat_bannerad1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        // The caller must pass the naat_list extra, because list.size() below depends on it.
        list = (List<NaatSharifModel>) getIntent().getSerializableExtra("naat_list");
        current_position = getIntent().getIntExtra("current_position", 0);

        setTitle(getString(R.string.audio_play_title));

        tv_plaed_time = findViewById(R.id.tv_plaed_time);
        tv_audio_time = findViewById(R.id.tv_audio_time);
        tv_audi_name = findViewById(R.id.tv_audi_name);
        seek_audio_timeline = findViewById(R.id.seek_audio_timeline);
        img_previous = findViewById(R.id.img_previous);
        img_pause = findViewById(R.id.img_pause);
        img_play = findViewById(R.id.img_play);
        img_next = findViewById(R.id.img_next);
        // Fixed at the list size; the next button compares against it.
        max = list.size();

        naat_bannerad1 = findViewById(R.id.naat_bannerad1);
        BannerAds.ShowBannerAds(PlayAudioActivity.this, naat_bannerad1, AdSize.SMART_BANNER);

        // The starting item plays as soon as the screen opens.
        playAudio();

        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is raised first and undone if it passes the end; with max 3 and index
                // 2, it becomes 3, fails the test and returns to 2, so next does nothing on the
                // last item.
                current_position++;
                if (current_position < max) {
                    playAudio();
                } else {
                    current_position--;
                }
            }
        });

        img_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0, previous lowers the index to -1 and then restores it, so nothing
                // plays.
                current_position--;
                if (current_position >= 0) {
                    playAudio();
                } else {
                    current_position++;
                }
            }
        });

        img_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_pause.setVisibility(View.GONE);
                img_play.setVisibility(View.VISIBLE);
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            }
        });

        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_pause.setVisibility(View.VISIBLE);
                img_play.setVisibility(View.GONE);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });

        seek_audio_timeline.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        tv_plaed_time.setText(convert(seekBar.getProgress()));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only on release, so the poll thread's setProgress calls never
                // move playback.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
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

    /**
     * Starts the item at current_position with a fresh player and a new poll thread. Each call
     * makes a new player; the old one is stopped if it was playing, and released.
     */
    private void playAudio() {
        played_time = 0;
        // The title is shown before the player is created, so it appears even when the audio
        // cannot be fetched.
        tv_audi_name.setText(list.get(current_position).getTitle());
        url = ClientAPI.NAATBASE + list.get(current_position).getAudio();
        uri = Uri.parse(url);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }

        mediaPlayer = MediaPlayer.create(this, uri);
        // No player when the audio cannot be fetched: the item's name shows, nothing plays and the
        // poll threads stop.
        if (mediaPlayer == null) {
            isRunning = false;
            return;
        }
        mediaPlayer.start();
        isRunning = true;
        seek_audio_timeline.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
        seek_audio_timeline.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        // The thread reads the mediaPlayer field on each pass, so it always polls whichever player
        // is current.
        updateSeekBar = new Thread() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        int duration = mediaPlayer.getDuration();
                        int currentPostion = 0;

                        while (currentPostion < duration) {
                            if (!isRunning)
                                return;
                            try {
                                sleep(500);
                                currentPostion = mediaPlayer.getCurrentPosition();
                                seek_audio_timeline.setProgress(currentPostion);
                            } catch (InterruptedException | IllegalStateException | NullPointerException ex) {
                                // A player released or missing meanwhile is skipped; the
                                // isRunning check ends the loop.

                            }
                        }
                    }
                }

            }
        };
        updateSeekBar.start();

        // The maximum is the duration in milliseconds, matching the positions the poll thread
        // sets.
        seek_audio_timeline.setMax(mediaPlayer.getDuration());
        tv_audio_time.setText(convert(mediaPlayer.getDuration()));
        tv_plaed_time.setText("00:00");
    }

    /**
     * Turns milliseconds into minutes:seconds, with seconds padded to two digits and minutes not
     * padded. For example, 125000 ms is 125 s, which gives 2 minutes and 5 seconds, shown as
     * "2:05"; 3725000 ms gives "62:05".
     */
    private String convert(int ms) {
        String formatted;
        int secondsInt = ms / 1000;
        long minutesInt = (secondsInt / 60);
        secondsInt = (secondsInt % 60);
        String secondsString = Long.toString(secondsInt);
        if (secondsString.length() >= 2) {
            secondsString = secondsString.substring(0, 2);
        } else {
            secondsString = "0" + secondsString;
        }
        formatted = minutesInt + ":" + secondsString;
        return formatted;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (updateSeekBar != null) {  // none when the first item could not be fetched
            updateSeekBar.interrupt();
        }
        // A false flag makes the poll loop return at its next check.
        isRunning = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    /**
     * Leaving the activity, such as pressing home, goes through onBackPressed, so playback stops
     * and the activity finishes.
     */
    @Override
    protected void onUserLeaveHint() {
        onBackPressed();
    }
}

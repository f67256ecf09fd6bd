/*
 * Records and replays a short voice clip saved under a name passed in the starting intent. Tapping
 * the record image starts an eight-second countdown and a MediaRecorder that writes AMR-NB audio
 * in 3GPP form to a ".3gp" file in a "Cricitch" folder on external storage. When the countdown
 * ends it calls stopRecording. The close image stops any recording and finishes the screen. The
 * play image hands the name to SoundManager, whose playback onStop ends. The recorder field is
 * shared by startRecording and stopRecording and is null whenever no recorder is held.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.SoundManager;
import com.ixnotia.android.cricitch.lite.R;

import java.io.File;
import java.io.IOException;

public class CIVoiceRecordActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.record)
    TextView recordTitle;

    @BindView(R.id.max)
    TextView recordMaxTitle;

    @BindView(R.id.imagerec)
    ImageView record;

    @BindView(R.id.imageplay)
    ImageView play;

    @BindView(R.id.imageclose)
    ImageView close;

    @BindView(android.support.v7.appcompat.R.id.time)
    TextView timer;

    /**
     * Null until startRecording creates it, and null again after stopRecording releases it.
     */
    MediaRecorder recorder;
    String recordName = null;
    File storageDir = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_recording);
        ButterKnife.bind(this);
        // Recordings are only written or played when this folder exists
        storageDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Cricitch");
        storageDir.mkdirs();
        record.setOnClickListener(this);
        close.setOnClickListener(this);
        play.setOnClickListener(this);

        // The activity must be started with extras; without any, getExtras() returns null and this
        // line throws. The string serves both as the title text and as the file name.
        recordName = getIntent().getExtras().getString("CricitchPrefsRecord");
        recordTitle.setText("Record Audio " + recordName);
        recordMaxTitle.setText("Max 8 seconds.");

        // getSupportActionBar() returns null when the theme has no action bar; the catch lets the
        // screen run without the logo.
        try {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        }  catch (NullPointerException e) {
            // Do nothing.
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageclose:
                try {
                    stopRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even if stopping failed, because the exception is printed and swallowed
                // just above.
                finish();
                break;
            case R.id.imageplay:
                Toast.makeText(this, "Play", Toast.LENGTH_SHORT).show();
                try {
                    playRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imagerec:
                Toast.makeText(this, "Start", Toast.LENGTH_SHORT).show();
                try {
                    startRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void playFile(String name) {
        SoundManager.getSingletonInstance(this).play(name);
    }

    public void playRecording() throws IOException {
        // Passes the bare record name; SoundManager.play adds the ".3gp" that startRecording writes.
        if (storageDir.exists())
            playFile(recordName);
    }

    public void startRecording() throws IOException {

        try {
            // The countdown starts before the storage check. If a later step throws, the timer
            // still runs its eight seconds, and its finish calls stopRecording, which does nothing
            // while recorder is null.
            startRecordingTimer();
            String state = android.os.Environment.getExternalStorageState();
            if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
                throw new IOException("SD Card is not mounted.  It is " + state + ".");
            }
            // After stopRecording has set recorder to null, this builds a fresh instance for each
            // new take.
            if (recorder == null)
                recorder = new MediaRecorder();

            // MediaRecorder needs source, then format, then encoder, then output file, all set
            // before prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            if (storageDir.exists()) {
                // For example, a record name of "Wicket" writes Cricitch/Wicket.3gp, replacing any
                // earlier take of that name.
                recorder.setOutputFile(storageDir + "/" + recordName + ".3gp");
                try {
                    recorder.prepare();
                    recorder.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Every failure is printed here, so the IOException this method declares never reaches
            // onClick.
            e.printStackTrace();
        }
    }

    public void stopRecording() throws IOException {
        try {
            if(null != recorder){
                recorder.stop();
                // reset and release free the recorder's native resources. Nulling the field lets
                // the next startRecording create a new one.
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRecordingTimer() {
        // Eight seconds in one-second ticks. The display shows whole seconds left; for example,
        // 5400 ms remaining shows "5".
        new CountDownTimer(8000L, 1000L) {

            public void onTick(long millisUntilFinished) {
                // Disabling the record image during the countdown stops a second take from
                // starting over a running one. onFinish enables it again.
                record.setClickable(false);
                timer.setText(String.valueOf(millisUntilFinished / 1000));
            }

            public void onFinish() {
                timer.setText("done!");
                try {
                    record.setClickable(true);
                    // Stopping here is what enforces the "Max 8 seconds" limit shown on screen.
                    stopRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any clip SoundManager is playing when the screen is no longer visible.
        SoundManager.getSingletonInstance(this).stop();
    }
}

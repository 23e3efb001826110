/*
 * Runs the tense-table trainer. onCreate caches each answer cell's raw lines in formCache and
 * shows them formatted. A trainer start then clears the cells and queues one tick per cell on
 * playbackHandler, delayMs apart, across all three tables. The ticks share the activity's state:
 * playbackStep, paused and the startTense/startIndex resume point let Stop, Pause and Continue
 * cancel or restart the queue. The static modes are shared with the other screens and stored in
 * SharedPreferences. They are read on the first creation in a process and written by saveSettings,
 * and onResume applies orientation and volume from them.
 */
package top.torlaza.table;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;

/**
 * The app's start: the big table of tenses. Three tables (tense 1 affirmative, 2 negative, 3
 * question), each with answer cells "tv" + column + row + "tabl" + tense, column 2..5 down the
 * screen and row 2..5 across it. Each cell holds one line per pronoun, separated by "<br>". The
 * trainer marks the cells one by one and then shows and speaks one line of each.
 */
public class SUM_tabl_vremen extends Activity {
    /**
     * Settings shared with HELP, SpeechHelper and the short-forms screen.
     */
    public static int speedMode = 4;
    /**
     * Extra seconds added to every spoken pause; speak multiplies it by 1000.
     */
    public static int pauseBetweenPhrases = 0;
    /**
     * Fifths of the music stream's maximum volume, set in onResume, with 5 meaning full.
     */
    public static int volumeMode = 5;
    /**
     * Speech plays only at 2; any other value silences speak.
     */
    public static int soundMode = 2;
    /**
     * 2 locks portrait, 3 locks landscape, and anything else follows the sensor.
     */
    public static int orientationMode = 1;
    public static int tipNumber = 1;
    public static int helpResumeCount = 0;
    public static int orientationHintCount = 0;
    public static int spokenCount = 0;
    /**
     * The wait between marking a cell and showing its text, and the spacing between cells.
     */
    public static int stepDelayMs = 1500;
    public static int delayMs = 4000;
    /**
     * Null until the first onCreate of the process. While it is null, saveSettings writes nothing
     * and onCreate rereads the stored modes.
     */
    static SharedPreferences preferences;

    /**
     * Carries the queued trainer ticks; Stop and onDestroy clear it along with spareHandler.
     */
    Handler playbackHandler = new Handler();
    Handler spareHandler = new Handler();
    /**
     * Given to HelpResetTask, whose java.util.Timer runs off the main thread.
     */
    Handler handler = new Handler();
    ScrollView scrollSummary;
    HorizontalScrollView scrollWide;
    Button trainerButton;
    Button pauseButton;
    Button helpButton;
    SpeechHelper speaker;
    /**
     * Layout texts of the answer cells, indexed [tense-1][column-2][row-2].
     */
    String[][][] formCache = new String[3][4][4];
    Random random = new Random();
    /**
     * Each start increments it, and ticks act only while it is 1, as stage on the short-forms
     * screen.
     */
    int playbackStep = 0;
    boolean paused = false;
    boolean busy = false;
    /**
     * Resume point after a pause: the tense and the cell index 0..15 within it.
     */
    int startTense = 1;
    int startIndex = 0;
    /**
     * Set on each start, together with the scroll targets, which are taken from the current tops
     * of tables 2 and 3 plus scrollWide's top.
     */
    boolean firstScrollPending;
    boolean secondScrollPending;
    int scrollTarget1;
    int scrollTarget2;

    /**
     * Stores the five modes, so that a setting changed on HELP is there after a restart.
     */
    static void saveSettings() {
        // Before the first onCreate there is nothing to write to, so a mode changed then stays
        // only in memory.
        if (preferences == null) return;
        // apply writes in the background, so the call returns without waiting for storage.
        preferences.edit()
                .putInt("speedMode", speedMode)
                .putInt("pauseBetweenPhrases", pauseBetweenPhrases)
                .putInt("volumeMode", volumeMode)
                .putInt("soundMode", soundMode)
                .putInt("orientationMode", orientationMode)
                .apply();
    }

    TextView cell(int tense, int column, int row) {
        // Finds the cell by a resource name built on every call: tense 2, column 3, row 4 gives
        // tv34tabl2.
        return findViewById(getResources().getIdentifier("tv" + column + row + "tabl" + tense, "id",
                getPackageName()));
    }

    /**
     * The verbIndex-th line of pool, 0-based: "a<br>b" with 1 gives "b".
     */
    String selectLine(String pool, int verbIndex) {
        // The caller must keep verbIndex below the number of lines, or the array index throws.
        return pool.split("<br>")[verbIndex];
    }

    /**
     * The copy that is spoken: the shortened words written out and tags dropped.
     */
    String repairText(String text) {
        // The shortened words are replaced before tags are stripped; for example "<b>You w_d
        // work</b>" becomes "You would work".
        return text.replace("w_d", "would")
                .replace("sh\u2026ld", "should")
                .replaceAll("<[^>]*>", "");
    }

    void speak(String text, int pause) {
        // pause is in milliseconds and the setting is in seconds: a pause of 500 with
        // pauseBetweenPhrases 2 asks for 2500.
        if (soundMode == 2)
            speaker.speak(text, pause + pauseBetweenPhrases * 1000);
    }

    public void scrollSummaryTo(final int y) {
        // Posting defers the scroll until the view's already queued work, such as a pending
        // layout, has run.
        scrollSummary.post(new Runnable() {
            @Override
            public void run() {
                scrollSummary.smoothScrollTo(0, y);
            }
        });
    }

    public void TrainerBeginStop(View view) {
        // The button's label carries the state. While it reads the trainer label nothing is
        // running, so a click starts; otherwise the click stops.
        if (trainerButton.getText().toString().equals(getString(R.string.stTrainer))) {
            startSequence();
        } else {
            // Zeroing the step stops any tick already taken off the queue from acting, and
            // clearing both handlers drops the queued ones.
            playbackStep = 0;
            playbackHandler.removeCallbacksAndMessages(null);
            spareHandler.removeCallbacksAndMessages(null);
            trainerButton.setText(R.string.stTrainer);
            // Stop forgets the resume point and the pause, so the next start begins at tense 1,
            // cell 0, with the cells emptied.
            resetIndices();
            paused = false;
            pauseButton.setText(R.string.stPause);
            pauseButton.setEnabled(false);
            pauseButton.setTextColor(getResources().getColor(R.color.gray_));
        }
    }

    /**
     * On pause, the next tick stores itself as the resume point and cancels the rest. Resuming
     * starts again from there.
     */
    public void PlayPause(View view) {
        if (!paused) {
            paused = true;
            pauseButton.setText(R.string.stContinue);
        } else {
            pauseButton.setText(R.string.stPause);
            // Step 0 means a queued tick took the pause, so the sequence restarts from it, still
            // paused so the cells are not cleared. Otherwise the queued ticks simply go on.
            if (playbackStep == 0) startSequence();
            paused = false;
        }
    }

    /**
     * While speech plays the button waits, and HelpResetTask restores it when the speech ends.
     */
    public void Help(View view) {
        // A second click while the wait runs would start another timer, so it is ignored.
        if (busy) return;
        if (SpeechHelper.isSpeaking()) {
            busy = true;
            helpButton.setText(R.string.stWait);
            Timer timer = new Timer();
            // The first check comes after 500 ms and then every 500 ms, on the timer's own thread.
            timer.schedule(new HelpResetTask(this, handler, helpButton, timer), 500, 500);
        } else {
            startActivity(new Intent(getApplication(), HELP.class));
        }
    }

    public void ShortForms(View view) {
        startActivity(new Intent(getApplication(), SUM_tabl_vremen_sokr.class));
    }

    void resetIndices() {
        startTense = 1;
        startIndex = 0;
    }

    /**
     * Queues one TrainerTickRunnable a cell, delayMs apart, from startTense and startIndex on.
     */
    void startSequence() {
        // A fresh start takes the step from 0 to 1, the only value at which ticks act.
        playbackStep++;
        trainerButton.setText(R.string.stStop2);
        pauseButton.setEnabled(true);
        pauseButton.setTextColor(getResources().getColor(R.color.black_));
        // Cells are emptied only on a fresh, unpaused start; a resume from a pause keeps what was
        // already shown.
        if (!paused && playbackStep == 1) {
            for (int tense = 1; tense <= 3; tense++)
                for (int index = 0; index <= 15; index++)
                    cell(tense, index / 4 + 2, index % 4 + 2).setText("");
        }
        firstScrollPending = secondScrollPending = true;
        scrollTarget1 = scrollWide.getTop() + findViewById(R.id.tabl2).getTop();
        scrollTarget2 = scrollWide.getTop() + findViewById(R.id.tabl3).getTop();
        // delaySum counts the queued cells, so the k-th fires at k times delayMs. A fresh start
        // queues 48, the last after 48 × 4000 = 192000 ms, and a resume from tense 1, index 1
        // queues 47.
        int delaySum = 0;
        for (int tense = startTense; tense <= 3; tense++) {
            for (int index = tense == startTense ? startIndex : 0; index <= 15; index++) {
                // The index runs down each column first: index 6 gives column 3, row 4.
                int column = index / 4 + 2;
                int row = index % 4 + 2;
                delaySum++;
                // Each tick gets its own random value 0..4, and the delay is multiplied as a long.
                playbackHandler.postDelayed(new TrainerTickRunnable(this, tense, index, row, column,
                        cell(tense, column, row), random.nextInt(5)), (long) delayMs * delaySum);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sum_tabl_vremen);
        // The stored modes are read once a process; a later creation keeps those in memory.
        if (preferences == null) {
            preferences = getSharedPreferences("settings", MODE_PRIVATE);
            speedMode = preferences.getInt("speedMode", speedMode);
            pauseBetweenPhrases = preferences.getInt("pauseBetweenPhrases", pauseBetweenPhrases);
            volumeMode = preferences.getInt("volumeMode", volumeMode);
            soundMode = preferences.getInt("soundMode", soundMode);
            orientationMode = preferences.getInt("orientationMode", orientationMode);
        }

        scrollSummary = findViewById(R.id.svSummary);
        scrollWide = findViewById(R.id.scrollWide);
        trainerButton = findViewById(R.id.buttonTrainer);
        pauseButton = findViewById(R.id.buttonPause);
        pauseButton.setTextColor(getResources().getColor(R.color.gray_));
        helpButton = findViewById(R.id.buttonHelp);

        speaker = new SpeechHelper();
        speaker.init(this);

        for (int tense = 1; tense <= 3; tense++) {
            for (int index = 0; index <= 15; index++) {
                TextView tv = cell(tense, index / 4 + 2, index % 4 + 2);
                String pool = tv.getText().toString();
                // Caching must come first because the next line replaces the cell text with the
                // formatted version.
                formCache[tense - 1][index / 4][index % 4] = pool;
                tv.setText(Html.fromHtml(TenseHighlighter.formatVerbsWithSpacing(pool)));
            }
        }
    }

    /**
     * Applies the settings that HELP cycles: the orientation and the music stream volume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a mode changed on HELP takes effect on returning here.
        if (orientationMode == 2) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if (orientationMode == 3) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer arithmetic rounds down: with a maximum of 15, mode 1 gives 3 and mode 5 gives
        // 15.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max * volumeMode / 5, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued ticks are dropped so that none runs after the activity is gone, and then the
        // speech engine is released.
        playbackHandler.removeCallbacksAndMessages(null);
        spareHandler.removeCallbacksAndMessages(null);
        speaker.shutdown();
    }
}

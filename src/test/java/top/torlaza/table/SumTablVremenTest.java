/*
 * Checks the main screen under Robolectric: the formatted cells at launch, the trainer's timed
 * fill and speech, pause and continue, the help button's wait and the modes saved by HELP. launch
 * resets the modes, starts the screen and completes speech initialisation. cell and pool address
 * the 48 cells by one running index in the trainer's own order.
 */
package top.torlaza.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.torlaza.table.ScreensTest.click;
import static top.torlaza.table.ScreensTest.idle;
import static top.torlaza.table.ScreensTest.start;
import static top.torlaza.table.ScreensTest.text;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The main screen: its table, trainer, help button and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SumTablVremenTest {
    SUM_tabl_vremen table;

    @Before
    public void launch() {
        new ScreensTest().settings();
        table = start(SUM_tabl_vremen.class);
        shadowOf(SpeechHelper.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /**
     * The index 0..47 splits into tense index/16 + 1 and a position 0..15 mapped as startSequence
     * does: index 33 is tense 3, column 2, row 3.
     */
    String cell(int index) {
        int tense = index / 16 + 1;
        return table.cell(tense, index % 16 / 4 + 2, index % 4 + 2).getText().toString();
    }

    /**
     * The same index reads formCache, so 33 reads [2][0][1].
     */
    String pool(int index) {
        return table.formCache[index / 16][index % 16 / 4][index % 4];
    }

    List<String> spoken() {
        return shadowOf(SpeechHelper.tts).getSpokenTextList();
    }

    @Test
    public void launchShowsTheCellsFormatted() {
        assertEquals("Am I working?<br>Are we working?<br>Are you working?<br>Are they working?<br>Is he working?", pool(33));
        // The formatted cell shows all its lines, and runs of spaces, non-breaking spaces and
        // breaks are folded into one space before comparing.
        assertEquals("I am working We are working You are working They are working He is working",
                cell(1).replaceAll("[\\s\u00a0]+", " "));
    }

    @Test
    public void aRunFillsEveryCellInOrderWithOneLineAndSpeaksIt() {
        click(table, R.id.buttonTrainer);
        assertEquals(table.getString(R.string.stStop2), text(table, R.id.buttonTrainer));
        assertTrue(table.findViewById(R.id.buttonPause).isEnabled());
        // A tick that scrolls runs a frame late, so each check waits a little past the update.
        idle(SUM_tabl_vremen.stepDelayMs + 100);
        // Each cell is still empty one delay before its turn. The shown line must be one of its
        // pool's lines with w_d written out, and the spoken copy differs from it only by the
        // shortened should written out.
        for (int index = 0; index < 48; index++) {
            assertEquals("", cell(index));
            idle(SUM_tabl_vremen.delayMs);
            String shown = cell(index);
            assertTrue(shown, List.of(pool(index).replace("w_d", "would").split("<br>")).contains(shown));
            assertEquals(shown.replace("sh\u2026ld", "should"), spoken().get(index));
        }
        assertEquals(48, spoken().size());
        assertFalse(spoken().toString(), spoken().toString().contains("w_d") || spoken().toString().contains("\u2026"));
        // Once the last tick has run the pause button is off, so the run has ended by itself.
        assertFalse(table.findViewById(R.id.buttonPause).isEnabled());
    }

    @Test
    public void aRunIsSilentWhenSoundIsOff() {
        SUM_tabl_vremen.soundMode = 1;
        click(table, R.id.buttonTrainer);
        // 49 delays cover all 48 ticks and the step after the last one.
        idle(49L * SUM_tabl_vremen.delayMs);
        assertFalse(cell(47).isEmpty());
        assertTrue(spoken().isEmpty());
    }

    @Test
    public void pauseThenResumeGoesOnFromTheStoredCellWithoutEmptying() {
        click(table, R.id.buttonTrainer);
        idle(SUM_tabl_vremen.delayMs + SUM_tabl_vremen.stepDelayMs + 100);
        String first = cell(0);
        click(table, R.id.buttonPause);
        assertEquals(table.getString(R.string.stContinue), text(table, R.id.buttonPause));
        // Five delays pass while paused: the next tick stores index 1 as the resume point and
        // shows nothing.
        idle(5L * SUM_tabl_vremen.delayMs);
        assertEquals("", cell(1));
        assertEquals(1, table.startIndex);
        click(table, R.id.buttonPause);
        // Continue restarts from cell 1 while still paused, so cell 0 keeps its text and only cell
        // 1 fills within one delay and step.
        idle(SUM_tabl_vremen.delayMs + SUM_tabl_vremen.stepDelayMs + 100);
        assertEquals(first, cell(0));
        assertFalse(cell(1).isEmpty());
        assertEquals("", cell(2));
    }

    @Test
    public void continueBeforeTheNextCellKeepsTheRunGoing() {
        click(table, R.id.buttonTrainer);
        click(table, R.id.buttonPause);
        // No tick ran between the two clicks, so the step stays 1 and the first queue simply goes
        // on.
        click(table, R.id.buttonPause);
        assertEquals(1, table.playbackStep);
        idle(3L * SUM_tabl_vremen.delayMs);
        assertEquals(table.getString(R.string.stStop2), text(table, R.id.buttonTrainer));
        assertTrue(table.findViewById(R.id.buttonPause).isEnabled());
        assertFalse(cell(1).isEmpty());
    }

    @Test
    public void helpButtonOpensHelpOrWaitsUntilTheSpeechEnds() throws InterruptedException {
        click(table, R.id.buttonHelp);
        assertEquals(HELP.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());

        final boolean[] speaking = {true};
        // A speech engine that reports speaking while the flag is set replaces the static one.
        SpeechHelper.tts = new TextToSpeech(table, null) {
            @Override
            public boolean isSpeaking() {
                return speaking[0];
            }
        };
        click(table, R.id.buttonHelp);
        // The second click finds the screen busy and is ignored.
        click(table, R.id.buttonHelp);
        assertTrue(table.busy);
        assertEquals(table.getString(R.string.stWait), text(table, R.id.buttonHelp));
        // The timer runs on a real thread, so real time must pass before the main looper runs its
        // posted updates. At 700 ms speech still runs and the label stays.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(table.getString(R.string.stWait), text(table, R.id.buttonHelp));
        speaking[0] = false;
        // Waits up to 3 seconds for the timer to see the speech end and restore the label; the
        // reset starts no HELP screen.
        for (int wait = 0; wait < 30 && table.busy; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(table.busy);
        assertEquals(table.getString(R.string.stHelpAndSet), text(table, R.id.buttonHelp));
        assertNull(shadowOf(table).getNextStartedActivity());
    }

    @Test
    public void settingsSavedByHelpAreReadBackOnANewLaunchAndApplied() {
        HELP help = start(HELP.class);
        // On HELP, volume goes from 5 to 1 and orientation from 1 to 2, and both are stored. The
        // in-memory values are then reset and preferences cleared, so the new launch must read
        // them back.
        click(help, R.id.button_Volume);
        click(help, R.id.buttonOrientation);
        SUM_tabl_vremen.volumeMode = 5;
        SUM_tabl_vremen.orientationMode = 1;
        SUM_tabl_vremen.preferences = null;

        SUM_tabl_vremen again = start(SUM_tabl_vremen.class);
        assertEquals(1, SUM_tabl_vremen.volumeMode);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, again.getRequestedOrientation());
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volume mode 1 gives a fifth of the maximum, rounded down.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void modesChangedAfterTheLastSaveSurviveARecreatedMainScreen() {
        // Because this creation has already set preferences, recreate keeps the in-memory modes
        // that HELP changed: speed 4 to 5 and sound 2 to 1.
        ActivityController<SUM_tabl_vremen> main = Robolectric.buildActivity(SUM_tabl_vremen.class).setup();
        HELP help = start(HELP.class);
        click(help, R.id.buttonOrientation);
        click(help, R.id.buttonVelocity);
        click(help, R.id.buttonSound);
        main.recreate();
        assertEquals(5, SUM_tabl_vremen.speedMode);
        assertEquals(1, SUM_tabl_vremen.soundMode);
    }
}

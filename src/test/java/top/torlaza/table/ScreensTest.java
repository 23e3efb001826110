/*
 * Drives the screens under Robolectric by starting activities, clicking views and advancing the
 * main looper's clock. It then reads back texts, backgrounds, spans, toasts, dialogs, spoken text
 * and started intents. The static helpers are shared with SumTablVremenTest. settings resets the
 * static modes of SUM_tabl_vremen that every screen reads, so each test begins from the same
 * values.
 */
package top.torlaza.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The screens of the first commit, opened and driven as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Statics outlive an activity, so without this reset one test's changed modes would carry into
     * the next. A null preferences makes the next main-screen creation reread the stored modes.
     */
    @Before
    public void settings() {
        SUM_tabl_vremen.speedMode = 4;
        SUM_tabl_vremen.pauseBetweenPhrases = 0;
        SUM_tabl_vremen.volumeMode = 5;
        SUM_tabl_vremen.soundMode = 2;
        SUM_tabl_vremen.orientationMode = 1;
        SUM_tabl_vremen.tipNumber = 1;
        SUM_tabl_vremen.helpResumeCount = 0;
        SUM_tabl_vremen.preferences = null;
    }

    /**
     * setup carries the activity through create, start and resume, so the screen is laid out and
     * visible.
     */
    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The view is looked up by resource name and must have a plain colour background, or the cast
     * fails.
     */
    static int background(Activity screen, String id) {
        View view = screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /**
     * Takes the next intent the screen started, consuming it. Explicit intents give their class
     * name and view intents give their data URI.
     */
    static String started(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Advances the paused main looper's clock by ms, running every message that falls due on the
     * way.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void helpOpensEachScreenFromItsButton() {
        HELP help = start(HELP.class);
        click(help, R.id.button_Formuly);
        assertEquals(SUM_formuly.class.getName(), started(help));
        click(help, R.id.button_ToBeToHave);
        assertEquals(HELP_to_be_to_have.class.getName(), started(help));
        click(help, R.id.button_English_Tenses);
        assertEquals(Goto_English_Tenses.class.getName(), started(help));
        click(help, R.id.button_go_Big_Table_2);
        assertEquals(Goto_English_Tenses_Table_2.class.getName(), started(help));
    }

    @Test
    public void formulaAndVerbTablesShowTheirCellsRenderedAndColoured() {
        SUM_formuly formulas = start(SUM_formuly.class);
        assertEquals("Formulas of the tenses: statements", text(formulas, R.id.tvZag1));
        assertEquals("S + was / were + R1+ing", text(formulas, R.id.tv23f));
        Spanned cell = (Spanned) ((TextView) formulas.findViewById(R.id.tv23f)).getText();
        // The rendered cell text must carry three coloured spans.
        assertEquals(3, cell.getSpans(0, cell.length(), ForegroundColorSpan.class).length);
        assertEquals(color(R.color.green3), background(formulas, "tv23f"));
        assertEquals(color(R.color.blue5), background(formulas, "tv65f"));
        assertEquals(color(R.color.yellow4), background(formulas, "tvNazv4f_"));
        Spanned present = (Spanned) ((TextView) formulas.findViewById(R.id.tv11f)).getText();
        assertEquals(1, present.getSpans(0, present.length(), StyleSpan.class).length);
        assertEquals(color(R.color.red1), background(formulas, "tv11f"));

        HELP_to_be_to_have verbs = start(HELP_to_be_to_have.class);
        assertEquals("To be", text(verbs, R.id.tvZagolovokToBe));
        assertEquals("We\nYou\nThey", text(verbs, R.id.tv41todo));
        assertEquals(color(R.color.yellow2), background(verbs, "tv42tohave"));
        assertEquals(color(R.color.gray99), background(verbs, "tv44tobe"));
    }

    @Test
    public void helpSettingButtonsCycleAndRelabelAndTheTipButtonShowsTips() {
        // Each mode starts at its top value so that a single click shows the wrap-around: speed 7
        // goes to 1, pause 5 to 0, volume 5 to 1, sound 2 to 1 and orientation 3 to 1.
        SUM_tabl_vremen.speedMode = 7;
        SUM_tabl_vremen.pauseBetweenPhrases = 5;
        SUM_tabl_vremen.orientationMode = 3;
        HELP help = start(HELP.class);
        assertEquals(help.getString(R.string.stVeloc7), text(help, R.id.buttonVelocity));
        assertEquals(help.getString(R.string.stSoundPlus), text(help, R.id.buttonSound));
        click(help, R.id.buttonVelocity);
        click(help, R.id.button_Pauza_mejdu_frazami);
        click(help, R.id.button_Volume);
        click(help, R.id.buttonSound);
        click(help, R.id.buttonOrientation);
        assertEquals(1, SUM_tabl_vremen.speedMode);
        assertEquals(help.getString(R.string.stVeloc1), text(help, R.id.buttonVelocity));
        assertEquals(help.getString(R.string.stPauza0), text(help, R.id.button_Pauza_mejdu_frazami));
        assertEquals(help.getString(R.string.stVolume1), text(help, R.id.button_Volume));
        assertEquals(1, SUM_tabl_vremen.soundMode);
        assertEquals(help.getString(R.string.stSoundMinus), text(help, R.id.buttonSound));
        assertEquals(1, SUM_tabl_vremen.orientationMode);
        assertEquals("Screen: auto", text(help, R.id.buttonOrientation));

        assertTrue(text(help, R.id.button_English_Tenses).startsWith("Tip 1. Tap Trainer"));
        // After 11 seconds on the clock, the tip button has moved on to the second tip.
        idle(11000);
        assertTrue(text(help, R.id.button_English_Tenses).startsWith("Tip 2. Pause keeps"));
    }

    @Test
    public void mailButtonsSendToTheAuthorOrSayThatNoClientIsThere() {
        HELP help = start(HELP.class);
        click(help, R.id.button_Email_Zapros_Promokoda);
        // The mail intent is checked by its action and its full mailto data string, with the
        // subject and body URI-encoded from string resources.
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:author@mail.example?cc=team@mail.example&subject="
                + Uri.encode(help.getString(R.string.stEmail_zapros_promokoda_)) + "&body="
                + Uri.encode(help.getString(R.string.stEmail_please_promokod)), mail.getDataString());

        // With activity checking on, starting an intent that nothing resolves throws, and that
        // sends the second button to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(help, R.id.button_Email);
        assertEquals("There are no email clients installed!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Registers a fake browser activity for the view intent of exactly that url, so only that url
     * counts as openable.
     */
    static void resolve(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser.example";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void aLinkFallsBackToItsSecondAddressThenToAToast() {
        HELP help = start(HELP.class);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        resolve("https://second.example");
        // The first address has no resolver, so the call falls back to the second.
        TenseHighlighter.openFirstAvailableLink("https://first.example", "https://second.example", help, help);
        assertEquals("https://second.example", started(help));

        // The link behind this button has no resolver here, so the failure toast is shown.
        click(help, R.id.button_goto_to_PageRazrab);
        assertEquals("Could not open..., Try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gotoScreensOpenTheStorePageByLocaleOrTheSite() {
        // Under a ru locale the store URI carries hl=ru, and the site button opens the site while
        // activity checks are still off.
        RuntimeEnvironment.setQualifiers("ru");
        Goto_English_Tenses store = start(Goto_English_Tenses.class);
        assertEquals("market://details?id=com.example.tenses&hl=ru", started(store));
        assertEquals("The store page", text(store, R.id.tvZagolovok1_otzyv));
        click(store, R.id.btnSite);
        assertEquals("https://vendor.example", started(store));

        // Under de, with activity checks on and only the site resolvable, both goto screens open
        // the site.
        RuntimeEnvironment.setQualifiers("de");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        resolve("https://vendor.example");
        assertEquals("https://vendor.example", started(start(Goto_English_Tenses.class)));
        assertEquals("https://vendor.example", started(start(Goto_English_Tenses_Table_2.class)));
    }

    /**
     * The update dialog that the short-forms screen shows: "Now" opens the store page, "Another
     * time" only closes it.
     */
    @Test
    public void updateDialogNowOpensTheStorePageAndAnotherTimeOnlyCloses() {
        SUM_tabl_vremen_sokr forms = start(SUM_tabl_vremen_sokr.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The click posts its dismissal, so idle(0) runs the pending messages before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(forms).getNextStartedActivity());

        forms = start(SUM_tabl_vremen_sokr.class);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // A second screen gives a fresh dialog, and its positive button starts the store intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=top.torlaza.tenses", started(forms));
    }

    /**
     * The short-forms screen finishes behind its year checks, and its trainer still runs there.
     */
    @Test
    public void shortFormsTrainerFillsThePronounsFormsInEachDirectionAndSpeaksThem() {
        SUM_tabl_vremen_sokr forms = start(SUM_tabl_vremen_sokr.class);
        // The activity is finishing but not destroyed here, so its buttons still work.
        assertTrue(forms.isFinishing());
        // Robolectric's speech engine does not initialise by itself, so its init listener is
        // called by hand with SUCCESS.
        shadowOf(SpeechHelper.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowTextToSpeech speech = shadowOf(SpeechHelper.tts);

        click(forms, R.id.buttonTrainer);
        // Choosing button 3 fills the forms for You, as the cell texts below show.
        click(forms, R.id.button3);
        assertEquals("", text(forms, R.id.tv22tabl1sokr));
        // Two steps fill two cells, tv22 then tv32, so this direction goes down a column before
        // moving to the next.
        idle(2 * SUM_tabl_vremen.stepDelayMs);
        assertEquals("You work", text(forms, R.id.tv22tabl1sokr));
        assertEquals("You worked", text(forms, R.id.tv32tabl1sokr));
        assertEquals("", text(forms, R.id.tv23tabl1sokr));
        click(forms, R.id.buttonPause);
        // While paused, a further step fills nothing.
        idle(SUM_tabl_vremen.stepDelayMs);
        assertEquals("", text(forms, R.id.tv42tabl1sokr));
        click(forms, R.id.buttonPause);
        // After continuing, every cell of tables 1 and 2 fills and all 32 forms are spoken.
        idle(60000);
        assertEquals("You worked", text(forms, R.id.tv32tabl1sokr));
        assertEquals("You'll work", text(forms, R.id.tv42tabl1sokr));
        assertEquals("You wouldn't have been working", text(forms, R.id.tv55tabl2sokr));
        assertEquals("You wouldn't have been working", speech.getLastSpokenText());
        assertEquals(32, speech.getSpokenTextList().size());

        click(forms, R.id.buttonTrainer);
        // Toggling the direction between runs switches to row order: tv22, tv23, then tv24.
        click(forms, R.id.buttonDirection);
        click(forms, R.id.buttonTrainer);
        click(forms, R.id.button5);
        idle(2 * SUM_tabl_vremen.stepDelayMs);
        assertEquals("Say the forms for (He)", text(forms, R.id.tvPodskazka));
        assertEquals("He works", text(forms, R.id.tv22tabl1sokr));
        assertEquals("He's working", text(forms, R.id.tv23tabl1sokr));
        assertEquals("", text(forms, R.id.tv32tabl1sokr));
        click(forms, R.id.buttonPause);
        // Pause and continue with no step between keeps the run going, so the next step fills
        // tv24.
        click(forms, R.id.buttonPause);
        idle(SUM_tabl_vremen.stepDelayMs);
        assertEquals("He's worked", text(forms, R.id.tv24tabl1sokr));

        click(forms, R.id.buttonTrainer);
        idle(SUM_tabl_vremen.stepDelayMs);
        click(forms, R.id.buttonDirection);
        click(forms, R.id.buttonTrainer);
        // Sound is switched off before the third run, with the direction toggled back and button 1
        // picked.
        SUM_tabl_vremen.soundMode = 1;
        click(forms, R.id.button1);
        idle(SUM_tabl_vremen.delayMs);
        int marked = 0;
        for (int i = 2; i <= 5; i++) {
            for (int j = 2; j <= 5; j++) {
                // A cell counts as marked when its background is the checkerboard grey for its
                // position, chosen by the parity of column plus row. Exactly one cell is marked
                // one delay into the run.
                if (background(forms, "tv" + i + j + "tabl1sokr") == color((i + j) % 2 == 0 ? R.color.gray91 : R.color.gray89)) {
                    marked++;
                }
            }
        }
        assertEquals(1, marked);
        idle(200000);
        assertEquals("I'd have been working", text(forms, R.id.tv55tabl1sokr));
        assertEquals("I don't work", text(forms, R.id.tv22tabl2sokr));
        // Only the three forms of the second run were added, since the muted third run spoke none.
        // At the run's end the pause button is disabled again.
        assertEquals(32 + 3, speech.getSpokenTextList().size());
        assertFalse(forms.findViewById(R.id.buttonPause).isEnabled());
    }
}

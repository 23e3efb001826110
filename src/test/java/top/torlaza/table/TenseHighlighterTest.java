/*
 * Robolectric tests pin down the static TenseHighlighter helpers: letter codes become font and
 * bold tags, verb lines get pronoun padding and coloured parts, and view padding is converted from
 * dp to pixels.
 */
package top.torlaza.table;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the screens rest on: markup codes, and the highlighters' padding and colouring.
 */
@RunWith(RobolectricTestRunner.class)
public class TenseHighlighterTest {

    @Test
    public void markupCodesTakeLongerMarkersFirstBoldZzAndLeaveOverlongPairs() {
        // RRRR must be matched before RR, or this would come out as two nested maroon spans
        // instead of one red span.
        assertEquals("<font color='red'>go</font>", TenseHighlighter.applyMarkupCodes("RRRRgoFF"));
        assertEquals("<font color='#800000'>go</font> <font color='#800000'>to</font>",
                TenseHighlighter.applyMarkupCodes("RRgoFF RtoF"));
        assertEquals("a <b>bold</b> word", TenseHighlighter.applyMarkupCodes("a ZZboldZZ word"));
        // A pair holding 101 characters is left untouched, while 100 (checked next) is still
        // coloured, so 100 is the inner limit.
        String overlong = "BB" + "x".repeat(101) + "FF";
        assertEquals(overlong, TenseHighlighter.applyMarkupCodes(overlong));
        assertEquals("<font color='blue'>" + "x".repeat(100) + "</font>",
                TenseHighlighter.applyMarkupCodes("BB" + "x".repeat(100) + "FF"));
    }

    @Test
    public void verbFormsArePaddedAfterThePronounAndColouredByPart() {
        assertEquals("He&nbsp;&nbsp;<small>&nbsp;</small>work<font color='blue'>s</font>",
                TenseHighlighter.formatVerbsWithSpacing("  He   works "));
        // w_d expands to "would" and is coloured as a whole.
        assertEquals("You&nbsp;<small>&nbsp;</small><font color='blue'>would</font><small>&nbsp;</small>work",
                TenseHighlighter.formatVerbsWithSpacing("You w_d work"));
        // Parts are matched inside any word, so "is" in finished and "am" in name are coloured
        // too.
        assertEquals("I&nbsp;&nbsp;&nbsp;<small>&nbsp;</small>fin<font color='blue'>is</font>h<font color='blue'>ed</font>"
                        + "<small>&nbsp;</small>a<small>&nbsp;</small>n<font color='blue'>am</font>e",
                TenseHighlighter.formatVerbsWithSpacing("I finished a name"));
        // Colours like the padded form but adds no padding; the input is still trimmed.
        assertEquals("I <font color='#800000'>not</font> work<font color='blue'>ing</font>",
                TenseHighlighter.highlightVerbForms(" I not working"));
        // The trailing maroon span is closed empty after the red question.
        assertEquals("<font color='maroon'><b>S</b> + V </font><font color='red'>When?</font><font color='maroon'></font>",
                TenseHighlighter.highlightVerbs("<b>S</b> + V When?"));
    }

    @Test
    public void contractionsArePaddedOnlyByTheFullHighlighter() {
        // The contraction ending is coloured and followed by four padding spaces.
        assertEquals("I<font color='blue'>'m</font>&nbsp;&nbsp;&nbsp;&nbsp;<small>&nbsp;</small>work<font color='blue'>ing</font>",
                TenseHighlighter.highlightContractions("I'm working"));
        // The whole contraction is coloured maroon, with no padding.
        assertEquals("He <font color='#800000'>doesn't</font> work",
                TenseHighlighter.highlightContractionsOnly("He doesn't work"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void viewPaddingIsGivenInDp() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        // At xhdpi one dp is two pixels, so 8 dp gives 16.
        TenseHighlighter.applyViewPadding(RuntimeEnvironment.getApplication(), parent, 8f);
        assertEquals(16, parent.getPaddingLeft());
        assertEquals(16, parent.getPaddingBottom());
    }
}

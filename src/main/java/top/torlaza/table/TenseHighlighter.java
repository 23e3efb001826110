/*
 * Turns lesson strings into HTML colour markup for Html.fromHtml and provides small Android
 * helpers for opening links, showing a rating dialog and padding views, plus random, shuffle and
 * calendar utilities. Each highlighter takes a string and returns a new one with font, small or
 * bold tags inserted. highlightVerbs, formatVerbsWithSpacing and highlightVerbForms pass their
 * result through wrapInMaroonFont when it contains ">S<". The class keeps no fields, so calls
 * share no state and may run in any order. highlightTenses alone is an instance method and needs a
 * TenseHighlighter object.
 */
package top.torlaza.table;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Static helpers that turn lesson text into HTML fragments for Html.fromHtml, plus a few small
 * Android UI and random utilities. Each highlighter is a chain of String.replace and replaceAll
 * calls run in order. A later pattern also sees the markup that earlier ones inserted, so
 * reordering the chain changes the output.
 */
public class TenseHighlighter {
    /**
     * Starts the first of url1 and url2 that some installed activity can handle. If neither can be
     * handled, a long Toast is shown through context, which is the only use of that parameter. If
     * url1 starts, url2 is never tried.
     */
    public static void openFirstAvailableLink(String url1, String url2, Context context, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url1));
        if (failsToStart(intent, activity)) {
            intent.setData(Uri.parse(url2));
            // Reusing the intent works because setData replaces the earlier URI while the
            // ACTION_VIEW action stays the same.
            if (failsToStart(intent, activity)) {
                Toast.makeText(context, "Could not open..., Try again later",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true when the launch failed because no activity handles the intent, and false when
     * it started.
     */
    private static boolean failsToStart(Intent intent, Activity activity) {
        try {
            // Only ActivityNotFoundException is caught here, so any other exception from
            // startActivity reaches the caller of openFirstAvailableLink.
            activity.startActivity(intent);
            return false;
        } catch (ActivityNotFoundException e) {
            return true;
        }
    }

    /**
     * Pads parent on all four sides by dpPadding density-independent pixels.
     */
    static void applyViewPadding(Context context, ViewGroup parent, float dpPadding) {
        // applyDimension multiplies by the display density and the cast truncates toward zero. For
        // example, 10 dp at density 1.5 gives 15 px, and 10.5 dp gives 15.75, which becomes 15 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpPadding,
                context.getResources().getDisplayMetrics());
        parent.setPadding(px, px, px, px);
    }

    /**
     * Surrounds the text with one maroon font tag and colours parts inside it. The replace calls
     * apply to text alone, because a method call binds tighter than +, so the opening tag is never
     * scanned. Each question phrase closes the maroon span, opens a red one and then reopens
     * maroon, which keeps the tags balanced. The At, By and Since phrases match only with exactly
     * that bold markup. After that, every "have", "ing" and "been" substring is wrapped in blue,
     * including any a caller already wrapped.
     */
    static String wrapInMaroonFont(String text) {
        return
                "<font color='"
                        + "maroon"
                        + "'>"
                        + text
                        .replace("When?",
                                "</font><font color='red'>When?</font><font color='maroon'>")
                        .replace("<b>At</b> what time?",
                                "</font><font color='red'><b>At</b> what time?</font><font color='maroon'>")
                        .replace("<b>By</b> what time?",
                                "</font><font color='red'><b>By</b> what time?</font><font color='maroon'>")
                        .replace("<b>Since</b> what time? How long?",
                                "</font><font color='red'><b>Since</b> what time? How long?</font><font color='maroon'>")
                        .replace("have",
                                "<font color='blue'>have</font>")
                        .replace("ing",
                                "<font color='blue'>ing</font>")
                        .replace("been",
                                "<font color='blue'>been</font>")
                        + "</font>";
    }


    /* STATIC UTILS */

    static boolean rollPercent(int percent) {
        // Math.random lies in [0, 1), so the truncated product is a whole number from 0 to 99 and
        // each value is equally likely. A percent of 30 gives true for 0 to 29, which is 30
        // chances in 100. A percent of 0 or less never succeeds, and 100 or more always does.
        return ((int) (Math.random() * 100))
                < percent;
    }

    /**
     * Builds a dialog through a ContextThemeWrapper that applies the platform dialog theme. It
     * shows the HTML text with an icon and an image below, then waits for one of its two buttons.
     */
    static void showRatingDialog(final Activity activity, final Context context, String text) {
        final AlertDialog alertdialog = new AlertDialog.Builder(
                new ContextThemeWrapper(
                        context,
                        android.R.style.Theme_Dialog))
                .create();
        // The image view uses activity as its context, while the dialog itself is built on the
        // themed wrapper around context.
        ImageView view = new ImageView(activity);
        view.setImageResource(R.drawable.google2);
        alertdialog.setTitle("Our Site");
        alertdialog.setMessage(Html.fromHtml(text));
        alertdialog.setIcon(R.drawable.google);
        // The four numbers are spacing in pixels around the custom view: none on the left, top and
        // right, and 40 below it.
        alertdialog.setView(view, 0, 0, 0, 40);
        // With both flags off, the back key and touches outside the dialog are ignored, so a
        // button is the only way to close it.
        alertdialog.setCancelable(false);
        alertdialog.setCanceledOnTouchOutside(false);
        // Now opens the store page through a market: URI.
        alertdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertdialog.dismiss();
                try {
                    // Only ActivityNotFoundException, which is raised when no app handles the
                    // market: URI, leads to the fallback launch.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=top.torlaza.tenses")));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("")));
                }
                // Runs after the launch attempt, so choosing Now also finishes the calling
                // activity instead of leaving it open behind the store page.
                activity.finish();
            }
        });

        // Another time only dismisses the dialog and leaves the activity open.
        alertdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Another time", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertdialog.dismiss();
            }
        });
        alertdialog.show();
    }

    static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so January gives 0 and December gives 11; add 1 before
        // showing it as a month number. The value is read in the device's default time zone and
        // locale.
        return calendar.get(Calendar.MONTH);
    }

    static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        // Read in the default time zone, so on the night of the year change the result follows the
        // device's zone.
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Colours auxiliaries and endings blue by plain substring match, so "ed" and "ing" are
     * coloured inside any word: "worked" becomes "work<font color='blue'>ed</font>". The trailing
     * space in "be " keeps that rule off "been" and "being". "been" has a rule of its own, and
     * "being" only gets its "ing" coloured.
     */
    public static String highlightVerbs(String in) {
        in = in
                .replace("be ",
                        "<font color='blue'>be</font> ")
                .replace("been",
                        "<font color='blue'>been</font>")
                .replace("have",
                        "<font color='blue'>have</font>")
                .replace("ed",
                        "<font color='blue'>ed</font>")
                .replace("ing",
                        "<font color='blue'>ing</font>");
        // contains is case sensitive, so only a capital S standing alone between tags, such as
        // "<b>S</b>", turns on the maroon wrap.
        if (in.contains(">S<")) {
            in = wrapInMaroonFont(in);
        }
        return in;
    }

    /**
     * Returns a verb-table line as HTML, with the pronoun columns lined up and the auxiliaries,
     * endings and "not" coloured. The \b padding rules fire only on whole words, so "this" gets no
     * padding from the "is" rule. The colour rules further on match substrings anywhere, so "is"
     * is coloured inside "this" and "am" inside "name".
     */
    public static String formatVerbsWithSpacing(String verb) {
        // Trims, then collapses each run of 1 to 20 spaces into one space, so a run of 25 spaces
        // becomes two. Pronouns get padding so the words after them line up: "I " gets three
        // &nbsp;, "We" and "He" two, "You" one. "w_d" is expanded only after the "would" padding
        // step, so it yields "would" with no &nbsp; but is still coloured blue later. Spaces turn
        // into "@" before any font tag is inserted, because the tags contain a space ("font
        // color") and the final pass turns every "@" into <small>&nbsp;</small>. An "@" in the
        // input renders the same way.
        verb = verb
                .trim()
                .replaceAll("[ ]{1,20}", " ")
                .replace(" <br", "<br")
                .replace("I ", "I&nbsp;&nbsp;&nbsp; ")
                .replace("We ", "We&nbsp;&nbsp; ")
                .replace("we ", "we&nbsp;&nbsp; ")
                .replace("He ", "He&nbsp;&nbsp; ")
                .replace("he ", "he&nbsp;&nbsp; ")
                .replace("You ", "You&nbsp; ")
                .replace("you ", "you&nbsp; ")
                .replaceAll("\\bWas\\b", "Was&nbsp;")
                .replaceAll("\\bwas\\b", "was&nbsp;")
                .replace("Would", "Would&nbsp;")
                .replace("would", "would&nbsp;")
                .replace("w_d", "would")
                .replaceAll("\\bHas\\b", "Has&nbsp;")
                .replaceAll("\\bhas\\b", "has&nbsp;")
                .replaceAll("\\bIs\\b", "Is&nbsp;")
                .replaceAll("\\bis\\b", "is&nbsp;")
                .replaceAll("\\bAm\\b", "Am&nbsp;")
                .replaceAll("\\bam\\b", "am&nbsp;")
                .replace("do ", "do&nbsp;&nbsp; ")
                .replace("Do ", "Do&nbsp;&nbsp; ")
                .replace(" ", "@")
                .replace("not",
                        "<font color='#800000'>not</font>")
                .replace("ing",
                        "<font color='blue'>ing</font>")
                .replace("ed",
                        "<font color='blue'>ed</font>")
                .replace("been",
                        "<font color='blue'>been</font>")
                .replace("would",
                        "<font color='blue'>would</font>")
                .replace("Would",
                        "<font color='blue'>Would</font>")
                .replace("should",
                        "<font color='blue'>should</font>")
                .replace("Should",
                        "<font color='blue'>Should</font>")
                .replace("has",
                        "<font color='blue'>has</font>")
                .replace("Has",
                        "<font color='blue'>Has</font>")
                .replace("Does",
                        "<font color='blue'>Does</font>")
                .replace("does",
                        "<font color='blue'>does</font>")
                .replace("Do&nbsp;",
                        "<font color='blue'>Do&nbsp;</font>")
                .replace("do&nbsp;",
                        "<font color='blue'>do&nbsp;</font>")
                .replace("Did",
                        "<font color='blue'>Did</font>")
                .replace("did",
                        "<font color='blue'>did</font>")
                .replace("will",
                        "<font color='blue'>will</font>")
                .replace("Will",
                        "<font color='blue'>Will</font>")
                .replace("have",
                        "<font color='blue'>have</font>")
                .replace("Have",
                        "<font color='blue'>Have</font>")
                .replace("had",
                        "<font color='blue'>had</font>")
                .replace("Had",
                        "<font color='blue'>Had</font>")
                .replace("has",
                        "<font color='blue'>has</font>")
                .replace("Has",
                        "<font color='blue'>Has</font>")
                .replace("be",
                        "<font color='blue'>be</font>")
                .replace("am",
                        "<font color='blue'>am</font>")
                .replace("Am",
                        "<font color='blue'>Am</font>")
                .replace("is",
                        "<font color='blue'>is</font>")
                .replace("Is",
                        "<font color='blue'>Is</font>")
                .replace("are",
                        "<font color='blue'>are</font>")
                .replace("Are",
                        "<font color='blue'>Are</font>")
                .replace("was",
                        "<font color='blue'>was</font>")
                .replace("Was",
                        "<font color='blue'>Was</font>")
                .replace("were",
                        "<font color='blue'>were</font>")
                .replace("Were",
                        "<font color='blue'>Were</font>")
                .replace("sh\u2026ld",
                        "<font color='blue'>sh\u2026ld</font>")
                .replace("works",
                        "work<font color='blue'>s</font>")

                .replace("@", "<small>&nbsp;</small>");
        // When "would", "not", "do" and "ing" all appear, this drops the padding &nbsp; after
        // "would" and keeps only the small space. For example,
        // "would</font>&nbsp;<small>&nbsp;</small>" becomes "would</font><small>&nbsp;</small>".
        // The checks run on the already marked-up string.
        if (verb.contains("would")
                && verb.contains("not")
                && verb.contains("do")
                && verb.contains("ing")) {
            verb = verb.replace("would</font>&nbsp;<small>&nbsp;</small>", "would</font><small>&nbsp;</small>");
        }
        // The "work<font color='blue'>s</font>" output contains ">s<" in lower case, which does
        // not trigger the wrap, because contains is case sensitive.
        if (verb.contains(">S<")) {
            verb = wrapInMaroonFont(verb);
        }
        return verb;
    }

    /**
     * Same colouring as formatVerbsWithSpacing, but with no pronoun padding and no space-to-"@"
     * step, so spaces stay literal. The "Do&nbsp;" and "do&nbsp;" rules fire only if the input
     * already contains those entities.
     */
    public static String highlightVerbForms(String in) {
        in = in
                .trim()
                .replace(" <br", "<br")
                .replace("w_d", "would")
                .replace("not",
                        "<font color='#800000'>not</font>")
                .replace("ing",
                        "<font color='blue'>ing</font>")
                .replace("ed",
                        "<font color='blue'>ed</font>")
                .replace("being",
                        "<font color='blue'>being</font>")
                .replace("been",
                        "<font color='blue'>been</font>")
                .replace("would",
                        "<font color='blue'>would</font>")
                .replace("Would",
                        "<font color='blue'>Would</font>")
                .replace("should",
                        "<font color='blue'>should</font>")
                .replace("Should",
                        "<font color='blue'>Should</font>")
                .replace("has",
                        "<font color='blue'>has</font>")
                .replace("Has",
                        "<font color='blue'>Has</font>")
                .replace("Does",
                        "<font color='blue'>Does</font>")
                .replace("does",
                        "<font color='blue'>does</font>")
                .replace("Do&nbsp;",
                        "<font color='blue'>Do&nbsp;</font>")
                .replace("do&nbsp;",
                        "<font color='blue'>do&nbsp;</font>")
                .replace("Did",
                        "<font color='blue'>Did</font>")
                .replace("did",
                        "<font color='blue'>did</font>")
                .replace("will",
                        "<font color='blue'>will</font>")
                .replace("Will",
                        "<font color='blue'>Will</font>")
                .replace("have",
                        "<font color='blue'>have</font>")
                .replace("Have",
                        "<font color='blue'>Have</font>")
                .replace("had",
                        "<font color='blue'>had</font>")
                .replace("Had",
                        "<font color='blue'>Had</font>")
                .replace("has",
                        "<font color='blue'>has</font>")
                .replace("Has",
                        "<font color='blue'>Has</font>")
                .replace("be",
                        "<font color='blue'>be</font>")
                .replace("am",
                        "<font color='blue'>am</font>")
                .replace("Am",
                        "<font color='blue'>Am</font>")
                .replace("is",
                        "<font color='blue'>is</font>")
                .replace("Is",
                        "<font color='blue'>Is</font>")
                .replace("are",
                        "<font color='blue'>are</font>")
                .replace("Are",
                        "<font color='blue'>Are</font>")
                .replace("was",
                        "<font color='blue'>was</font>")
                .replace("Was",
                        "<font color='blue'>Was</font>")
                .replace("were",
                        "<font color='blue'>were</font>")
                .replace("Were",
                        "<font color='blue'>Were</font>")
                .replace("sh\u2026ld",
                        "<font color='blue'>sh\u2026ld</font>")
                .replace("works",
                        "work<font color='blue'>s</font>");

        // The check runs on the already coloured string, so wrapInMaroonFont adds its own blue
        // tags around "have", "ing" and "been" spans that are already coloured here.
        if (in.contains(">S<")) {
            in = wrapInMaroonFont(in);
        }
        return in;
    }

    /**
     * Pads pronouns and contracted subjects with &nbsp; so the words after them line up, then
     * turns spaces into "@". It colours negatives #800000 and endings and auxiliaries blue, then
     * renders each "@" as <small>&nbsp;</small>. The padding rules are plain substrings, so "he "
     * also pads "she " and "the ". As in formatVerbsWithSpacing, spaces are converted before any
     * tag is inserted. Unlike that method, it does not collapse repeated spaces or check for the
     * ">S<" marker.
     */
    public static String highlightContractions(String in) {
        in = in
                .trim()
                .replace(" <br", "<br")
                .replace("I ", "I&nbsp;&nbsp;&nbsp; ")
                .replace("We ", "We&nbsp;&nbsp; ")
                .replace("we ", "we&nbsp;&nbsp; ")
                .replace("He ", "He&nbsp;&nbsp; ")
                .replace("he ", "he&nbsp;&nbsp; ")
                .replace("You ", "You&nbsp; ")
                .replace("you ", "you&nbsp; ")
                .replace("I'll_podskazka ", "I'll_podskazka&nbsp;&nbsp;&nbsp; ")
                .replace("We'll_podskazka ", "We'll_podskazka&nbsp;&nbsp; ")
                .replace("You'll_podskazka ", "You'll_podskazka&nbsp; ")
                .replace("He'll_podskazka ", "He'll_podskazka&nbsp;&nbsp; ")
                .replace("I'd ", "I'd&nbsp;&nbsp;&nbsp; ")
                .replace("We'd ", "We'd&nbsp;&nbsp; ")
                .replace("You'd ", "You'd&nbsp; ")
                .replace("He'd ", "He'd&nbsp;&nbsp; ")
                .replace("I'm ", "I'm&nbsp;&nbsp;&nbsp;&nbsp; ")
                .replace("We're ", "We're&nbsp;&nbsp; ")
                .replace("You're ", "You're&nbsp; ")
                .replace("He's ", "He's&nbsp;&nbsp;&nbsp; ")
                .replace("I've ", "I've&nbsp;&nbsp;&nbsp; ")
                .replace("We've ", "We've&nbsp;&nbsp; ")
                .replace("You've ", "You've&nbsp; ")
                .replace("wouldn't ", "wouldn't&nbsp; ")
                .replace("hasn't ", "hasn't&nbsp; ")
                .replace("was ", "was&nbsp; ")
                .replace("wasn't ", "wasn't&nbsp; ")
                .replace(" ", "@")
                .replace("wouldn't",
                        "<font color='#800000'>wouldn't</font>")
                .replace("shouldn't",
                        "<font color='#800000'>shouldn't</font>")
                .replace("don't",
                        "<font color='#800000'>don't</font>")
                .replace("won't",
                        "<font color='#800000'>won't</font>")
                .replace("didn't",
                        "<font color='#800000'>didn't</font>")
                .replace("doesn't",
                        "<font color='#800000'>doesn't</font>")
                .replace("hadn't",
                        "<font color='#800000'>hadn't</font>")
                .replace("hasn't",
                        "<font color='#800000'>hasn't</font>")
                .replace("haven't",
                        "<font color='#800000'>haven't</font>")
                .replace("wasn't",
                        "<font color='#800000'>wasn't</font>")
                .replace("weren't",
                        "<font color='#800000'>weren't</font>")
                .replace("isn't",
                        "<font color='#800000'>isn't</font>")
                .replace("'m",
                        "<font color='blue'>'m</font>")
                .replace("'re",
                        "<font color='blue'>'re</font>")
                .replace("'s",
                        "<font color='blue'>'s</font>")
                .replace("'ll_podskazka",
                        "<font color='blue'>'ll_podskazka</font>")
                .replace("'d",
                        "<font color='blue'>'d</font>")
                .replace("'ve",
                        "<font color='blue'>'ve</font>")
                .replace("ed",
                        "<font color='blue'>ed</font>")
                .replace("ing",
                        "<font color='blue'>ing</font>")
                .replace("be&",
                        "<font color='be&'>be@</font>")
                .replace("not",
                        "<font color='#800000'>not</font>")
                .replaceAll("have(?!n't)",
                        "<font color='blue'>have</font>")
                .replaceAll("had(?!n't)",
                        "<font color='blue'>had</font>")
                .replaceAll("was(?!n't)",
                        "<font color='blue'>was</font>")
                .replaceAll("were(?!n't)",
                        "<font color='blue'>were</font>")
                .replace("works",
                        "work<font color='blue'>s</font>")
                .replace("been",
                        "<font color='blue'>been</font>")
                .replace("@", "<small>&nbsp;</small>");

        // The (?!n't) lookaheads skip "have", "had", "was" and "were" when "n't" follows. Those
        // forms were already coloured #800000 as whole words, and without the lookaheads "haven't"
        // would get a blue tag nested inside its #800000 one.
        return in;
    }

    /**
     * Colouring only, with no padding and no space conversion. Only an "@" already present in the
     * input becomes <small>&nbsp;</small>.
     */
    public static String highlightContractionsOnly(String in) {
        in = in
                .trim()
                .replace(" <br", "<br")
                .replace("wouldn't",
                        "<font color='#800000'>wouldn't</font>")
                .replace("shouldn't",
                        "<font color='#800000'>shouldn't</font>")
                .replace("don't",
                        "<font color='#800000'>don't</font>")
                .replace("won't",
                        "<font color='#800000'>won't</font>")
                .replace("didn't",
                        "<font color='#800000'>didn't</font>")
                .replace("doesn't",
                        "<font color='#800000'>doesn't</font>")
                .replace("hadn't",
                        "<font color='#800000'>hadn't</font>")
                .replace("hasn't",
                        "<font color='#800000'>hasn't</font>")
                .replace("haven't",
                        "<font color='#800000'>haven't</font>")
                .replace("wasn't",
                        "<font color='#800000'>wasn't</font>")
                .replace("weren't",
                        "<font color='#800000'>weren't</font>")
                .replace("isn't",
                        "<font color='#800000'>isn't</font>")
                .replace("'m",
                        "<font color='blue'>'m</font>")
                .replace("'re",
                        "<font color='blue'>'re</font>")
                .replace("'s",
                        "<font color='blue'>'s</font>")
                .replace("'ll_podskazka",
                        "<font color='blue'>'ll_podskazka</font>")
                .replace("'d",
                        "<font color='blue'>'d</font>")
                .replace("'ve",
                        "<font color='blue'>'ve</font>")
                .replace("ed",
                        "<font color='blue'>ed</font>")
                .replace("ing",
                        "<font color='blue'>ing</font>")
                .replace("be&",
                        "<font color='be&'>be@</font>")
                .replace("not",
                        "<font color='#800000'>not</font>")
                .replaceAll("have(?!n't)",
                        "<font color='blue'>have</font>")
                .replaceAll("had(?!n't)",
                        "<font color='blue'>had</font>")
                .replaceAll("was(?!n't)",
                        "<font color='blue'>was</font>")
                .replaceAll("were(?!n't)",
                        "<font color='blue'>were</font>")
                .replace("works",
                        "work<font color='blue'>s</font>")
                .replace("been",
                        "<font color='blue'>been</font>")
                .replace("@", "<small>&nbsp;</small>");

        return in;
    }

    /* Replaces marker pairs such as RR...FF, BB...FF or ZZ...ZZ with font color, small or bold tags */
    public static String applyMarkupCodes(String text) {
        // Longer prefixes run first. If the RR rule ran before RRR, "RRRxFF" would match at its
        // first two letters and give #800000 "Rx" instead of red "x". Each lazy group ends at the
        // first FF after it and holds 1 to 250 characters. Because . does not match a line break,
        // a pair split across lines stays as raw letters. Later rules scan text that earlier rules
        // have already tagged, and those tags count toward the length limits.
        text = text.replaceAll("RRRR(.{1,250}?)FF", "<font color='red'>$1</font>");
        text = text.replaceAll("RRR(.{1,250}?)FF", "<font color='red'>$1</font>");
        text = text.replaceAll("RR(.{1,250}?)FF", "<font color='#800000'>$1</font>");
        // The single-letter form takes one to three characters greedily. It runs after the RR
        // rule, so "RRxFF" has already been consumed. Any capital R with an F up to three
        // characters later matches, so "RaFbF" gives #800000 "aFb" and "REF" gives #800000 "E".
        text = text.replaceAll("R(.{1,3})F", "<font color='#800000'>$1</font>");
        // Blue, fuchsia and green pairs allow up to 100 characters. U and G also have
        // single-letter forms, and these run after their double forms for the same reason as R.
        text = text.replaceAll("BB(.{1,100}?)FF", "<font color='blue'>$1</font>");
        text = text.replaceAll("UU(.{1,100}?)FF", "<font color='fuchsia'>$1</font>");
        text = text.replaceAll("U(.{1,3})F", "<font color='fuchsia'>$1</font>");
        text = text.replaceAll("GG(.{1,100}?)FF", "<font color='#008000'>$1</font>");
        text = text.replaceAll("G(.{1,3})F", "<font color='#008000'>$1</font>");
        text = text.replaceAll("OO(.{1,200}?)FF", "<font color='#800000'>$1</font>");
        // The leading space is part of the match and is not put back, so " OabF" becomes a tag
        // around "ab" and the space before it disappears. An O at the very start of the text never
        // matches this rule.
        text = text.replaceAll(" O(.{1,3})F", "<font color='#800000'>$1</font>");
        text = text.replaceAll("DB(.{1,250}?)FF", "<font color='#8A6D3B'>$1</font>");
        // Grey text is also wrapped in small, so AA pairs render lighter and at a reduced size.
        text = text.replaceAll("AA(.{1,350}?)FF", "<font color='#aeaeae'><small>$1</small></font>");
        // Bold pairs close with ZZ rather than FF. Because this rule runs after the colour rules,
        // a bold span may enclose font tags made above, and their characters count toward the 250
        // limit.
        text = text.replaceAll("ZZ(.{1,250}?)ZZ", "<b>$1</b>");
        text = text.replaceAll("LL(.{1,350}?)FF", "<font color='black'>$1</font>");
        text = text.replaceAll("OL(.{1,350}?)FF", "<font color='#666666'>$1</font>");
        text = text.replaceAll("NN(.{1,350}?)FF", "<font color='navy'>$1</font>");
        text = text.replaceAll("II(.{1,350}?)FF", "<font color='#44003C'>$1</font>");
        text = text.replaceAll("II(.{1,350}?)FF", "<font color='#44003C'>$1</font>");
        return text;

    }

    /**
     * Shuffles the array in place. Walking down from the last index, each slot i swaps with a
     * random j from 0 to i: for three items, index 2 swaps with 0, 1 or 2, then index 1 swaps with
     * 0 or 1. With uniform nextInt, every order is equally likely. An empty or one-element array
     * is left unchanged because the loop body never runs.
     */
    static void shuffle(String[] output) {
        java.util.Random generator = new java.util.Random();
        for (int i = output.length - 1; i > 0; i--) {
            int j = generator.nextInt(i + 1);
            String string = output[j];
            output[j] = output[i];
            output[i] = string;
        }
    }

    /**
     * Colours a tense chart: "+ing" green, being and been red, have forms blue, be forms #00006b,
     * slot labels bold and tense names #800000. "will have" and "will be" run before their
     * single-word rules, so each of those phrases is tagged as a whole. Matching is by substring,
     * so "is" is coloured inside "this", and "S " bolds any capital S followed by a space.
     */
    public String highlightTenses(String tense) {
        tense = tense
                .replace("+ing", "+<font color='#008000'>ing</font>")
                .replace("being", "<font color='red'>being</font>")
                .replace("been", "<font color='red'>been</font>")
                .replace("will have", "<font color='blue'>will have</font>")
                .replace("have", "<font color='blue'>have</font>")
                .replace("had", "<font color='blue'>had</font>")
                .replace("has", "<font color='blue'>has</font>")
                .replace("To Have", "<font color='blue'>To Have</font>")

                .replace("will be", "<font color='#00006b'>will be</font>")
                .replace(" be ", "<font color='#00006b'> be </font>")
                .replace("am", "<font color='#00006b'>am</font>")
                .replace("was", "<font color='#00006b'>was</font>")
                .replace("were", "<font color='#00006b'>were</font>")
                .replace("is", "<font color='#00006b'>is</font>")
                .replace("are", "<font color='#00006b'>are</font>")
                .replace("To Be", "<font color='#00006b'>To Be</font>")

                .replace("R2", "<b>R2</b>")
                .replace("R1", "<b>R1</b>")
                .replace("I1", "<b>I1</b>")
                .replace("I2", "<b>I2</b>")
                .replace("I3", "<b>I3</b>")
                .replace("S ", "<b>S </b>")

                .replace("PRESENT", "<font color='#800000'>PRESENT</font>")
                .replace("PAST", "<font color='#800000'>PAST</font>")
                .replace("FUTURE", "<font color='#800000'>FUTURE</font>")
                .replace("Simple", "<font color='#800000'>Simple</font>")
                .replace("Perfect", "<font color='#800000'>Perfect</font>")
                .replace("Continuous", "<font color='#800000'>Continuous</font>");
        return tense;
    }
}

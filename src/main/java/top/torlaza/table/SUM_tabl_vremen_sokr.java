/*
 * Drives a two-table trainer screen: at creation it captures every cell's text from the layout and
 * colors the grid, and the level buttons then clear the cells and reveal them one by one,
 * optionally speaking each. A reveal posts one delayed runnable per cell on uiHandler, the k-th
 * after k step delays, in one of three orders chosen by the direction button. Each queued step
 * checks the shared paused and stage fields when it fires. A pause stores the resume position in
 * the start indices and clears the queue, and any stage other than 1 stops the run. PlayPause
 * resumes by calling startSequence again, which reads those indices.
 */
package top.torlaza.table;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class SUM_tabl_vremen_sokr extends Activity {
    ScrollView scrollView;
    /**
     * Carries the per-cell steps, so removeCallbacksAndMessages(null) on it cancels a whole run at
     * once.
     */
    Handler uiHandler = new Handler();
    /**
     * Carries the text steps that a ColorStep queues in the shuffled order; clearing uiHandler
     * does not remove them.
     */
    Handler nextHandler = new Handler();
    TextView hintView;
    LinearLayout hintLayout;
    LinearLayout hint2Layout;
    Button pauseButton;
    Button directionButton;
    Button trainerButton;
    Button soundButton;
    Button delayButton;
    Button backButton;
    Button shortFormsButton;
    LinearLayout row1Table1Layout;
    LinearLayout row1Table2Layout;
    LinearLayout row2Table1Layout;
    LinearLayout row3Table1Layout;
    LinearLayout row4Table1Layout;
    LinearLayout row5Table1Layout;
    LinearLayout row2Table2Layout;
    LinearLayout row3Table2Layout;
    LinearLayout row4Table2Layout;
    LinearLayout row5Table2Layout;
    LinearLayout pronounLayout;
    ViewGroup.MarginLayoutParams row1Table1Params;
    ViewGroup.MarginLayoutParams row1Table2Params;
    ViewGroup.MarginLayoutParams row2Table1Params;
    ViewGroup.MarginLayoutParams row3Table1Params;
    ViewGroup.MarginLayoutParams row4Table1Params;
    ViewGroup.MarginLayoutParams row5Table1Params;
    ViewGroup.MarginLayoutParams row2Table2Params;
    ViewGroup.MarginLayoutParams row3Table2Params;
    ViewGroup.MarginLayoutParams row4Table2Params;
    ViewGroup.MarginLayoutParams row5Table2Params;
    Boolean restartFlag;
    static Boolean trueValue = true;

    /**
     * Scratch reference reused by setLabels and onCreate while rewriting single views.
     */
    TextView lastView;
    /**
     * Static, so one speech helper is shared; each onCreate replaces it.
     */
    public static SpeechHelper speaker;

    TenseHighlighter helper = new TenseHighlighter();
    /**
     * 0 means idle and 1 means a run is active. startSequence increments it, so starting again
     * during a run makes it 2, and the next queued step then takes its stop branch.
     */
    public int stage = 0;
    static int counter = 0;
    public static float defaultRatio = -1;
    public static int tabletFlag = 0;
    /**
     * Captured cell texts indexed [table-1][first id digit-2][second id digit-2], so tv34tabl2sokr
     * is cells[1][1][2]. Only colorCells(1) fills it, since runs later clear the views.
     */
    String[][][] cells = new String[2][5][4];
    /**
     * Reveal order: 1 walks the first digits within each second-digit group, 2 walks the second
     * digits within each first-digit group, and 3 follows codePairs.
     */
    int direction = 1;
    /**
     * The 16 revealable cells of one table as two-digit view ids. Direction 3 shuffles it in place
     * on a fresh start only, so a resume keeps the same order.
     */
    String[] codePairs = new String[] {"22", "23", "24", "25", "32", "33", "34", "35", "42", "43", "44", "45", "52", "53", "54", "55"};
    /**
     * Read by every queued step when it fires; the step that sees true saves its position and ends
     * the run.
     */
    Boolean paused = false;
    Intent shortFormsIntent;
    /**
     * Resume indices: tableStart serves all directions, column and row serve direction 1, column2
     * and row2 serve direction 2, and codeStart serves direction 3. resetIndices returns them all
     * to the start.
     */
    int tableStart = 1;
    int column = 2;
    int row = 2;
    int column2 = 2;
    int row2 = 2;
    int codeStart = 0;
    /**
     * Index of the <br>-separated part shown in each cell, from 0 for Init1 to 4 for Init5.
     */
    int level = 0;
    /**
     * Stays 0 until prepareLayout first measures the rows.
     */
    double rowHeight = 0;
    /**
     * When true, the first step of table 2 scrolls to scrollOffset pixels and clears it, so the
     * scroll happens once per start.
     */
    Boolean scrollPending;
    int scrollOffset = 400;
    /**
     * Height of tvZag1 before trainer mode collapses it, restored when trainer mode ends.
     */
    int savedHeight;

    /**
     * Splits on the literal <br> tag. Text without one is returned whole at any level; otherwise
     * the part at index level is returned, so "a<br>b<br>c" at level 1 gives "b". A level at or
     * past the part count throws ArrayIndexOutOfBoundsException.
     */
    final String selectPart(String str, int level) {
        String[] parts = str.split("<br>");
        if(parts.length == 1) {
            return parts[0];
        }
        return parts[level];
    }

    /**
     * Scrolls to the top, leaves trainer mode if it is on (the button label is not the trainer
     * label), then closes the screen.
     */
    public void Back(View view) {
        scrollView.scrollTo(0, 0);
        if (!trainerButton.getText().toString().equals(getString(R.string.stTrainer)))
            TrainerBeginStop(view);
        finish();
    }

    /**
     * Cycles 1, 2, 3, 1 and relabels the button; only startSequence reads the value, when it
     * schedules a run.
     */
    public void Direction(View view) {
        if (direction == 1) {
            direction = 2;
            directionButton.setText(R.string.stDirection2);
        } else if (direction == 2) {
            direction = 3;
            directionButton.setText(R.string.stDirection3);
        } else if (direction == 3) {
            direction = 1;
            directionButton.setText(R.string.stDirection1);
        }
    }

    /**
     * Each Init button sets the hint level, starts a run and shows the matching hint.
     * startSequence copies level, so it must be set before prepareLayout.
     */
    public void Init1(View view) {
        level = 0;
        prepareLayout();
        showHint(1);
    }

    public void Init2(View view) {
        level = 1;
        prepareLayout();
        showHint(2);
    }

    public void Init3(View view) {
        level = 2;
        prepareLayout();
        showHint(3);
    }

    public void Init4(View view) {
        level = 3;
        prepareLayout();
        showHint(4);
    }

    public void Init5(View view) {
        level = 4;
        prepareLayout();
        showHint(5);
    }

    /**
     * Pausing only sets the flag; the run stops when the next queued step fires and sees it.
     */
    public void PlayPause(View view) {
        if (!paused) {
            paused = true;
            pauseButton.setText(R.string.stContinue);
        } else {
            pauseButton.setText(R.string.stPause);
            // Stage 0 means a queued cell took the pause, so the sequence restarts from it, still
            // paused so the cells are not cleared. Otherwise the queued cells simply go on.
            if (stage == 0) startSequence();
            paused = false;
        }
    }

    /**
     * Closes this screen and opens a new instance of the same activity class, so the view state
     * starts over from the layout.
     */
    public void ShortForms(View view) {
        finish();
        shortFormsIntent = new Intent(getApplication(), SUM_tabl_vremen_sokr.class);
        startActivity(shortFormsIntent);
    }

    /**
     * Toggles the shared sound mode between 1 (no speech here) and 2 (spoken); any other value is
     * left unchanged, along with the label.
     */
    public void Sound(View view) {
        if (SUM_tabl_vremen.soundMode == 1) {
            SUM_tabl_vremen.soundMode = 2;
            soundButton.setText(R.string.stSoundPlus);
        } else if (SUM_tabl_vremen.soundMode == 2) {
            SUM_tabl_vremen.soundMode = 1;
            soundButton.setText(R.string.stSoundMinus);
        }
    }

    public void TrainerBeginStop(View view) {
        // The orientation hint is shown only while the shared counter is below 1. The counter is
        // raised on the first call.
        if(SUM_tabl_vremen.orientationHintCount < 1) {
            SUM_tabl_vremen.orientationHintCount++;
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                Toast.makeText(this, "In horizontal orientation it is more convenient...", Toast.LENGTH_LONG).show();
        }
        // Re-enables the direction button that startSequence disables and grays.
        directionButton.setEnabled(true);
        directionButton.setTextColor(getResources().getColor(R.color.black_));
        if(TenseHighlighter.getCurrentYear() >= 2024) {
            TenseHighlighter.showRatingDialog(this, getBaseContext(), getString(R.string.st_Update));
            finish();
        }
        // stopPlayback clears the pause and the resume indices. With stage at 0, any step still
        // queued takes its stop branch and removes the rest.
        stopPlayback();
        stage = 0;
        TextView zag1 = findViewById(R.id.tvZag1);
        // The trainer button's label doubles as the mode flag: the trainer label means trainer
        // mode is off.
        if(trainerButton.getText().toString().equals(getString(R.string.stTrainer))) {
            trainerButton.setText(R.string.stStop2);
            hint2Layout.setVisibility(View.VISIBLE);
            pronounLayout.setVisibility(View.VISIBLE);
            // The header height is saved before it is set to 0 so the else branch can restore it.
            savedHeight = zag1.getHeight();
            zag1.setHeight(0);
            shortFormsButton.setVisibility(View.GONE);
        }
        else {
            stage = 0;
            trainerButton.setText(R.string.stTrainer);
            hintLayout.setVisibility(View.GONE);
            hint2Layout.setVisibility(View.GONE);
            pronounLayout.setVisibility(View.GONE);
            zag1.setHeight(savedHeight);
            backButton.setEnabled(true);
        }
    }

    /**
     * Clears the cells before a fresh run: every view with second digit 2 to 5 is emptied and both
     * row-1 layouts shrink to 3 pixels. setLabels then puts fixed string resources into the
     * second-digit-1 views.
     */
    public void resetTexts() {
        if (TenseHighlighter.getCurrentYear() >= 2025) finish();
        TextView zag1 = findViewById(R.id.tvZag1);
        zag1.setHeight(2);
        setLabels();
        for (int tableIndex = 1; tableIndex <= 2; tableIndex++) {
            for (int i = 1; i <= 5; i++) {
                for (int j = 2; j <= 5; j++) {
                    String textView = "";
                    if (tableIndex == 1) {
                        textView = "tv" + i + j + "tabl1sokr";
                    }
                    if (tableIndex == 2) {
                        textView = "tv" + i + j + "tabl2sokr";
                    }
                    TextView tv = findViewById(getResources().getIdentifier(textView, "id", getPackageName()));
                    tv.setText("");
                    // Views with first digit 1 are never revealed by a run, so they are emptied
                    // and collapsed to zero height.
                    if (i == 1) tv.setHeight(0);
                }
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
        row1Table1Layout.setLayoutParams(params);  // collapsed
        row1Table2Layout.setLayoutParams(params);
    }

    /**
     * Picks the button whose number matches level (button1 for any other value) and shows the hint
     * string with that button's label in red.
     */
    public void showHint(int level) {
        Button currentButton = findViewById(R.id.button1);
        if (level == 2) currentButton = findViewById(R.id.button2);
        if (level == 3) currentButton = findViewById(R.id.button3);
        if (level == 4) currentButton = findViewById(R.id.button4);
        if (level == 5) currentButton = findViewById(R.id.button5);
        String text =
                "<font color='red'>" + getString(R.string.stPodskSay) + " ("
                        + currentButton.getText().toString() + ")</font>";
        Spanned span = Html.fromHtml(text);
        hintView.setText(span);
    }

    /**
     * Fills the second-digit-1 views of rows 2 to 5 in both tables with the same four string
     * resources, parsed as HTML.
     */
    public void setLabels() {
        lastView = findViewById(R.id.tv21tabl1sokr);
        String text = getString(R.string.stPr_);
        lastView.setText(Html.fromHtml(text));
        lastView = findViewById(R.id.tv31tabl1sokr);
        text = getString(R.string.stPa_);
        lastView.setText(Html.fromHtml(text));
        lastView = findViewById(R.id.tv41tabl1sokr);
        text = getString(R.string.stFu_);
        lastView.setText(Html.fromHtml(text));
        lastView = findViewById(R.id.tv51tabl1sokr);
        text = getString(R.string.stFinP2_);
        lastView.setText(Html.fromHtml(text));
        lastView = findViewById(R.id.tv21tabl2sokr);
        text = getString(R.string.stPr_);
        lastView.setText(Html.fromHtml(text));
        lastView = findViewById(R.id.tv31tabl2sokr);
        text = getString(R.string.stPa_);
        lastView.setText(Html.fromHtml(text));
        lastView = findViewById(R.id.tv41tabl2sokr);
        text = getString(R.string.stFu_);
        lastView.setText(Html.fromHtml(text));
        lastView = findViewById(R.id.tv51tabl2sokr);
        text = getString(R.string.stFinP2_);
        lastView.setText(Html.fromHtml(text));
    }

    /**
     * Schedules one run from the saved resume indices. A fresh start (stage becomes 1 while not
     * paused) first clears the cells and, in direction 3, reshuffles codePairs; a resume skips
     * both. delaySum counts the posts, so the k-th cell fires after k step delays.
     */
    public void startSequence() {
        // From 0 this makes 1; from 1 it makes 2, which turns every queued step, old and new, into
        // a stop.
        stage++;
        scrollToTop();

        if (TenseHighlighter.getCurrentYear() >= 2024) {
            TenseHighlighter.showRatingDialog(this, getBaseContext(), getString(R.string.st_Update));
            finish();
        }

        if (!paused && stage == 1) {
            resetTexts();
            if (direction == 3) TenseHighlighter.shuffle(codePairs);
        }
        pauseButton.setEnabled(true);
        directionButton.setEnabled(false);
        directionButton.setTextColor(getResources().getColor(R.color.gray_));
        int delaySum = 0;
        // Captured so queued steps keep the level that was in force when they were posted.
        final int levelCopy = level;

        restartFlag = scrollPending = true;
        // Flag 0 only restores the palette backgrounds, undoing the tint that ColorStep leaves on
        // revealed cells.
        colorCells(0);
        for (int tableIndex = tableStart; tableIndex <= 2; tableIndex++) {
            if (direction == 1) {
                // Direction 1 on a fresh start: table 1 posts tv22, tv32, tv42, tv52, then tv23
                // and so on, 16 posts per table and 32 in all, the last firing at 32 step delays.
                for (int i = row; i <= 5; i++) {
                    for (int j = column; j <= 5; j++) {
                        String textView;
                        if (tableIndex == 1) {
                            textView = "tv" + j + i + "tabl1sokr";
                        } else {
                            textView = "tv" + j + i + "tabl2sokr";
                        }
                        final TextView tv = findViewById(getResources().getIdentifier(textView, "id",
                                getPackageName()));
                        delaySum++;
                        final int iFin = i;
                        final int jFin = j;
                        final int tableIndexFin = tableIndex;
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This cell has not been shown yet, so its coordinates become the
                                // resume point.
                                if (paused) {
                                    tableStart = tableIndexFin;
                                    column = jFin;
                                    row = iFin;
                                    column2 = 2;
                                    row2 = 2;
                                    stage = 0;
                                    uiHandler.removeCallbacksAndMessages(null);
                                    return;
                                }
                                if (stage == 1) {
                                    // View tv<j><i> maps to cells[table-1][j-2][i-2], matching how
                                    // colorCells stored it.
                                    String cellText = selectPart(cells[tableIndexFin - 1][jFin - 2][iFin - 2], levelCopy);
                                    String highlighted = TenseHighlighter.highlightContractionsOnly(cellText);
                                    tv.setText(Html.fromHtml(highlighted));
                                    //sound
                                    cellText = fixEllipsis(cellText);
                                    speakIfEnabled(cellText, 0);

                                    // tv55 of table 2 is the last cell in this order, so pause is
                                    // disabled once it shows.
                                    if (tableIndexFin == 2 && jFin == 5 && iFin == 5)
                                        pauseButton.setEnabled(false);
                                    if (tableIndexFin == 2 && scrollPending) {
                                        scrollToOffset(scrollOffset);
                                        scrollPending = false;
                                    }
                                } else {
                                    // Any stage other than 1 means the run was stopped or
                                    // restarted, so the step cancels the queue and restores the
                                    // trainer label.
                                    uiHandler.removeCallbacksAndMessages(null);
                                    stage = 0;
                                    trainerButton.setText(R.string.stTrainer);
                                    resetIndices();
                                    pauseButton.setEnabled(false);
                                }
                            }
                        }, SUM_tabl_vremen.stepDelayMs * delaySum);
                        // The saved indices shape only the first partial group; later groups start
                        // at 2 again. A pause at tv43 of table 2 gives tableStart 2, column 4 and
                        // row 3, so the resume posts tv43, tv53, then tv24 onward, the first after
                        // one step delay.
                        if (column > 2) column = 2;
                    }
                    if (row > 2) row = 2;
                }
            } else if (direction == 2) {
                // Direction 2 swaps the loop roles: the outer index is the first digit, so the
                // order is tv22, tv23, tv24, tv25, tv32 and so on.
                for (int i = column2; i <= 5; i++) {
                    for (int j = row2; j <= 5; j++) {
                        String textView;
                        if (tableIndex == 1) {
                            textView = "tv" + i + j + "tabl1sokr";
                        } else {
                            textView = "tv" + i + j + "tabl2sokr";
                        }
                        final TextView tv = findViewById(getResources().getIdentifier(textView, "id",
                                getPackageName()));
                        delaySum++;
                        final int iFin = i;
                        final int jFin = j;
                        final int tableIndexFin = tableIndex;
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Stores the resume point for direction 2 and sets direction 1's
                                // indices back to 2.
                                if (paused) {
                                    tableStart = tableIndexFin;
                                    column2 = iFin;
                                    row2 = jFin;
                                    column = 2;
                                    row = 2;
                                    stage = 0;
                                    uiHandler.removeCallbacksAndMessages(null);
                                    return;
                                }
                                if (stage == 1) {
                                    String cellText = selectPart(cells[tableIndexFin - 1][iFin - 2][jFin - 2], levelCopy);
                                    String highlighted = TenseHighlighter.highlightContractionsOnly(cellText);
                                    tv.setText(Html.fromHtml(highlighted));
                                    //sound
                                    cellText = fixEllipsis(cellText);
                                    speakIfEnabled(cellText, 0);

                                    if (tableIndexFin == 2 && scrollPending) {
                                        scrollToOffset(scrollOffset);
                                        scrollPending = false;
                                    }
                                } else {
                                    uiHandler.removeCallbacksAndMessages(null);
                                    stage = 0;
                                    trainerButton.setText(R.string.stTrainer);
                                    resetIndices();
                                    pauseButton.setEnabled(false);
                                }
                            }
                        }, SUM_tabl_vremen.stepDelayMs * delaySum);
                        // As in direction 1, the saved indices shape only the first partial group.
                        if (row2 > 2) row2 = 2;
                    }
                    if (column2 > 2) column2 = 2;
                }
            } else if (direction == 3) {
                // Direction 3 posts ColorStep objects spaced by delayMs rather than stepDelayMs.
                // Each one posts its own NextStep, so a cell is tinted first and its text appears
                // one step delay later.
                for (int position = codeStart; position < codePairs.length; position++) {
                    // Splits the code into its digits, so "43" gives 4 and 3 and names view tv43.
                    int iFin = Integer.parseInt(codePairs[position].substring(0, 1));
                    int jFin = Integer.parseInt(codePairs[position].substring(1));
                    String textView;
                    if (tableIndex == 1) {
                        textView= "tv" + iFin + jFin + "tabl1sokr";
                    } else {
                        textView = "tv" + iFin + jFin + "tabl2sokr";
                    }
                    final TextView tv = findViewById(getResources().getIdentifier(textView, "id",
                            getPackageName()));
                    delaySum++;
                    ColorStep colorStep = new ColorStep(this, tableIndex, position, iFin, jFin, tv, levelCopy);
                    uiHandler.postDelayed(colorStep, SUM_tabl_vremen.delayMs * delaySum);
                    // codeStart offsets only the first table of a resume; the second table starts
                    // from position 0.
                    if(codeStart > 0) codeStart = 0;
                }
            }
        }
    }

    /**
     * Starts a run for the level just set and sizes the content rows. rowHeight is measured once,
     * from row 2 of table 1, while it is still 0. The rows are then set to that height, so
     * measuring again would divide an already reduced height.
     */
    public void prepareLayout() {
        if (TenseHighlighter.rollPercent(20) && Calendar.getInstance().get(Calendar.YEAR) >= 2025)
            TenseHighlighter.showRatingDialog(this, getBaseContext(), getString(R.string.st_Update));
        if (TenseHighlighter.rollPercent(60) && Calendar.getInstance().get(Calendar.YEAR) >= 2024)
            TenseHighlighter.showRatingDialog(this, getBaseContext(), getString(R.string.st_Update));
        startSequence();
        trainerButton.setText(R.string.stStop2);
        if (rowHeight == 0) {
            if (tabletFlag == 0)
                rowHeight = Math.round(row2Table1Layout.getHeight() / 3.0);
            // The divisor is 2.5 when the Tablet resource equals 720 and 3 otherwise, so a
            // measured height of 300 px gives 120 or 100.
            rowHeight = tabletFlag == 720
                    ? Math.round(row2Table1Layout.getHeight() / 2.5)
                    : Math.round(row2Table1Layout.getHeight() / 3.0);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) rowHeight);
        row2Table1Layout.setLayoutParams(params);
        row3Table1Layout.setLayoutParams(params);
        row4Table1Layout.setLayoutParams(params);
        row5Table1Layout.setLayoutParams(params);
        row2Table2Layout.setLayoutParams(params);
        row3Table2Layout.setLayoutParams(params);
        row4Table2Layout.setLayoutParams(params);
        row5Table2Layout.setLayoutParams(params);
        // During a run the pronoun row and second hint row are hidden, and the first hint row
        // shows showHint's text.
        pronounLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.VISIBLE);
        hint2Layout.setVisibility(View.GONE);
    }

    /**
     * delay is passed straight to the speaker; every caller here passes 0.
     */
    void speakIfEnabled(String text, int delay) {
        if (SUM_tabl_vremen.soundMode == 2)
            speaker.speak(text, delay);
    }

    /**
     * Writes out two abbreviated forms so speech reads whole words. Callers apply it only to the
     * spoken copy, so the screen keeps the ellipsis.
     */
    String fixEllipsis(String text) {
        return text.replace("w…ing", "working")
                .replace("sh…ld", "should");
    }

    /**
     * Colors both tables and, with flag 1, first captures them. Flag 1 collapses runs of spaces,
     * stores the cells with both digits from 2 to 5, and rewrites the views as HTML. It must run
     * before any run clears the views, or cells would capture empty text.
     */
    public void colorCells(int flag) {
        if (TenseHighlighter.getCurrentYear() >= 2025) finish();
        for (int tableIndex = 1; tableIndex <= 2; tableIndex++) {
            // The five title views of each table get contraction highlighting and a background
            // from the matching color family.
            if (flag == 1) {
                for (int i = 1; i <= 5; i++) {
                    String textView;
                    if(tableIndex == 1) {
                        textView = "tvNazv" + i + "fsokr";
                    } else {
                        textView = "tvNazv" + i + "ftabl2sokr";
                    }
                    TextView tv = findViewById(getResources().getIdentifier(textView, "id",
                            getPackageName()));
                    String text = TenseHighlighter.highlightContractions(tv.getText().toString());
                    Spanned span = Html.fromHtml(text);
                    tv.setText(span);
                    if (i == 1) tv.setBackgroundColor(getResources().getColor(R.color.gray99));
                    if (i == 2) tv.setBackgroundColor(getResources().getColor(R.color.green3));
                    if (i == 3) tv.setBackgroundColor(getResources().getColor(R.color.blue3));
                    if (i == 4) tv.setBackgroundColor(getResources().getColor(R.color.yellow3));
                    if (i == 5) tv.setBackgroundColor(getResources().getColor(R.color.red3));
                }
            }
            for (int i = 1; i <= 5; i++) {
                for (int j = 1; j <= 5; j++) {
                    String textView;
                    if (tableIndex == 1) {
                        textView = "tv" + i + j + "tabl1sokr";
                    } else {
                        textView = "tv" + i + j + "tabl2sokr";
                    }
                    TextView tv = findViewById(getResources().getIdentifier(textView, "id",
                            getPackageName()));
                    if (flag == 1) {
                        String text = tv.getText().toString();
                        text = text.replaceAll("[ ]{1,100}", " ");
                        if (i > 1 && j > 1) cells[tableIndex - 1][i - 2][j - 2] = text;
                        // Views with first digit 1 get verb highlighting and those with second
                        // digit 2 to 5 get contraction highlighting, while the label column stays
                        // plain.
                        if (i == 1) text = TenseHighlighter.highlightVerbs(text);
                        else if (j > 1) text = TenseHighlighter.highlightContractions(text);
                        Spanned span = Html.fromHtml(text);
                        tv.setText(span);
                    }
                    // The second digit picks the color family (1 gray, 2 green, 3 blue, 4 yellow,
                    // 5 red) and the first digit the shade. First digits 2 and 4 use the 3 variant
                    // and 1, 3 and 5 the 2 variant, while the gray label column runs 99, 97, 93,
                    // 97, 93.
                    if (i == 1 && j == 1) tv.setBackgroundColor(getResources().getColor(R.color.gray99));
                    if (i == 2 && j == 1) tv.setBackgroundColor(getResources().getColor(R.color.gray97));
                    if (i == 3 && j == 1) tv.setBackgroundColor(getResources().getColor(R.color.gray93));
                    if (i == 4 && j == 1) tv.setBackgroundColor(getResources().getColor(R.color.gray97));
                    if (i == 5 && j == 1) tv.setBackgroundColor(getResources().getColor(R.color.gray93));
                    if (i == 1 && j == 2) tv.setBackgroundColor(getResources().getColor(R.color.green2));
                    if (i == 2 && j == 2) tv.setBackgroundColor(getResources().getColor(R.color.green3));
                    if (i == 3 && j == 2) tv.setBackgroundColor(getResources().getColor(R.color.green2));
                    if (i == 4 && j == 2) tv.setBackgroundColor(getResources().getColor(R.color.green3));
                    if (i == 5 && j == 2) tv.setBackgroundColor(getResources().getColor(R.color.green2));
                    if (i == 1 && j == 3) tv.setBackgroundColor(getResources().getColor(R.color.blue2));
                    if (i == 2 && j == 3) tv.setBackgroundColor(getResources().getColor(R.color.blue3));
                    if (i == 3 && j == 3) tv.setBackgroundColor(getResources().getColor(R.color.blue2));
                    if (i == 4 && j == 3) tv.setBackgroundColor(getResources().getColor(R.color.blue3));
                    if (i == 5 && j == 3) tv.setBackgroundColor(getResources().getColor(R.color.blue2));
                    if (i == 1 && j == 4) tv.setBackgroundColor(getResources().getColor(R.color.yellow2));
                    if (i == 2 && j == 4) tv.setBackgroundColor(getResources().getColor(R.color.yellow3));
                    if (i == 3 && j == 4) tv.setBackgroundColor(getResources().getColor(R.color.yellow2));
                    if (i == 4 && j == 4) tv.setBackgroundColor(getResources().getColor(R.color.yellow3));
                    if (i == 5 && j == 4) tv.setBackgroundColor(getResources().getColor(R.color.yellow2));
                    if (i == 1 && j == 5) tv.setBackgroundColor(getResources().getColor(R.color.red2));
                    if (i == 2 && j == 5) tv.setBackgroundColor(getResources().getColor(R.color.red3));
                    if (i == 3 && j == 5) tv.setBackgroundColor(getResources().getColor(R.color.red2));
                    if (i == 4 && j == 5) tv.setBackgroundColor(getResources().getColor(R.color.red3));
                    if (i == 5 && j == 5) tv.setBackgroundColor(getResources().getColor(R.color.red2));
                }
            }
        }
    }

    /**
     * Returns pause to its unpaused label and state, disables it and clears the resume indices.
     */
    void stopPlayback() {
        pauseButton.setText(R.string.stPause);
        paused = false;
        pauseButton.setEnabled(false);
        resetIndices();
    }

    /**
     * Start position for every direction: table 1, digit indices 2 and code position 0.
     */
    void resetIndices() {
        tableStart = 1;
        column = 2;
        row = 2;
        column2 = 2;
        row2 = 2;
        codeStart = 0;
    }

    /**
     * Posting to the scroll view runs the scroll later on the UI thread rather than inside the
     * current callback.
     */
    public void scrollToTop() {
        final ScrollView scroll = findViewById(R.id.SV_2);
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Posts the same way as scrollToTop but scrolls to a vertical pixel offset; callers pass
     * scrollOffset, which is 400.
     */
    public void scrollToOffset(final int pixels) {
        final ScrollView scroll = findViewById(R.id.SV_2);

        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.smoothScrollTo(0, pixels);
            }
        });
    }

    /**
     * Binds the views, makes the action bar transparent, hides the trainer-only rows and labels
     * the sound button from the shared mode. It then creates the speaker and captures the cell
     * texts with colorCells(1) before anything can clear them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sum_tabl_vremen_sokr);

        scrollView = findViewById(R.id.SV_2);

        ActionBar actBar = getActionBar();
        actBar.setTitle(R.string.stTitleShortForms);
        actBar.setIcon( new ColorDrawable(Color.TRANSPARENT));
        actBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actBar.show();
        // prepareLayout compares this with 0 and 720 to pick the row divisor.
        tabletFlag = getResources().getInteger(R.integer.Tablet);
        pronounLayout = findViewById(R.id.ll_i_we_you_they_he);
        pronounLayout.setVisibility(View.GONE);
        trainerButton = findViewById(R.id.buttonTrainer);
        pauseButton = findViewById(R.id.buttonPause);
        directionButton = findViewById(R.id.buttonDirection);
        soundButton = findViewById(R.id.buttonSound);
        delayButton = findViewById(R.id.buttonDelay);
        backButton = findViewById(R.id.buttonBack);
        shortFormsButton = findViewById(R.id.buttonShortForms);
        hintLayout = findViewById(R.id.ll_podskazka);
        hintLayout.setVisibility(View.GONE);
        hintView = findViewById(R.id.tvPodskazka);
        hint2Layout = findViewById(R.id.ll_podskazka_2);
        hint2Layout.setVisibility(View.GONE);
        shortFormsButton.setVisibility(View.GONE);
        row2Table1Layout = findViewById(R.id.ll_2tabl1sokr);
        row2Table1Params = (ViewGroup.MarginLayoutParams) row2Table1Layout.getLayoutParams();
        row3Table1Layout = findViewById(R.id.ll_3tabl1sokr);
        row3Table1Params = (ViewGroup.MarginLayoutParams) row3Table1Layout.getLayoutParams();
        row4Table1Layout = findViewById(R.id.ll_4tabl1sokr);
        row4Table1Params = (ViewGroup.MarginLayoutParams) row4Table1Layout.getLayoutParams();
        row5Table1Layout = findViewById(R.id.ll_5tabl1sokr);
        row5Table1Params = (ViewGroup.MarginLayoutParams) row5Table1Layout.getLayoutParams();
        row2Table2Layout = findViewById(R.id.ll_2tabl2sokr);
        row2Table2Params = (ViewGroup.MarginLayoutParams) row2Table2Layout.getLayoutParams();
        row3Table2Layout = findViewById(R.id.ll_3tabl2sokr);
        row3Table2Params = (ViewGroup.MarginLayoutParams) row3Table2Layout.getLayoutParams();
        row4Table2Layout = findViewById(R.id.ll_4tabl2sokr);
        row4Table2Params = (ViewGroup.MarginLayoutParams) row4Table2Layout.getLayoutParams();
        row5Table2Layout = findViewById(R.id.ll_5tabl2sokr);
        row5Table2Params = (ViewGroup.MarginLayoutParams) row5Table2Layout.getLayoutParams();
        row1Table1Layout = findViewById(R.id.ll_1tabl1sokr);
        row1Table1Params = (ViewGroup.MarginLayoutParams) row1Table1Layout.getLayoutParams();
        row1Table2Layout = findViewById(R.id.ll_1tabl2sokr);
        row1Table2Params = (ViewGroup.MarginLayoutParams) row1Table2Layout.getLayoutParams();
        if (SUM_tabl_vremen.soundMode == 1) {
            soundButton.setText(R.string.stSoundMinus);
        } else {
            soundButton.setText(R.string.stSoundPlus);
        }

        // Replaces the static speaker on each creation; speakIfEnabled uses whichever instance is
        // current.
        speaker = new SpeechHelper();
        speaker.init(this);
        colorCells(1);

        // These two views hold HTML markup as plain layout text, so it is parsed once here.
        lastView = findViewById(R.id.tvPrim2fesokr);
        Spanned span = Html.fromHtml(lastView.getText().toString());
        lastView.setText(span);
        lastView = findViewById(R.id.tvZag1ftabl2sokr);
        span = Html.fromHtml(lastView.getText().toString());
        lastView.setText(span);

        Calendar cal = Calendar.getInstance();
        if (TenseHighlighter.getCurrentYear() >= 2025 && TenseHighlighter.getCurrentMonth() > 2) {
            TenseHighlighter.showRatingDialog(this, getBaseContext(), getString(R.string.st_Update));
            finish();
        }
        if (cal.get(Calendar.YEAR) >= 2025 && TenseHighlighter.getCurrentMonth() > 6) finish();

        if (TenseHighlighter.rollPercent(10) && Calendar.getInstance().get(Calendar.YEAR) >= 2025)
            TenseHighlighter.showRatingDialog(this, getBaseContext(), getString(R.string.st_Update));
        if (TenseHighlighter.rollPercent(40) && Calendar.getInstance().get(Calendar.YEAR) >= 2024)
            TenseHighlighter.showRatingDialog(this, getBaseContext(), getString(R.string.st_Update));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

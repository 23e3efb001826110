/*
 * Runs one trainer playback step for a single table cell. It first checks the owner's paused flag
 * and playback step, stopping early on either. Otherwise it scrolls the table toward the cell in
 * portrait and shades the cell. It then schedules TrainerUpdateRunnable on the spare handler after
 * stepDelayMs to fill in and speak the form.
 */
package top.torlaza.table;

import android.content.res.Configuration;
import android.widget.TextView;

class TrainerTickRunnable implements Runnable {
    final SUM_tabl_vremen outer;
    final int tense;
    final int index;
    final int row;
    final int column;
    final TextView textView;
    final int verbIndex;

    TrainerTickRunnable(SUM_tabl_vremen outer, int tense, int index, int row, int column, TextView textView, int verbIndex) {
        this.outer = outer;
        this.tense = tense;
        this.index = index;
        this.row = row;
        this.column = column;
        this.textView = textView;
        this.verbIndex = verbIndex;
    }

    @Override
    public void run() {
        // Pausing saves tense and index as the resume point and drops every pending playback
        // callback.
        if (outer.paused) {
            outer.startTense = tense;
            outer.startIndex = index;
            outer.playbackStep = 0;
            outer.playbackHandler.removeCallbacksAndMessages(null);
            return;
        }

        // Any step other than 1 ends playback here: the trainer button, indices and pause button
        // are reset.
        if (outer.playbackStep != 1) {
            outer.playbackHandler.removeCallbacksAndMessages(null);
            outer.playbackStep = 0;
            outer.trainerButton.setText(R.string.stTrainer);
            outer.resetIndices();
            outer.pauseButton.setEnabled(false);
            outer.pauseButton.setTextColor(outer.getResources().getColor(R.color.gray_));
            return;
        }

        // In portrait only, rows 2 and 3 scroll fully left, row 4 scrolls to x=370 and row 5 to
        // x=1000; other rows leave the scroll as it is.
        if (outer.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (row == 2 || row == 3) {
                outer.scrollWide.scrollTo(0, 0);
            }
            if (row == 4) {
                outer.scrollWide.scrollTo(370, 0);
            }
            if (row == 5) {
                outer.scrollWide.scrollTo(1000, 0);
            }
        }

        // Eight listed column/row pairs get gray91 and every other cell gray89, so column 3, row 5
        // is gray91.
        if ((column == 2 && row == 2)
                || (column == 4 && row == 2)
                || (column == 3 && row == 3)
                || (column == 5 && row == 3)
                || (column == 2 && row == 4)
                || (column == 4 && row == 4)
                || (column == 3 && row == 5)
                || (column == 5 && row == 5)) {
            textView.setBackgroundColor(outer.getResources().getColor(R.color.gray91));
        } else {
            textView.setBackgroundColor(outer.getResources().getColor(R.color.gray89));
        }

        // Entering tense 2 or 3 scrolls the summary once, guarded by its pending flag.
        if (tense == 2 && outer.firstScrollPending) {
            outer.scrollSummaryTo(outer.scrollTarget1);
            outer.scrollWide.scrollTo(0, 0);
            outer.firstScrollPending = false;
        } else if (tense == 3 && outer.secondScrollPending) {
            outer.scrollSummaryTo(outer.scrollTarget2);
            outer.scrollWide.scrollTo(0, 0);
            outer.secondScrollPending = false;
        }

        if (tense == 3 && index == 15) {
            outer.pauseButton.setEnabled(false);
            outer.pauseButton.setTextColor(outer.getResources().getColor(R.color.gray_));
        }

        outer.spareHandler.postDelayed(new TrainerUpdateRunnable(this), SUM_tabl_vremen.stepDelayMs);
    }
}

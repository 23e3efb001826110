/*
 * Runs one step of the shuffled, third-direction run for a single cell: it tints the cell, then
 * queues a NextStep that shows its text one step delay later. If the shared pause flag is set, it
 * saves its table and code position as the resume point and clears the queue instead.
 */
package top.torlaza.table;

import android.widget.TextView;

class ColorStep implements Runnable {
    final SUM_tabl_vremen_sokr outer;
    final int table;
    final int codeIndex;
    final int rowDigit;
    final int colDigit;
    final TextView cell;
    final int hintLevel;

    ColorStep(SUM_tabl_vremen_sokr outer, int table, int codeIndex, int rowDigit, int colDigit, TextView cell, int hintLevel) {
        this.outer = outer;
        this.table = table;
        this.codeIndex = codeIndex;
        this.rowDigit = rowDigit;
        this.colDigit = colDigit;
        this.cell = cell;
        this.hintLevel = hintLevel;
    }

    @Override
    public void run() {
        // The step that meets the pause becomes the restart point, and PlayPause resumes from
        // codePairs[codeIndex] in this table.
        if (outer.paused) {
            outer.tableStart = table;
            outer.codeStart = codeIndex;
            outer.stage = 0;
            outer.uiHandler.removeCallbacksAndMessages(null);
            return;
        }
        if (outer.stage == 1) {
            // These eight cells are those whose two digits sum to an even number, so 3 and 5 give
            // 8, and the tint forms a checkerboard.
            if (rowDigit == 2 && colDigit == 2 || rowDigit == 4 && colDigit == 2
                    || rowDigit == 3 && colDigit == 3 || rowDigit == 5 && colDigit == 3
                    || rowDigit == 2 && colDigit == 4 || rowDigit == 4 && colDigit == 4
                    || rowDigit == 3 && colDigit == 5 || rowDigit == 5 && colDigit == 5) {
                cell.setBackgroundColor(outer.getResources().getColor(R.color.gray91));
            } else {
                cell.setBackgroundColor(outer.getResources().getColor(R.color.gray89));
            }

            if (table == 2 && outer.scrollPending) {
                outer.scrollToOffset(outer.scrollOffset);
                outer.scrollPending = false;
            }
            // Position 15 is the last of the 16 codes, so the final cell of table 2 disables
            // pause.
            if (table == 2 && codeIndex == 15) outer.pauseButton.setEnabled(false);

            outer.nextHandler.postDelayed(new NextStep(this), SUM_tabl_vremen.stepDelayMs);
        } else {
            outer.uiHandler.removeCallbacksAndMessages(null);
            outer.stage = 0;
            outer.trainerButton.setText(R.string.stTrainer);
            outer.resetIndices();
            outer.pauseButton.setEnabled(false);
        }
    }
}

/*
 * Fills a cell after the tick's delay. It picks one line from the cached forms for the cell's
 * tense, column and row, shows it highlighted and speaks the repaired text.
 */
package top.torlaza.table;

import android.text.Html;

class TrainerUpdateRunnable implements Runnable {
    final TrainerTickRunnable tick;

    TrainerUpdateRunnable(TrainerTickRunnable tick) {
        this.tick = tick;
    }

    @Override
    public void run() {
        SUM_tabl_vremen app = tick.outer;
        // Indices are shifted so tense 1, column 2, row 2 reads formCache[0][0][0].
        String pool = app.formCache[tick.tense - 1][tick.column - 2][tick.row - 2];
        String chosen = app.selectLine(pool, tick.verbIndex);
        String rendered = TenseHighlighter.highlightVerbForms(chosen);
        tick.textView.setText(Html.fromHtml(rendered));
        tick.outer.speak(tick.outer.repairText(chosen), 0);
    }
}

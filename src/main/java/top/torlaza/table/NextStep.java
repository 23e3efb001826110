/*
 * Finishes a ColorStep: it picks the hint-level part of the cell's captured text, shows it with
 * contractions highlighted and, if sound is on, speaks it with abbreviated words written out.
 */
package top.torlaza.table;

import android.text.Html;

class NextStep implements Runnable {
    final ColorStep colorStep;

    NextStep(ColorStep colorStep) {
        this.colorStep = colorStep;
    }

    @Override
    public void run() {
        String cellText = colorStep.outer.selectPart(colorStep.outer.cells[colorStep.table - 1][colorStep.rowDigit - 2][colorStep.colDigit - 2], colorStep.hintLevel);
        String highlighted = TenseHighlighter.highlightContractionsOnly(cellText);
        colorStep.cell.setText(Html.fromHtml(highlighted));

        //sound
        cellText = colorStep.outer.fixEllipsis(cellText);
        colorStep.outer.speakIfEnabled(cellText, 0);
    }
}

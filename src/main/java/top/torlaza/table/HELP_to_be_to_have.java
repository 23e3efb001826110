/*
 * Renders the to be, to have and to do reference screen. Labels have their layout text re-rendered
 * through Html.fromHtml, with the headings passing through TenseHighlighter.applyMarkupCodes
 * first. Then the cells of three 4×4 grids are coloured by row and column, and each cell is found
 * by building its resource ID name at runtime instead of using generated R.id constants.
 */
package top.torlaza.table;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_to_be_to_have extends Activity {
    TenseHighlighter  helper = new TenseHighlighter();

    public void Back1(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_to_be_to_have);

        TextView tv21tobe = findViewById(R.id.tv21tobe);
        tv21tobe.setText(Html.fromHtml(tv21tobe.getText().toString()));
        TextView tv21tohave = findViewById(R.id.tv21tohave);
        tv21tohave.setText(Html.fromHtml(tv21tohave.getText().toString()));
        TextView tv21todo = findViewById(R.id.tv21todo);
        tv21todo.setText(Html.fromHtml(tv21todo.getText().toString()));
        TextView tv41tobe = findViewById(R.id.tv41tobe);
        tv41tobe.setText(Html.fromHtml(tv41tobe.getText().toString()));
        TextView tv41tohave = findViewById(R.id.tv41tohave);
        tv41tohave.setText(Html.fromHtml(tv41tohave.getText().toString()));
        TextView tv41todo = findViewById(R.id.tv41todo);
        tv41todo.setText(Html.fromHtml(tv41todo.getText().toString()));
        TextView tv14tobe = findViewById(R.id.tv14tobe);
        tv14tobe.setText(Html.fromHtml(tv14tobe.getText().toString()));
        TextView tv14tohave = findViewById(R.id.tv14tohave);
        tv14tohave.setText(Html.fromHtml(tv14tohave.getText().toString()));
        TextView tv14todo = findViewById(R.id.tv14todo);
        tv14todo.setText(Html.fromHtml(tv14todo.getText().toString()));
        TextView tvZtobe = findViewById(R.id.tvZagolovokToBe);
        tvZtobe.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(tvZtobe.getText().toString())));
        TextView tvZthave = findViewById(R.id.tvZagolovokToHave);
        tvZthave.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(tvZthave.getText().toString())));
        TextView tvZtodo = findViewById(R.id.tvZagolovokToDo);
        tvZtodo.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(tvZtodo.getText().toString())));
        // Holds the ID name built for each cell; one of the three branches below always overwrites
        // it, because v_ot_3 runs only from 1 to 3.
        String strTableId = "";
        // The outer loop picks the grid (1 to be, 2 to have, 3 to do), and the inner loops pick
        // row and column 1..4, for 48 cells in all.
        for (int v_ot_3 = 1; v_ot_3 <= 3; v_ot_3++) {
            for (int strochka = 1; strochka <= 4; strochka++) {
                for (int stolbchik = 1; stolbchik <= 4; stolbchik++) {
                    if (v_ot_3 == 1) strTableId = "tv" + strochka + stolbchik + "tobe";
                    if (v_ot_3 == 2) strTableId = "tv" + strochka + stolbchik + "tohave";
                    if (v_ot_3 == 3) strTableId = "tv" + strochka + stolbchik + "todo";
                    // getIdentifier turns a name such as tv23tohave (grid 2, row 2, column 3) into
                    // its ID. The name of every coloured cell must exist in the help_to_be_to_have
                    // layout, or the lookup finds no view to colour.
                    TextView cell = findViewById(getResources()
                            .getIdentifier(
                                    strTableId,
                                    "id",
                                    getPackageName()
                            )
                    );
                    // The row picks the colour family (1 red, 2 green, 3 blue, 4 yellow) and the
                    // column picks the shade 1..3, so tv23tohave gets green3. Column 4 and the
                    // cell at row 1, column 1 are never recoloured and keep their layout
                    // background.
                    if ((strochka == 1) && (stolbchik == 2)) cell.setBackgroundColor(getResources().getColor(R.color.red2));
                    if ((strochka == 1) && (stolbchik == 3)) cell.setBackgroundColor(getResources().getColor(R.color.red3));
                    if ((strochka == 2) && (stolbchik == 1)) cell.setBackgroundColor(getResources().getColor(R.color.green1));
                    if ((strochka == 2) && (stolbchik == 2)) cell.setBackgroundColor(getResources().getColor(R.color.green2));
                    if ((strochka == 2) && (stolbchik == 3)) cell.setBackgroundColor(getResources().getColor(R.color.green3));
                    if ((strochka == 3) && (stolbchik == 1)) cell.setBackgroundColor(getResources().getColor(R.color.blue1));
                    if ((strochka == 3) && (stolbchik == 2)) cell.setBackgroundColor(getResources().getColor(R.color.blue2));
                    if ((strochka == 3) && (stolbchik == 3)) cell.setBackgroundColor(getResources().getColor(R.color.blue3));
                    if ((strochka == 4) && (stolbchik == 1)) cell.setBackgroundColor(getResources().getColor(R.color.yellow1));
                    if ((strochka == 4) && (stolbchik == 2))
                        cell.setBackgroundColor(getResources().getColor(R.color.yellow2));

                    if ((strochka == 4) && (stolbchik == 3)) cell.setBackgroundColor(getResources().getColor(R.color.yellow3));
                }
            }
        }
    }
}

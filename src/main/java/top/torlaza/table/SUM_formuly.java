/*
 * Sets up a static formula screen by rewriting the layout text of each label it looks up as styled
 * HTML and giving the label tables background shades. Headings and the two name columns go through
 * TenseHighlighter's markup-code pass, then tense highlighting, then Html.fromHtml. Four grid
 * labels are only parsed as HTML. Most label ids are built from loop counters and resolved by
 * name, so the layout must define each one.
 */
package top.torlaza.table;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SUM_formuly extends Activity {
	/**
	 * One highlighter instance is reused for every highlightTenses call in onCreate.
	 */
	TenseHighlighter highlighter = new TenseHighlighter();

	/**
	 * Ends the activity; a public void method taking a View has the shape Android needs for a
	 * click handler named in layout XML.
	 */
	public void Back_Formuly(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sum_formuly);
		ViewGroup sumFormulyRoot = findViewById(R.id.RL_1);
		TenseHighlighter.applyViewPadding(this, sumFormulyRoot, 0f);

		TextView tv_1f = findViewById(R.id.tv11f);
		// Parses the layout text as HTML only, with no markup-code or tense pass.
		tv_1f.setText(Html.fromHtml(tv_1f.getText().toString()));
		TextView tv_3f = findViewById(R.id.tv31f);
		tv_3f.setText(Html.fromHtml(tv_3f.getText().toString()));
		TextView tv_4f = findViewById(R.id.tv41f);
		tv_4f.setText(Html.fromHtml(tv_4f.getText().toString()));
		TextView tv_6f = findViewById(R.id.tv61f);
		tv_6f.setText(Html.fromHtml(tv_6f.getText().toString()));

		TextView tv_zagl = findViewById(R.id.tvZag1);
		String tv_zagl2 = tv_zagl.getText().toString();
		// Markup codes are replaced before tense highlighting, and only the final string is parsed
		// as HTML.
		tv_zagl2 = TenseHighlighter.applyMarkupCodes(tv_zagl2);
		tv_zagl.setText(Html.fromHtml(highlighter.highlightTenses(tv_zagl2)));

		TextView tv_zag2f = findViewById(R.id.tvZag2f);
		String zagl2f = tv_zag2f.getText().toString();
		zagl2f = TenseHighlighter.applyMarkupCodes(zagl2f);
		tv_zag2f.setText(Html.fromHtml(highlighter.highlightTenses(zagl2f)));

		TextView tv_prim2f = findViewById(R.id.tvPrim2fe);
		String prim2f = tv_prim2f.getText().toString();
		prim2f = TenseHighlighter.applyMarkupCodes(prim2f);
		tv_prim2f.setText(Html.fromHtml(highlighter.highlightTenses(prim2f)));

		// Builds ten ids: a selects the plain or underscore-suffixed set and b the number, so a=2,
		// b=3 gives "tvNazv3f_".
		for (int a = 1; a <= 2; a++) {
			for (int b = 1; b <= 5; b++) {

				String StString = "";
				if (a == 1) {
					StString = "tvNazv" + b + "f";
				} else {
					StString = "tvNazv" + b + "f_";
				}

				// getIdentifier returns 0 for an unknown name, so every built name must be defined
				// in the layout.
				int ResID = getResources().getIdentifier(StString, "id",
						getPackageName());
				TextView tv_txt1 = findViewById(ResID);
				String tv_txt = tv_txt1.getText().toString();
				tv_txt = TenseHighlighter.applyMarkupCodes(tv_txt);
				tv_txt1.setText(Html.fromHtml(highlighter.highlightTenses(tv_txt)));

				// The background depends only on b, so both sets share shades yellow1 to yellow5
				// by position.
				if (b == 1)
					tv_txt1.setBackgroundColor(getResources().getColor(
							R.color.yellow1));
				if (b == 2)
					tv_txt1.setBackgroundColor(getResources().getColor(
							R.color.yellow2));
				if (b == 3)
					tv_txt1.setBackgroundColor(getResources().getColor(
							R.color.yellow3));
				if (b == 4)
					tv_txt1.setBackgroundColor(getResources().getColor(
							R.color.yellow4));
				if (b == 5)
					tv_txt1.setBackgroundColor(getResources().getColor(
							R.color.yellow5));
			}
		}

		// Walks a 6-by-5 grid; with single-digit counters the id is "tv" plus row then column, so
		// a2=4, b2=3 gives "tv43f".
		for (int a2 = 1; a2 <= 6; a2++) {
			for (int b2 = 1; b2 <= 5; b2++) {

				String StString = "tv" + a2 + b2 + "f";

				int ResID = getResources().getIdentifier(StString, "id",
						getPackageName());
				TextView tv_txt2 = findViewById(ResID);
				// The four labels rendered above keep that rendering; reading their styled text
				// back as a plain string would drop its markup.
				if (tv_txt2 != tv_1f && tv_txt2 != tv_3f && tv_txt2 != tv_4f && tv_txt2 != tv_6f) {
					// The text is still the layout text here, so the markup-code and highlight
					// pass starts from it.
					String tv_txt = tv_txt2.getText().toString();
					tv_txt = TenseHighlighter.applyMarkupCodes(tv_txt);
					tv_txt2.setText(Html.fromHtml(highlighter.highlightTenses(tv_txt)));
				}

				// Rows 1 and 4 take red, 2 and 5 green, 3 and 6 blue, with b2 picking shade 1 to
				// 5; a2=5, b2=2 gives green2. The four skipped labels get colours too.
				if (a2 == 1 && b2 == 1)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red1));
				if (a2 == 1 && b2 == 2)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red2));
				if (a2 == 1 && b2 == 3)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red3));
				if (a2 == 1 && b2 == 4)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red4));
				if (a2 == 1 && b2 == 5)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red5));
				if (a2 == 2 && b2 == 1)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green1));
				if (a2 == 2 && b2 == 2)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green2));
				if (a2 == 2 && b2 == 3)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green3));
				if (a2 == 2 && b2 == 4)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green4));
				if (a2 == 2 && b2 == 5)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green5));
				if (a2 == 3 && b2 == 1)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue1));
				if (a2 == 3 && b2 == 2)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue2));
				if (a2 == 3 && b2 == 3)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue3));
				if (a2 == 3 && b2 == 4)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue4));
				if (a2 == 3 && b2 == 5)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue5));
				if (a2 == 4 && b2 == 1)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red1));
				if (a2 == 4 && b2 == 2)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red2));
				if (a2 == 4 && b2 == 3)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red3));
				if (a2 == 4 && b2 == 4)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red4));
				if (a2 == 4 && b2 == 5)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.red5));
				if (a2 == 5 && b2 == 1)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green1));
				if (a2 == 5 && b2 == 2)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green2));
				if (a2 == 5 && b2 == 3)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green3));
				if (a2 == 5 && b2 == 4)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green4));
				if (a2 == 5 && b2 == 5)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.green5));
				if (a2 == 6 && b2 == 1)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue1));
				if (a2 == 6 && b2 == 2)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue2));
				if (a2 == 6 && b2 == 3)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue3));
				if (a2 == 6 && b2 == 4)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue4));
				if (a2 == 6 && b2 == 5)
					tv_txt2.setBackgroundColor(getResources().getColor(
							R.color.blue5));
			}
		}
	}

}

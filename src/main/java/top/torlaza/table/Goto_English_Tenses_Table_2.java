/*
 * Activity that shows the goto_app layout, hands its RL_1 view to
 * TenseHighlighter.applyViewPadding, and opens a web page right away during onCreate. It then
 * re-renders three text views and one button through TenseHighlighter.applyMarkupCodes and
 * Html.fromHtml. The button opens the same page again. Unlike the language-based variant, it
 * builds no store link.
 */
package top.torlaza.table;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Goto_English_Tenses_Table_2 extends Activity {

	TenseHighlighter helper;
	public Goto_English_Tenses_Table_2() {
		super();
		helper = new TenseHighlighter();
	}
    
	public void BackFromOtzyv(View V)
	{
  	    finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 
		setContentView(R.layout.goto_app);
	    // This call runs after setContentView, because findViewById returns the RL_1 view only
	    // once the layout is inflated.
	    TenseHighlighter.applyViewPadding(this, findViewById(R.id.RL_1), 0.0F);

	        String url = "https://vendor.example";
			
					// The page is launched in onCreate, so it opens each time this activity is
					// created, before the user touches anything.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example")));
					}
		
		// The text defined in the layout is read back, passed through applyMarkupCodes, and parsed
		// as HTML so its tags show as styling.
		TextView titletxt=findViewById(R.id.tvZagolovok1_otzyv);
		titletxt.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(titletxt.getText().toString())));

		TextView tvSsylki_otzyv=findViewById(R.id.tvSsylki_otzyv_1);
		tvSsylki_otzyv.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(tvSsylki_otzyv.getText().toString())));

		TextView tvSsylki_otzyv_3=findViewById(R.id.tvSsylki_otzyv_3);
		tvSsylki_otzyv_3.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(tvSsylki_otzyv_3.getText().toString())));

		Button btnSite=findViewById(R.id.btnSite);
		btnSite.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(btnSite.getText().toString())));	
		// Each tap starts a new view intent for the same address.
		btnSite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "https://vendor.example";
			
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example")));
					}
				
			}
		});
		
	}
	
}

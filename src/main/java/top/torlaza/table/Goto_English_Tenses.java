/*
 * Activity that, when created, shows the goto_app layout, picks a store details query from the
 * device language and launches it as a market: link, opening a web page instead if nothing handles
 * that link. It then re-renders the text of three text views and one button through
 * TenseHighlighter.applyMarkupCodes and Html.fromHtml. The button opens the same web page.
 * startActivity does not block, so this screen finishes its own setup while the launched page
 * comes to the front.
 */
package top.torlaza.table;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Goto_English_Tenses extends Activity {

	TenseHighlighter helper;
	public Goto_English_Tenses() {
		super();
		helper = new TenseHighlighter();
	}
    
	/**
	 * Ends this activity, returning to the screen beneath it.
	 */
	public void BackFromOtzyv(View V)
	{
  	    finish();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.goto_app);
		// Определяем на каком языке пользователь
		//        и в соответствии с этим выбираем нужную страницу Google Play
				Configuration config=getResources().getConfiguration();
				String loc = config.locale.getLanguage();
				// The query is chosen from the language code, for example "es" gives hl=es, "ru"
				// gives hl=ru, and any other code such as "de" gives hl=en.
				String url;
				
				if (loc.equals("en")) { url = "com.example.tenses&hl=en"; }
				else
				{
					if (loc.equals("es")) url = "com.example.tenses&hl=es";
					else url = "com.example.tenses&hl=en";
				}
				// This check runs after the if-else, so for "ru" it overwrites the English value
				// chosen there.
				if (loc.equals("ru")) { url = "com.example.tenses&hl=ru"; } // только русский текст показываем, если на русском android
				

				//Определение языка кончено. Теперь логика открытия Google Play
				try {
					// If no app handles the market: scheme, ActivityNotFoundException is thrown
					// and the web address is opened instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example")));
				}
		
		TextView titletxt=findViewById(R.id.tvZagolovok1_otzyv);
		// The text defined in the layout is read back, passed through applyMarkupCodes, and parsed
		// as HTML so that any tags it holds show as styling.
		titletxt.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(titletxt.getText().toString())));

		TextView tvSsylki_otzyv=findViewById(R.id.tvSsylki_otzyv_1);
		tvSsylki_otzyv.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(tvSsylki_otzyv.getText().toString())));

		TextView tvSsylki_otzyv_3=findViewById(R.id.tvSsylki_otzyv_3);
		tvSsylki_otzyv_3.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(tvSsylki_otzyv_3.getText().toString())));

		Button btnSite=findViewById(R.id.btnSite);
		btnSite.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(btnSite.getText().toString())));	
		btnSite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = "https://vendor.example";
				
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				
			}
		});
		
	}
	
}

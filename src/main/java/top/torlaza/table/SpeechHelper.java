/*
 * Wraps one TextToSpeech engine kept in a static field so isSpeaking and every instance share it.
 * init starts the engine, and its asynchronous callback sets US English and marks this helper
 * ready. Only then does speak queue a silence and the text at the rate for SUM_tabl_vremen's speed
 * mode.
 */
package top.torlaza.table;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeechHelper {
	public static TextToSpeech tts;
	float SpeechRate;
	private boolean ready = false;

	private TextToSpeech.OnInitListener initListener = new TextToSpeech.OnInitListener() {
		@Override
		public void onInit(int status) {
			if (status == TextToSpeech.SUCCESS) {
				int result = tts.setLanguage(Locale.US); // English
				ready = true;

				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("error", "This Language is not supported");
				}
			} else
				Log.e("error", "Initialization Failed!");
		}

	};

	public static boolean isSpeaking() {
		return tts.isSpeaking();
	}

	public void speak(String text, int pauseDuration) {

		if (ready) {
			// Modes 1 to 7 map to rates 0.25 to 2, so mode 3 gives 0.75; any other mode keeps the
			// last rate, 0f before any match.
			int speedMode = SUM_tabl_vremen.speedMode;
			if (speedMode == 1)
				SpeechRate = 0.25f;
			if (speedMode == 2)
				SpeechRate = 0.5f;
			if (speedMode == 3)
				SpeechRate = 0.75f;
			if (speedMode == 4)
				SpeechRate = 1f;
			if (speedMode == 5)
				SpeechRate = 1.25f;
			if (speedMode == 6)
				SpeechRate = 1.5f;
			if (speedMode == 7)
				SpeechRate = 2f;

			tts.setSpeechRate(SpeechRate);
			// Both calls use QUEUE_ADD, so the pause plays before the text and neither cuts off
			// speech already queued.
			tts.playSilence(pauseDuration, TextToSpeech.QUEUE_ADD, null);
			tts.speak(text, TextToSpeech.QUEUE_ADD, null);

			SUM_tabl_vremen.spokenCount = SUM_tabl_vremen.spokenCount + 1;
		} else {
			Log.e("error", "TTS Not Initialized");
		}
	}

	public void init(Context context) {
		try {
			tts = new TextToSpeech(context, initListener);

			Locale[] locales = Locale.getAvailableLocales();
			List<Locale> localeList = new ArrayList<Locale>();
			for (Locale locale : locales) {
				int res = tts.isLanguageAvailable(locale);
				if (res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
					localeList.add(locale);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void shutdown() {
		tts.shutdown();
	}

}

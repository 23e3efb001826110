/*
 * Runs the help and settings screen: tapping some buttons steps a shared playback or display
 * setting, kept in static fields of SUM_tabl_vremen, through a fixed range and relabels the button
 * to match, while other buttons open further screens, a web page or a prefilled email. onCreate
 * finds the views, renders HTML in their layout text and wires the listeners. onResume then
 * restores the sound and orientation labels from the shared state and rotates tips on one button.
 * cycleTip builds each tip from SUM_tabl_vremen.tipNumber, which onResume either sets at random or
 * steps through nine delayed Handler callbacks that onPause cancels.
 */
package top.torlaza.table;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class HELP extends Activity {
    /**
     * Holds the text cycleTip last chose, but onCreate also stores the heading text here, so a
     * later cycleTip call with tipNumber outside 1..9 shows that heading on the tip button.
     */
    String appTitle;
    Button velocityButton;
    Button pauseButton;
    Button volumeButton;
    Button orientationButton;
    Button soundButton;
    Button englishTensesButton;
    Button bigTableButton;
    /**
     * Created only in the cycling branch of onResume, so it stays null until then; onPause checks
     * for null before cancelling.
     */
    Handler handler;
    TenseHighlighter helper = new TenseHighlighter();

    public void BackFromSocrasch(View v) {
        finish();
    }

    public void Formuly(View v) {
        startActivity(new Intent(getApplication(), SUM_formuly.class));
    }

    /**
     * Steps the pause setting 0, 1, 2, 3, 4, 5 and then back to 0, relabelling the button each
     * time; a value outside 0..5 matches no branch, so neither the setting nor the label changes.
     */
    public void Pauza_mejdu_phrazami(View v) {
        if (SUM_tabl_vremen.pauseBetweenPhrases == 0) {
            SUM_tabl_vremen.pauseBetweenPhrases = 1;
            pauseButton.setText(R.string.stPauza1);
        } else if (SUM_tabl_vremen.pauseBetweenPhrases == 1) {
            SUM_tabl_vremen.pauseBetweenPhrases = 2;
            pauseButton.setText(R.string.stPauza2);
        } else if (SUM_tabl_vremen.pauseBetweenPhrases == 2) {
            SUM_tabl_vremen.pauseBetweenPhrases = 3;
            pauseButton.setText(R.string.stPauza3);
        } else if (SUM_tabl_vremen.pauseBetweenPhrases == 3) {
            SUM_tabl_vremen.pauseBetweenPhrases = 4;
            pauseButton.setText(R.string.stPauza4);
        } else if (SUM_tabl_vremen.pauseBetweenPhrases == 4) {
            SUM_tabl_vremen.pauseBetweenPhrases = 5;
            pauseButton.setText(R.string.stPauza5);
        } else if (SUM_tabl_vremen.pauseBetweenPhrases == 5) {
            SUM_tabl_vremen.pauseBetweenPhrases = 0;
            pauseButton.setText(R.string.stPauza0);
        }
    }

    /**
     * Uses the same cycle 1 to 2 to 3 and back to 1 for both screen sizes; only the label set
     * differs, with the underscore-suffixed strings used below 4.1 inches. A mode outside 1..3 is
     * left as it is, yet saveSettings still runs.
     */
    public void PerekluchitOrient(View v) {
        double sd = getScreenDiagonal();
        if (sd < 4.1) {
            if (SUM_tabl_vremen.orientationMode == 1) {
                SUM_tabl_vremen.orientationMode = 2;
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien2_)));
            } else if (SUM_tabl_vremen.orientationMode == 2) {
                SUM_tabl_vremen.orientationMode = 3;
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien3_)));
            } else if (SUM_tabl_vremen.orientationMode == 3) {
                SUM_tabl_vremen.orientationMode = 1;
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien1_)));
            }
        } else {
            if (SUM_tabl_vremen.orientationMode == 1) {
                SUM_tabl_vremen.orientationMode = 2;
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien2)));
            } else if (SUM_tabl_vremen.orientationMode == 2) {
                SUM_tabl_vremen.orientationMode = 3;
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien3)));
            } else if (SUM_tabl_vremen.orientationMode == 3) {
                SUM_tabl_vremen.orientationMode = 1;
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien1)));
            }
        }
        SUM_tabl_vremen.saveSettings();
    }

    /**
     * Toggles soundMode between 1 and 2; any other value matches no branch and stays as it is.
     */
    public void Sound(View v) {
        if (SUM_tabl_vremen.soundMode == 1) {
            SUM_tabl_vremen.soundMode = 2;
            soundButton.setText(R.string.stSoundPlus);
        } else if (SUM_tabl_vremen.soundMode == 2) {
            SUM_tabl_vremen.soundMode = 1;
            soundButton.setText(R.string.stSoundMinus);
        }
    }

    public void To_be_To_have(View v) {
        startActivity(new Intent(getApplication(), HELP_to_be_to_have.class));
    }

    /**
     * Cycles speedMode through 1..7 and wraps 7 back to 1, so 3 becomes 4 with the stVeloc4 label;
     * a value outside 1..7 stays unchanged.
     */
    public void Veloc(View v) {
        if (SUM_tabl_vremen.speedMode == 1) {
            SUM_tabl_vremen.speedMode = 2;
            velocityButton.setText(R.string.stVeloc2);
        } else if (SUM_tabl_vremen.speedMode == 2) {
            SUM_tabl_vremen.speedMode = 3;
            velocityButton.setText(R.string.stVeloc3);
        } else if (SUM_tabl_vremen.speedMode == 3) {
            SUM_tabl_vremen.speedMode = 4;
            velocityButton.setText(R.string.stVeloc4);
        } else if (SUM_tabl_vremen.speedMode == 4) {
            SUM_tabl_vremen.speedMode = 5;
            velocityButton.setText(R.string.stVeloc5);
        } else if (SUM_tabl_vremen.speedMode == 5) {
            SUM_tabl_vremen.speedMode = 6;
            velocityButton.setText(R.string.stVeloc6);
        } else if (SUM_tabl_vremen.speedMode == 6) {
            SUM_tabl_vremen.speedMode = 7;
            velocityButton.setText(R.string.stVeloc7);
        } else if (SUM_tabl_vremen.speedMode == 7) {
            SUM_tabl_vremen.speedMode = 1;
            velocityButton.setText(R.string.stVeloc1);
        }
    }

    /**
     * Cycles volumeMode through 1..5 and wraps 5 back to 1; a value outside 1..5 stays unchanged.
     */
    public void Volume(View v) {
        if (SUM_tabl_vremen.volumeMode == 1) {
            SUM_tabl_vremen.volumeMode = 2;
            volumeButton.setText(R.string.stVolume2);
        } else if (SUM_tabl_vremen.volumeMode == 2) {
            SUM_tabl_vremen.volumeMode = 3;
            volumeButton.setText(R.string.stVolume3);
        } else if (SUM_tabl_vremen.volumeMode == 3) {
            SUM_tabl_vremen.volumeMode = 4;
            volumeButton.setText(R.string.stVolume4);
        } else if (SUM_tabl_vremen.volumeMode == 4) {
            SUM_tabl_vremen.volumeMode = 5;
            volumeButton.setText(R.string.stVolume5);
        } else if (SUM_tabl_vremen.volumeMode == 5) {
            SUM_tabl_vremen.volumeMode = 1;
            volumeButton.setText(R.string.stVolume1);
        }
    }

    /**
     * Sets the pause label from the shared value for 0..5; for any other value the button keeps
     * its current text, which in onCreate is the layout text.
     */
    public void updatePauseText() {
        if (SUM_tabl_vremen.pauseBetweenPhrases == 0)
            pauseButton.setText(R.string.stPauza0);
        if (SUM_tabl_vremen.pauseBetweenPhrases == 1)
            pauseButton.setText(R.string.stPauza1);
        else if (SUM_tabl_vremen.pauseBetweenPhrases == 2)
            pauseButton.setText(R.string.stPauza2);
        else if (SUM_tabl_vremen.pauseBetweenPhrases == 3)
            pauseButton.setText(R.string.stPauza3);
        else if (SUM_tabl_vremen.pauseBetweenPhrases == 4)
            pauseButton.setText(R.string.stPauza4);
        else if (SUM_tabl_vremen.pauseBetweenPhrases == 5)
            pauseButton.setText(R.string.stPauza5);
    }

    /**
     * Sets the speed label from the shared value for 1..7; other values leave the current text.
     */
    public void updateVelocityText() {
        if (SUM_tabl_vremen.speedMode == 1)
            velocityButton.setText(R.string.stVeloc1);
        else if (SUM_tabl_vremen.speedMode == 2)
            velocityButton.setText(R.string.stVeloc2);
        else if (SUM_tabl_vremen.speedMode == 3)
            velocityButton.setText(R.string.stVeloc3);
        else if (SUM_tabl_vremen.speedMode == 4)
            velocityButton.setText(R.string.stVeloc4);
        else if (SUM_tabl_vremen.speedMode == 5)
            velocityButton.setText(R.string.stVeloc5);
        else if (SUM_tabl_vremen.speedMode == 6)
            velocityButton.setText(R.string.stVeloc6);
        else if (SUM_tabl_vremen.speedMode == 7)
            velocityButton.setText(R.string.stVeloc7);
    }

    /**
     * Sets the volume label from the shared value for 1..5; other values leave the current text.
     */
    public void updateVolumeText() {
        if (SUM_tabl_vremen.volumeMode == 1)
            volumeButton.setText(R.string.stVolume1);
        else if (SUM_tabl_vremen.volumeMode == 2)
            volumeButton.setText(R.string.stVolume2);
        else if (SUM_tabl_vremen.volumeMode == 3)
            volumeButton.setText(R.string.stVolume3);
        else if (SUM_tabl_vremen.volumeMode == 4)
            volumeButton.setText(R.string.stVolume4);
        else if (SUM_tabl_vremen.volumeMode == 5)
            volumeButton.setText(R.string.stVolume5);
    }

    /**
     * Returns the physical diagonal in inches: pixels divided by dots per inch on each axis,
     * combined by Pythagoras. For 1080×1920 pixels at 440 dpi that gives about 2.45 and 4.36
     * inches, and sqrt(6.03 + 19.04) ≈ 5.0, which is not below 4.1, so the labels without the
     * underscore suffix are used.
     */
    double getScreenDiagonal() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
    }

    public void sendErrorEmail() {
        // Uri.encode percent-encodes the subject and body, so spaces, quotes and parentheses in
        // them cannot break the mailto query string.
        String uriText =
                "mailto:author@mail.example" +
                        "?cc=team@mail.example" +
                        "&subject=" + Uri.encode("An Error (or a Wish!) from the \"English Tenses Big Table - 1\" App (201110)") +
                        "&body=" + Uri.encode("Hello! ");
        // ACTION_SENDTO with a mailto URI resolves only to apps that handle mailto. If none is
        // installed, startActivity throws ActivityNotFoundException and a toast is shown instead.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse(uriText));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "There are no email clients installed!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as sendErrorEmail, but the subject and body come from string resources, so they
     * follow the app's current locale.
     */
    public void sendPromoEmail() {
        String uriText =
                "mailto:author@mail.example" +
                        "?cc=team@mail.example" +
                        "&subject=" + Uri.encode(getString(R.string.stEmail_zapros_promokoda_)) +
                        "&body=" + Uri.encode(getString(R.string.stEmail_please_promokod));
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse(uriText));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "There are no email clients installed!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the tip for the current tipNumber (1..9) on the given button, then advances
     * tipNumber for the next call. If tipNumber is outside 1..9, appTitle keeps its previous
     * value; on the first call from onCreate that value is still null.
     */
    void cycleTip(Button tv) {
        if (SUM_tabl_vremen.tipNumber == 1)
            appTitle = getString(R.string.st_my_really_cool_app_1);
        if (SUM_tabl_vremen.tipNumber == 2)
            appTitle = getString(R.string.st_my_really_cool_app_2);
        if (SUM_tabl_vremen.tipNumber == 3)
            appTitle = getString(R.string.st_my_really_cool_app_3);
        if (SUM_tabl_vremen.tipNumber == 4)
            appTitle = getString(R.string.st_my_really_cool_app_4);
        if (SUM_tabl_vremen.tipNumber == 5)
            appTitle = getString(R.string.st_my_really_cool_app_5);
        if (SUM_tabl_vremen.tipNumber == 6)
            appTitle = getString(R.string.st_my_really_cool_app_6);
        if (SUM_tabl_vremen.tipNumber == 7)
            appTitle = getString(R.string.st_my_really_cool_app_7);
        if (SUM_tabl_vremen.tipNumber == 8)
            appTitle = getString(R.string.st_my_really_cool_app_8);
        if (SUM_tabl_vremen.tipNumber == 9)
            appTitle = getString(R.string.st_my_really_cool_app_9);
        // Wraps after tip 9: a call with 9 leaves tipNumber at 1. A value outside 1..9 is still
        // incremented.
        if (++SUM_tabl_vremen.tipNumber == 10) SUM_tabl_vremen.tipNumber = 1;
        // The tip goes through TenseHighlighter.applyMarkupCodes, and Html.fromHtml turns the
        // result into styled text for the button.
        tv.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(appTitle)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        englishTensesButton = findViewById(R.id.button_English_Tenses);
        // Puts a tip on the button at once and advances tipNumber. onResume may then overwrite
        // it.
        cycleTip(englishTensesButton);
        bigTableButton = findViewById(R.id.button_go_Big_Table_2);
        // The label's layout text is read back and rendered through Html.fromHtml, so any HTML
        // tags in it show as formatting; the same pattern repeats for the views below.
        bigTableButton.setText(Html.fromHtml(bigTableButton.getText().toString()));
        soundButton = findViewById(R.id.buttonSound);
        TextView tvP21 = findViewById(R.id.tv_pered_2_1);
        tvP21.setText(Html.fromHtml(tvP21.getText().toString()));
        TextView tvP31 = findViewById(R.id.tv_pered_3_1);
        tvP31.setText(Html.fromHtml(tvP31.getText().toString()));
        TextView tvSet2 = findViewById(R.id.tvHelp_and_Set2);
        tvSet2.setText(Html.fromHtml(tvSet2.getText().toString()));
        Button btnGTRS = findViewById(R.id.button_goto_to_PageRazrab);
        // Unlike the plain labels, this one also goes through applyMarkupCodes before HTML
        // rendering, as the tip text does.
        btnGTRS.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(btnGTRS.getText().toString())));
        bigTableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Goto_English_Tenses_Table_2.class));
            }
        });
        englishTensesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Goto_English_Tenses.class));
            }
        });
        btnGTRS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TenseHighlighter.openFirstAvailableLink("https://developer-site.example", "https://developer-site.example", getApplicationContext(), HELP.this);
            }
        });
        // Both the icon and the background are drawn as transparent ColorDrawables, so only the
        // title of the action bar shows.
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.stHelpAddition);
        actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.show();
        velocityButton = findViewById(R.id.buttonVelocity);
        pauseButton = findViewById(R.id.button_Pauza_mejdu_frazami);
        volumeButton = findViewById(R.id.button_Volume);
        // The three buttons are found first, because these update methods write through the fields
        // assigned just above.
        updateVelocityText();
        updatePauseText();
        updateVolumeText();
        // orientationButton and soundButton get their labels in onResume, which runs after
        // onCreate and again on every return to this screen.
        orientationButton = findViewById(R.id.buttonOrientation);
        Button btnF = findViewById(R.id.button_Formuly);
        btnF.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(btnF.getText().toString())));
        Button btnToBeToHave = findViewById(R.id.button_ToBeToHave);
        btnToBeToHave.setText(Html.fromHtml(TenseHighlighter.applyMarkupCodes(btnToBeToHave.getText().toString())));
        TextView tvZagolovok = findViewById(R.id.tvZagolovok1);
        // appTitle now holds the heading text and replaces the tip that cycleTip stored above; the
        // tip already shown on the button is not affected.
        appTitle = tvZagolovok.getText().toString();
        tvZagolovok.setText(Html.fromHtml(appTitle));
        Button btnEmailToWriter = findViewById(R.id.button_Email);
        btnEmailToWriter.setText(Html.fromHtml(btnEmailToWriter.getText().toString()));
        btnEmailToWriter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendErrorEmail();
            }
        });
        Button btnEmailZaprosPromokoda = findViewById(R.id.button_Email_Zapros_Promokoda);
        btnEmailZaprosPromokoda.setText(Html.fromHtml(btnEmailZaprosPromokoda.getText().toString()));
        btnEmailZaprosPromokoda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPromoEmail();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops all pending tip callbacks so the rotation stops while the screen is paused; the
        // next onResume either restarts the cycle from tip 1 or shows a random tip.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the sound label on each return; any soundMode other than 1 shows the plus
        // label.
        if (SUM_tabl_vremen.soundMode == 1)
            soundButton.setText(R.string.stSoundMinus);
        else soundButton.setText(R.string.stSoundPlus);

        // Picks the same label set as PerekluchitOrient, so the button matches the stored mode; a
        // mode outside 1..3 leaves the current text.
        double sd = getScreenDiagonal();
        if (sd < 4.1) {
            if (SUM_tabl_vremen.orientationMode == 1)
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien1_)));
            if (SUM_tabl_vremen.orientationMode == 2)
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien2_)));
            if (SUM_tabl_vremen.orientationMode == 3)
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien3_)));
        } else {
            if (SUM_tabl_vremen.orientationMode == 1)
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien1)));
            if (SUM_tabl_vremen.orientationMode == 2)
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien2)));
            if (SUM_tabl_vremen.orientationMode == 3)
                orientationButton.setText(Html.fromHtml(getString(R.string.stOrien3)));
        }

        // The counter lives in static shared state, so it counts visits across separate instances
        // of this screen.
        SUM_tabl_vremen.helpResumeCount++;

        // After the first few visits show one random tip; before that, cycle through all of them
        if (SUM_tabl_vremen.helpResumeCount > 3) {
            // Math.random() lies in [0,1), so the expression lies in [1,10) and the cast yields
            // 1..9; for example 0.5 gives 5.5, which becomes tip 5, and cycleTip then shows it at
            // once.
            SUM_tabl_vremen.tipNumber = (int) (Math.random() * 9 + 1);
            cycleTip(englishTensesButton);
        } else {
            // A new Handler is made on each resume; the callbacks of the previous one were removed
            // in onPause.
            handler = new Handler();
            // Starts the cycle at tip 1. Each callback shows the next tip, and the ninth callback
            // leaves tipNumber back at 1.
            SUM_tabl_vremen.tipNumber = 1;
            // Nine callbacks fire at 5.5, 11, and so on up to 49.5 seconds; until the first one
            // fires, the button keeps the tip it already shows.
            int delay = 5500;
            for(int i =1;i<=9;i++) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cycleTip(englishTensesButton);
                    }
                }, i*delay);
            }
        }
    }
}

/*
 * Polls on the Timer's thread. While speech is still playing, each tick does nothing. Once speech
 * has stopped, it posts the button reset to the Handler so the view is changed on the Handler's
 * thread.
 */
package top.torlaza.table;

import android.os.Handler;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

class HelpResetTask extends TimerTask {
    final SUM_tabl_vremen outer;
    final Handler handler;
    final Button button;
    final Timer timer;

    HelpResetTask(SUM_tabl_vremen outer, Handler handler, Button button, Timer timer) {
        this.outer = outer;
        this.handler = handler;
        this.button = button;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (!SpeechHelper.isSpeaking()) {
            handler.post(new HelpResetRunnable(this));
        }
    }
}

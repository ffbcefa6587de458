/*
 * Ties the Handler to the main looper whichever thread constructs it, and passes every message to
 * the given callback.
 */
package game;

import android.os.Handler;
import android.os.Looper;

/**
 * The game screen's Handler: the tasks and GameEvents send to it, and it hands each message to
 * the screen on the UI thread.
 */
public class GameListener extends Handler {

    public GameListener(Handler.Callback screen) {
        super(Looper.getMainLooper(), screen);
    }
}

/*
 * Lets a single UI action, code 401, through once all four flags allow it: armed, active, no
 * longer delayed and not blocked. Construction arms the gate, marks it delayed and schedules a
 * task one second later that clears the delay and tries to fire. After that, fire() posts the
 * action as soon as setActive(true) has been called, unless setBlocked(true) is in force. Posting
 * disarms the gate until reset() re-arms it.
 */
package app.web;

import android.os.Handler;

import com.quadaren.common.MainActivity;
import com.quadaren.common.module.WebViewActionHandler;

public class DelayGate {
    private static MainActivity activity = MainActivity.instance;
    private static WebViewActionHandler module = activity.getLoadingController();
    private static DelayGate instance;

    private Runnable hideTask = null;
    private Handler handler = null;

    private boolean armed = false;
    private boolean active = false;
    private boolean delayed = false;
    private boolean blocked = false;

    public DelayGate(){
        activity = MainActivity.instance;
        module = activity.getLoadingController();
        instance = this;
        // The gate starts delayed, so fire() posts nothing during the first second even if it is
        // made active at once.
        delayed = true;
        blocked = false;
        reset();
        hideTask =  new Runnable() {
            @Override
            public void run() {
                // The task works through the static instance, so it acts on whichever DelayGate
                // was constructed last.
                instance.delayed = false;
                instance.fire();
            }
        };
        // new Handler() binds to the constructing thread's Looper, so construction must run on a
        // thread that has one; the task later runs on that thread.
        handler = new Handler();
        handler.postDelayed(hideTask, 1000);
    }

    public void fire() {
        if (armed && active && !delayed && !blocked) {
            armed  = false;
            module.postUiAction(401);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public Runnable getTask() {
        return hideTask;
    }

    public boolean isActive() {
        return active;
    }

    public void reset(){
        armed = true;
        active = false;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

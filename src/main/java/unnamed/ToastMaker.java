package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's toasts.
 */
public class ToastMaker {
    /**
     * duration in milliseconds: long from 2 seconds up; kind is the caller's kind of message.
     */
    public static Toast makeText(Context context, String text, int duration, int kind) {
        return Toast.makeText(context, text, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}

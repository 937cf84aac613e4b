package rich;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the SDK's requests one after another on the main thread, after the caller has returned,
 * so that their results reach the app's callbacks on the main thread.
 */
public class AuthTask {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Task task) {
        HANDLER.post(task);
    }

    public abstract static class Task implements Runnable {
        public final Context context;
        public final RequestBuilder builder;

        public Task(Context context, RequestBuilder builder) {
            this.context = context;
            this.builder = builder;
        }
    }
}

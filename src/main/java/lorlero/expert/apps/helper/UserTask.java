package lorlero.expert.apps.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task run once like AsyncTask: onPreExecute on the calling (main) thread, doInBackground on a
 * pool thread, then onProgressUpdate and onPostExecute, or onCancelled after cancel, on the main
 * thread.
 */
public abstract class UserTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile Status status = Status.PENDING;
    private volatile boolean cancelled;
    private volatile Thread worker;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    /**
     * Starts the task; a task runs only once.
     */
    public final UserTask<Params, Progress, Result> execute(final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: it is " + status);
        }
        status = Status.RUNNING;
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                worker = Thread.currentThread();
                final Result result = doInBackground(params);
                worker = null;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                        status = Status.FINISHED;
                    }
                });
            }
        });
        return this;
    }

    /**
     * Delivers values to onProgressUpdate on the main thread, unless the task was cancelled.
     */
    protected final void publishProgress(final Progress... values) {
        if (!cancelled) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    /**
     * Marks the task cancelled, so onCancelled runs in place of onPostExecute, and interrupts the
     * background work when asked to.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        Thread running = worker;
        if (mayInterruptIfRunning && running != null) {
            running.interrupt();
        }
        return status != Status.FINISHED;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final Status getStatus() {
        return status;
    }
}

/*
 * Installs a process-wide default uncaught-exception handler that, on a crash, builds a text
 * description of the throwable and its cause chain. When Optimizely is started, it records that
 * description in the crash log and records an error metric. In every case it writes the
 * description to Optimizely's log, flushes events, and then passes the exception to the handler
 * that was the default before install. install chains to that earlier handler, and reuses an
 * existing instance instead of wrapping one inside another.
 */
package com.optimizely.crashreporting;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.optimizely.LogAndEvent.OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric;
import com.optimizely.Optimizely;

/**
 * Reports uncaught exceptions to Optimizely, then hands them on to the default handler that was
 * installed before it, if any.
 */
public class OptimizelyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Default handler seen at install time; null when none was set, in which case the exception
     * goes no further than this class.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    @NonNull
    private final Optimizely optimizely;

    private OptimizelyUncaughtExceptionHandler(@NonNull Optimizely optimizely,
                                               Thread.UncaughtExceptionHandler defaultHandler) {
        this.optimizely = optimizely;
        this.defaultHandler = defaultHandler;
    }

    /**
     * Describes a throwable, preceded by its causes, with the message and stack trace of each.
     *
     * @param t the throwable to describe
     * @return the description, or an empty string for a null throwable
     */
    private String describeThrowable(@Nullable Throwable t) {
        if (t == null) {
            return "";
        }

        // Causes are described first by recursion, so the deepest cause leads: E caused by C gives
        // C's message and frames, then E's.
        final String causeDescription = describeThrowable(t.getCause());
        final StringBuilder builder = new StringBuilder(causeDescription);

        builder.append(t.getLocalizedMessage());

        final StackTraceElement[] stackTrace = t.getStackTrace();
        if (stackTrace == null) {
            return "No Available Stack";
        }

        // Each frame follows the message on its own line.
        for (final StackTraceElement stackFrame : stackTrace) {
            String line = stackFrame.toString();
            builder.append("\n");
            builder.append(line);
        }

        return builder.toString();
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        String logBody = describeThrowable(ex);
        Class throwableClass = ex.getClass();
        String throwableClassName = throwableClass != null ? throwableClass.getSimpleName() : "Unknown";

        String threadName = thread.getName();
        // For thread "main" this gives "[main] " followed by the description.
        String extra = String.format("[%1$s] %2$s", threadName, logBody);

        assert extra != null;

        // The crash log and metric need Optimizely started and each manager present; the log and
        // flush below run regardless.
        if (optimizely.isStarted()) {
            if (optimizely.logManager != null) {
                optimizely.logManager.logCrash(throwableClassName, extra);
            }

            if (optimizely.timeSeriesEventsManager != null) {
                optimizely.timeSeriesEventsManager.recordMetric(OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric.ErrorOccurred);
            }
        }

        optimizely.log(true, threadName, "(ERROR) " + logBody);
        // Events are flushed before the earlier handler runs, since that handler may end the
        // process.
        Optimizely.flushEvents();

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    @NonNull
    public static OptimizelyUncaughtExceptionHandler install(@NonNull Optimizely optimizely) {
        @Nullable
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

        OptimizelyUncaughtExceptionHandler ret;
        // Reusing an installed instance keeps repeated calls from logging each crash twice; the
        // given optimizely is then ignored.
        if (!(currentHandler instanceof OptimizelyUncaughtExceptionHandler)) {
            ret = new OptimizelyUncaughtExceptionHandler(optimizely, currentHandler);
            Thread.setDefaultUncaughtExceptionHandler(ret);
        } else {
            ret = (OptimizelyUncaughtExceptionHandler) currentHandler;
        }

        return ret;
    }
}

package com.optimizely;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.JsonObject;
import com.optimizely.Assets.OptimizelyAssets;
import com.optimizely.Audiences.DimensionsEvaluatorFactory;
import com.optimizely.Audiences.OptimizelyAudiencesManager;
import com.optimizely.CodeBlocks.OptimizelyCodeBlocks;
import com.optimizely.Core.OptimizelyBucketing;
import com.optimizely.Core.OptimizelyData;
import com.optimizely.Core.OptimizelyUtils;
import com.optimizely.Editor.OptimizelyFieldsLoaderTask;
import com.optimizely.JSON.OptimizelyExperiment;
import com.optimizely.LogAndEvent.OptimizelyDataStore;
import com.optimizely.LogAndEvent.OptimizelyEventsManager;
import com.optimizely.LogAndEvent.SendEventsHandler;
import com.optimizely.LogAndEvent.OptimizelyLogManager;
import com.optimizely.LogAndEvent.OptimizelyTimeSeriesEventsManager;
import com.optimizely.LogAndEvent.OptimizelyTimeSeriesEventsManager$CompletionHandler;
import com.optimizely.LogAndEvent.OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric;
import com.optimizely.LogAndEvent.Result;
import com.optimizely.Network.LoggingInterceptor;
import com.optimizely.Network.OptimizelyDownloader;
import com.optimizely.Network.OptimizelyNetworkResult;
import com.optimizely.Network.OptimizelyPreRunActions;
import com.optimizely.Network.OptimizelyScreenshot;
import com.optimizely.Network.OptimizelySocket;
import com.optimizely.Network.Socket.Listeners.AssetListener;
import com.optimizely.Network.Socket.Listeners.ChangeVariationListener;
import com.optimizely.Network.Socket.Listeners.CodeBlockListener;
import com.optimizely.Network.Socket.Listeners.DeviceInfoListener;
import com.optimizely.Network.Socket.Listeners.EditorClearChangesListener;
import com.optimizely.Network.Socket.Listeners.FontsListener;
import com.optimizely.Network.Socket.Listeners.NoOpListener;
import com.optimizely.Network.Socket.Listeners.RegisterCodeBlockListener;
import com.optimizely.Network.Socket.Listeners.RegisterVariableListener;
import com.optimizely.Network.Socket.Listeners.ScreenshotListener;
import com.optimizely.Network.Socket.Listeners.StartPreviewListener;
import com.optimizely.Network.Socket.Listeners.VariableListener;
import com.optimizely.Network.Socket.Listeners.ViewListener;
import com.optimizely.Network.Socket.Listeners.ViewPropertyListener;
import com.optimizely.Network.Socket.Listeners.ViewsHierarchyListener;
import com.optimizely.Network.websocket.WebSocket;
import com.optimizely.Network.websocket.WebSocketConnection;
import com.optimizely.Network.websocket.WebSocketException;
import com.optimizely.Network.websocket.WebSocketOptions;
import com.optimizely.Preview.OptimizelyPreview;
import com.optimizely.Preview.PreviewFloatingActionButton;
import com.optimizely.Variable.OptimizelyVariables;
import com.optimizely.View.ActiveChangesStack;
import com.optimizely.View.GoalHandler;
import com.optimizely.View.OptimizelyViews;
import com.optimizely.View.idmanager.OptimizelyIdManager;
import com.optimizely.crashreporting.OptimizelyUncaughtExceptionHandler;
import com.optimizely.fonts.OptimizelyFontAnalyzer;
import com.optimizely.fonts.OptimizelyFontsManager;
import com.optimizely.integration.IntegrationEventsDispatcher;
import com.optimizely.integration.OptimizelyEventListener;
import com.optimizely.integration.OptimizelyExperimentData;
import com.optimizely.integration.PluginRegistry;
import com.optimizely.utils.OptimizelyLogBuffer;
import com.optimizely.utils.OptimizelySDKVerifier;
import com.optimizely.utils.OptimizelyThreadPoolExecutor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Process-wide SDK singleton. Every static entry point goes through getInstance(), which creates
 * the instance on first use, so those calls work before initialize(). Fields built in start()
 * (views, eventsManager, socket, handlers) stay null until start() runs.
 */
public class Optimizely {

    /**
     * Scheduled flush body: flushes the time series, log and event stores. In NORMAL mode, with
     * the network timer off and refresh on, it also resets data.
     */
    @NonNull
    public final Runnable flushTask = new Optimizely$5(this);
    /**
     * True when assertions are disabled for this class.
     */
    public static final boolean $assertionsOff = !Optimizely.class.desiredAssertionStatus();
    /**
     * Created lazily by getInstance() and never set back to null in this class.
     */
    @Nullable
    static Optimizely instance;
    /**
     * The preview data
     */
    public OptimizelyPreview preview;
    /**
     * The time interval to wait before auto downloading data from the network. Default is 120000ms.
     */
    long networkTimerIntervalMs = 120 * 1000;
    /**
     * Defaults to 2000.
     */
    public int connectTimeout = 2000;
    /**
     * Defaults to true.
     */
    public boolean enabledByDefault = true;
    /**
     * The context
     */
    public Context context;
    /**
     * OptimizelyDataStore
     */
    OptimizelyDataStore dataStore;
    public OptimizelyAssets assets;
    public OptimizelyFontsManager fontsManager;
    public OptimizelyAudiencesManager audiencesManager;
    @Nullable
    public OptimizelyLogBuffer logBuffer;
    /**
     * The application
     */
    @NonNull
    public Application application;
    /**
     * The part after "~" in the API token, set in start(). While it is null, getProjectId()
     * returns an empty string.
     */
    String projectId;
    /**
     * Cached user ID: the PPID if one is stored, otherwise a generated UUID.
     */
    @Nullable
    String userId;
    /**
     * The optimizely data object
     */
    public OptimizelyData data;
    public OptimizelyDownloader downloader;
    public OptimizelyEventsManager eventsManager;
    public OptimizelyLogManager logManager;
    public OptimizelyTimeSeriesEventsManager timeSeriesEventsManager;
    public OptimizelyViews views;
    public OptimizelyScreenshot screenshot;
    public String apiToken;
    /**
     * The running mode for the SDK
     */
    Optimizely$OptimizelyRunningMode runningMode;
    OptimizelySocket socket;
    @NonNull
    public OptimizelyCodeBlocks codeBlocks;
    /**
     * Flag to determine if the editor listeners are registered in edit mode. Defaults to true.
     */
    public boolean editorListenersEnabled = true;
    @NonNull
    public OptimizelyVariables variables;
    public Handler handler;
    public OptimizelyIdManager idManager;
    @NonNull
    public IntegrationEventsDispatcher eventsDispatcher;
    @NonNull
    PluginRegistry pluginRegistry;
    /**
     * Moves NOT_STARTED to STARTING in start(), then STARTING to STARTED in finishStart() on
     * success. stop() sets it back to NOT_STARTED.
     */
    Optimizely$OptimizelyStartState startState;
    /**
     * Flag to determine if networkTimer is enabled. Defaults false.
     */
    boolean networkTimerEnabled = false;
    /**
     * Flag to determine if data is reset on flush while the network timer is disabled. Defaults true.
     */
    boolean refreshEnabled = true;
    /**
     * Whether the Optimizely SDK is enabled. Cleared by disable().
     */
    private boolean featureEnabled = true;
    /**
     * The timer handler
     */
    Handler timerHandler;
    /**
     * Optimizely SharedPreferences
     */
    SharedPreferences preferences;
    /**
     * Flag to determine whether to enable verbose logging. Defaults to false.
     */
    boolean verboseLogging;
    /**
     * Added to httpClient's network interceptors only if it is set before start() builds the
     * client.
     */
    @Nullable
    private LoggingInterceptor loggingInterceptor;
    /**
     * If already set before start(), start() keeps it as is and applies neither the protocol list
     * nor the interceptor.
     */
    public OkHttpClient httpClient;
    private boolean startupEnabled = true;

    /**
     * Only getInstance() constructs this. Parts that need no Application are built here; the rest
     * wait for start().
     */
    private Optimizely() {
        runningMode = Optimizely$OptimizelyRunningMode.NORMAL;
        startState = Optimizely$OptimizelyStartState.NOT_STARTED;

        data = new OptimizelyData(this, new OptimizelyBucketing(this));
        codeBlocks = new OptimizelyCodeBlocks(this);
        variables = new OptimizelyVariables(this);
        idManager = new OptimizelyIdManager(this);
        eventsDispatcher = new IntegrationEventsDispatcher(this);
        pluginRegistry = new PluginRegistry(this);
    }

    /**
     * Flushes outstanding events immediately.
     */
    public static void flushEvents() {

        final Optimizely optimizely = Optimizely.getInstance();

        // Nothing is flushed before start(). STARTING counts as started, so a flush can run while
        // the data file is still downloading.
        if (!optimizely.isStarted()) {
            return;
        }

        // Flush Time Series
        if (optimizely.timeSeriesEventsManager != null) {
            final OptimizelyTimeSeriesEventsManager timeSeriesEventsManager = optimizely.timeSeriesEventsManager;
            final Result result = new Result<>();
            timeSeriesEventsManager.dataStore.load("optimizely_time_series_events").addHandler(new OptimizelyTimeSeriesEventsManager$CompletionHandler(timeSeriesEventsManager, result));
        }

        // Flush Log Manager
        if (optimizely.logManager != null) {
            optimizely.logManager.flush();
        }

        // Flush Events Manager
        if (Optimizely.getRunningMode() == Optimizely$OptimizelyRunningMode.NORMAL && optimizely.eventsManager != null) {
            // Event flushing runs only in NORMAL mode and is skipped in edit and preview modes.
            final OptimizelyEventsManager eventsManager = optimizely.eventsManager;
            final Result result = new Result<>();
            // While a flush is already running, the result is resolved at once instead of loading
            // the same store a second time.
            if (eventsManager.eventTask != null) {
                result.complete(true, null);
            } else {
                eventsManager.dataStore.load("optimizely_events").addHandler(new SendEventsHandler(eventsManager, result));
            }
        }
    }

    /**
     * Returns the current running mode of the SDK.
     *
     * @return the current running mode of the SDK
     */
    public static Optimizely$OptimizelyRunningMode getRunningMode() {
        // Creates the singleton if needed, so this returns NORMAL before initialize().
        return getInstance().runningMode;
    }

    /**
     * The singleton instance of the Optimizely SDK
     *
     * @return the singleton instance of the Optimizely SDK
     */
    @NonNull
    private static synchronized Optimizely getInstance() {

        Optimizely optimizely;

        // The synchronized method makes concurrent first calls share one instance.
        if (instance != null) {

            optimizely = instance;

        } else {

            optimizely = new Optimizely();
            instance = optimizely;
        }

        return optimizely;
    }

    /**
     * Initializes the Optimizely SDK.
     *
     * @param apiToken    The API token
     * @param application The application
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void initialize(@NonNull final String apiToken, @NonNull final Application application) {

        final Optimizely optimizely = Optimizely.getInstance();

        // Repeat calls do nothing once the state has left NOT_STARTED. The boolean result is
        // dropped, so an invalid token or unsupported API level shows only in the log.
        optimizely.start(apiToken, application);
    }

    /**
     * Sets whether or not to enable verbose logging. When set to true, the logger will print debug statements. This is false by default.
     *
     * @param verboseLogging true to enable verbose logging, false to disable it
     */
    public static void setVerboseLogging(final boolean verboseLogging) {

        final Optimizely optimizely = Optimizely.getInstance();

        // Also read by log(): in PREVIEW mode messages print even when this is false, and
        // startPreviewMode() forces it to true.
        optimizely.verboseLogging = verboseLogging;
    }

    /**
     * Returns the experiment data.
     *
     * @return the experiment data
     */
    @NonNull
    public static Map<String, OptimizelyExperimentData> getExperimentData() {

        // Always a new map, empty when there is no data. It holds only active experiments whose
        // state is not the disabled state string, keyed by experiment ID.
        final Map<String, OptimizelyExperimentData> data =  new HashMap<>();

        final Optimizely optimizely = Optimizely.getInstance();

        final OptimizelyData optimizelyData = optimizely.data;

        if (optimizelyData == null) {
            return data;
        }

        final Map<String, OptimizelyExperiment> optimizelyExperiments = optimizelyData.experiments;

        // Experiments that map to null are skipped.
        for (final String id : optimizelyExperiments.keySet()) {

            final OptimizelyExperiment optimizelyExperiment = optimizelyExperiments.get(id);

            if (optimizelyExperiment == null) {
                continue;
            }

            final OptimizelyExperimentData optimizelyExperimentData = IntegrationEventsDispatcher.createExperimentData(optimizelyData, optimizelyExperiment);

            // The state is compared by string value.
            if (optimizelyExperimentData.active && !optimizelyExperimentData.state.equals("optimizelyExperimentDataStateDisabled")) {
                data.put(id, optimizelyExperimentData);
            }
        }

        return data;
    }

    /**
     * Allows external code to set the custom attributes.
     *
     * @param attribute the custom attribute to add
     * @param value     the value of the custom attribute to add. Set to null to remove attribute.
     */
    public static void setAttribute(@NonNull final String attribute, @Nullable final String value) {

        final Optimizely optimizely = Optimizely.getInstance();

        if (optimizely.data == null) {
            return;
        }

        final OptimizelyData data = optimizely.data;

        // A null value removes the attribute instead of storing null.
        if (value != null) {
            data.attributes.put(attribute, value);
        } else {
            data.attributes.remove(attribute);
        }
    }

    /**
     * Resets all A/B test data and re-downloads data forcefully.
     */
    @SuppressWarnings("unused")
    public static void resetData() {

        final Optimizely optimizely = Optimizely.getInstance();

        if (optimizely.data == null) {
            return;
        }

        final OptimizelyData data = optimizely.data;

        // Refresh Data only if Optimizely is started and not running in edit mode
        if (!data.optimizely.isStarted() || data.optimizely.isEditMode()) {
            return;
        }

        // All three bucket maps and the experiment map are emptied before loadData(true), so none
        // of their previous entries remain.
        final OptimizelyBucketing bucketing = data.bucketing;
        bucketing.experimentBuckets.clear();
        bucketing.variationBuckets.clear();
        bucketing.cachedBuckets.clear();

        data.experiments.clear();

        data.loadData(true);
    }

    /**
     * Adds an integration event listener for activated experiments.
     *
     * @param optimizelyEventListener the event listener
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static void addEventListener(@NonNull final OptimizelyEventListener optimizelyEventListener) {

        final Optimizely optimizely = Optimizely.getInstance();

        IntegrationEventsDispatcher integrationEventsDispatcher = optimizely.eventsDispatcher;

        // The listener list stays locked for the whole scan-and-add, so two concurrent adds cannot
        // both find the listener missing. Listeners are held weakly: the caller must keep a strong
        // reference, or a later scan drops the entry.
        synchronized (integrationEventsDispatcher.listeners) {

            boolean exists = false;

            final Iterator<WeakReference<OptimizelyEventListener>> iterator = integrationEventsDispatcher.listeners.iterator();

            while (iterator.hasNext()) {

                final WeakReference<OptimizelyEventListener> weakReference = iterator.next();

                // Null entries are skipped but not removed.
                if (weakReference == null) {
                    continue;
                }

                final OptimizelyEventListener eventListener = weakReference.get();

                // Entries whose listener has been collected are pruned during the scan.
                if (eventListener == null) {
                    /* garbage collection */
                    iterator.remove();
                } else if (eventListener.equals(optimizelyEventListener)) {
                    exists = true;
                }
            }

            if (!exists) {

                // Duplicates are judged by equals(), so adding the same listener twice has no
                // effect.
                integrationEventsDispatcher.listeners.add(new WeakReference<>(optimizelyEventListener));

                // A listener added after a successful start gets onOptimizelyStarted() right away,
                // because the dispatcher has already sent its start notification.
                if (integrationEventsDispatcher.started && integrationEventsDispatcher.failureMessage == null) {
                    optimizelyEventListener.onOptimizelyStarted();
                }
            }
        }
    }

    /**
     * Notifies Optimizely of the current view.
     *
     * @param viewId the view ID
     */
    @SuppressWarnings("unused")
    public static void trackView(@Nullable final String viewId) {

        // A null view ID is ignored. Other calls require start() to have run, since views is
        // created only there.
        if (viewId == null) {
            return;
        }

        Optimizely.getInstance().views.viewTracker.trackView(viewId);
    }

    /**
     * Sends a message to the editor.
     *
     * @param msg the message to be sent
     * @return true if the message has been sent, false otherwise
     */
    public final boolean sendMessage(@NonNull final Map<String, Object> msg) {

        // Returns false for a null socket or an exception from send. An
        // IllegalStateException drops back to NORMAL mode and stops the SDK.
        boolean sent = false;

        if (socket == null) {

            log(true, "Optimizely Logging", "Tried to send message when the socket is not ready. Check your network connection and try entering edit mode again.");

            return sent;
        }

        try {

            socket.send(msg);

        } catch (final NullPointerException e) {

            log(true, "Optimizely Logging", "Tried to send message when the socket is not ready. Check your network connection and try entering edit mode again.");

            return sent;

        } catch (final IllegalStateException e) {

            log(true, "Optimizely Logging", "Socket closed due to inactivity. Restart your app and" +
                    "re-enter edit mode when you're ready to continue editing.");

            // Leaving EDIT makes isEditMode() false and re-enables NORMAL-only paths such as event
            // flushing.
            runningMode = Optimizely$OptimizelyRunningMode.NORMAL;

            stop();

            return sent;
        }

        sent = true;

        return sent;
    }

    /**
     * Sends a message to the editor.
     *
     * @param msg the message to be sent
     * @return true if the message has been sent, false otherwise
     */
    public final boolean sendMessage(@NonNull final JsonObject msg) {

        // Same contract as the Map overload.
        boolean sent = false;

        if (socket == null) {

            log(true, "Optimizely Logging", "Tried to send message when the socket is not ready. Check your network connection and try entering edit mode again.");

            return sent;
        }

        try {

            socket.send(msg);

        } catch (final NullPointerException e) {

            log(true, "Optimizely Logging", "Tried to send message when the socket is not ready. Check your network connection and try entering edit mode again.");

            return sent;

        } catch (final IllegalStateException e) {

            log(true, "Optimizely Logging", "Socket closed due to inactivity. Restart your app and" +
                    "re-enter edit mode when you're ready to continue editing.");

            runningMode = Optimizely$OptimizelyRunningMode.NORMAL;

            stop();

            return sent;
        }

        sent = true;

        return sent;
    }

    /**
     * Flushes the editor socket.
     */
    public final void flushSocket() {

        // A null socket is only logged.
        if (socket == null) {

            log(true, "Optimizely Logging", "Tried to send message on null socket");

        } else {

            socket.flush();
        }
    }

    /**
     * Sends all messages being buffered.
     */
    public final void sendMessages() {

        // Unlike sendMessage(), an IOException here is logged without changing the mode or
        // stopping.
        if (socket == null) {

            log(true, "Optimizely Logging", "Tried to send message when the socket is not ready. Check your network connection and try entering edit mode again.");

            return;
        }

        try {

            socket.sendBuffered();

        } catch (final IOException e) {

            log(true, "Optimizely Logging", "Error sending messages " + e.getLocalizedMessage());

        } catch (final NullPointerException e) {

            log(true, "Optimizely Logging", "Tried to send message when the socket is not ready. Check your network connection and try entering edit mode again.");

        } catch (final IllegalStateException e) {

            log(true, "Optimizely Logging", "Socket closed due to inactivity. Restart your app and" +
                    "re-enter edit mode when you're ready to continue editing.");

            runningMode = Optimizely$OptimizelyRunningMode.NORMAL;

            stop();
        }
    }

    /**
     * Logs and buffers a message to the Optimizely Logger.
     *
     * @param tag   the tag for the logs
     * @param text  the log message
     * @param args  optional arguments
     */
    public final void logAndBuffer(@NonNull final String tag, @NonNull final String text, @NonNull final Object... args) {

        // text is a format string, so a literal percent sign must be written "%%" or formatting
        // throws.
        final String logMessage = String.format(text, args);

        // logBuffer exists only after preview data loads in startPreviewMode(). Outside that, only
        // the log() call below has any effect.
        if (logBuffer != null) {

            final OptimizelyLogBuffer buffer = logBuffer;

            final String formattedLogMessage = String.format("[%s] %s", tag, logMessage);

            // Ring buffer of the last 100 messages
            buffer.messageLock.writeLock().lock();
            // Ring buffer with a fixed modulus of 100: index 99 wraps to 0 and overwrites the
            // oldest entry. The array must hold at least 100 slots.
            buffer.messages[buffer.messageIndex] = formattedLogMessage;
            buffer.messageIndex = (buffer.messageIndex + 1) % 100;
            buffer.messageLock.writeLock().unlock();
        }

        // Buffering above always happens, but this debug line prints only with verbose logging or
        // in PREVIEW mode.
        log(false, tag, text, args);
    }

    /**
     * Logs a debug message to the Optimizely Logger.
     *
     * @param tag   the tag for the logs
     * @param text  the log message
     * @param args  optional arguments
     */
    @SuppressWarnings("unused")
    public final void logDebug(@NonNull final String tag, @NonNull final String text, @NonNull final Object... args) {

        log(false, tag, text, args);
    }

    /**
     * Logs a message to the Optimizely Logger.
     *
     * @param useErrorLogLevel sets if the log level will be set to error or debug
     * @param tag              the tag for the logs
     * @param text             the log message
     * @param args             optional arguments
     */
    public final void log(final boolean useErrorLogLevel, @NonNull final String tag, @NonNull final String text, @NonNull final Object... args) {

        // Nothing is printed unless verbose logging is on or the mode is PREVIEW. The error ring
        // buffer also fills only past this check.
        if (!verboseLogging && Optimizely.getInstance().runningMode != Optimizely$OptimizelyRunningMode.PREVIEW) {
            return;
        }

        // Example: tag "PPID" with text "Context can't be null." gives "[PPID] Context can't be
        // null.".
        final String logMessage = String.format(text, args);
        final String formattedLogMessage = String.format("[%1$s] %2$s", tag, logMessage);

        if (useErrorLogLevel) {

            Log.e("Optimizely Logging", formattedLogMessage);

            if (logBuffer != null) {

                final OptimizelyLogBuffer buffer = logBuffer;

                // Ring buffer of the last 100 errors
                buffer.errorLock.writeLock().lock();
                buffer.errorMessages[buffer.errorIndex] = formattedLogMessage;
                buffer.errorIndex = (buffer.errorIndex + 1) % 100;
                buffer.errorLock.writeLock().unlock();
            }

        } else {

            Log.d("Optimizely Logging", formattedLogMessage);
        }
    }

    /**
     * Returns false for an unsupported API level, a malformed token, or cancellation by the
     * pre-run check. It returns true when already started or when startup proceeds. Download
     * success arrives later through finishStart().
     */
    @SuppressWarnings("all")
    private boolean start(@NonNull final String apiToken, @NonNull final Application application) {

        // check SDK compatibility
        if (!isSdkSupported()) {

            Log.e("Optimizely Logging","Not initializing OptimizelySDK as this Android API Version is not supported.");

            return false;
        }

        // Only NOT_STARTED goes on. Because stop() resets the state, start() can run again after a
        // stop.
        if (startState != Optimizely$OptimizelyStartState.NOT_STARTED) {

            // Start can not be called more than once
            return true;
        }

        this.application = application;
        this.context = application;

        // From here on, isStarted() returns true.
        startState = Optimizely$OptimizelyStartState.STARTING;

        // The token must split into exactly two parts: "abc~123" gives project ID "123". Java's
        // split drops trailing empty parts, so "abc~" yields one part and is rejected.
        final String[] tokens = apiToken.split("~");

        boolean isValidApiToken = true;

        if (tokens.length != 2) {

            logDebug("Optimizely Logging", "Invalid Optimizely API Token");

            isValidApiToken = false;
        }

        if (!isValidApiToken) {
            startState = Optimizely$OptimizelyStartState.NOT_STARTED;
            return false;
        }

        this.apiToken = apiToken;

        this.projectId = String.valueOf(tokens[1]);

        // Create a handler for the calling thread, preparing a looper if the thread has none.
        try {

            // new Handler() binds to the calling thread's Looper and throws if the thread has
            // none.
            this.handler = new Handler();

        } catch (final RuntimeException e) {

            // Reached only when the thread had no Looper, so prepare() will not find one already
            // there.
            Looper.prepare();

            this.handler = new Handler();
        }

        // Create OkHttpClient
        if (httpClient == null) {

            httpClient = new OkHttpClient();

            // HTTP/1.1 must stay in the list; OkHttp rejects a protocol list without it.
            httpClient.setProtocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));

            if (loggingInterceptor != null) {
                httpClient.networkInterceptors().add(loggingInterceptor);
            }
        }

        // The data store comes first because the three managers below take it. The screenshot is
        // built before views, which receives it.
        this.dataStore = new OptimizelyDataStore(this);
        this.downloader = new OptimizelyDownloader(this);
        this.timeSeriesEventsManager = new OptimizelyTimeSeriesEventsManager(this, this.dataStore);
        this.eventsManager = new OptimizelyEventsManager(this, this.dataStore, OptimizelyThreadPoolExecutor.getExecutor());
        this.logManager = new OptimizelyLogManager(this, this.dataStore, OptimizelyThreadPoolExecutor.getExecutor());
        this.screenshot = new OptimizelyScreenshot(this);
        this.views = new OptimizelyViews(application, this, new GoalHandler(this), this.screenshot, new ActiveChangesStack(this));
        this.preview = new OptimizelyPreview(this);
        // Assets use a separate OkHttpClient, so httpClient's protocols and interceptor do not
        // apply to them.
        this.assets = new OptimizelyAssets(this, new OkHttpClient());
        this.fontsManager = new OptimizelyFontsManager(this, new OptimizelyFontAnalyzer(this));
        this.audiencesManager = new OptimizelyAudiencesManager(this, new DimensionsEvaluatorFactory(this));

        // Registered on every start() that gets this far.
        OptimizelyUncaughtExceptionHandler.install(this);

        // SDK verification is skipped while offline.
        if (!(OptimizelyUtils.isOffline(application))) {

            OptimizelySDKVerifier.verify(getProjectId(), Build.getSdkVersion(), this);
        }

        // Run the setupModeFlags Task first
        // This will determine whether or not Optimizely is running in edit or preview mode.
        final Optimizely$SetupModeFlagsTask setupModeFlagsTask = new Optimizely$SetupModeFlagsTask(this);

        // The task runs on the executor, but get() blocks start() until it finishes. That settles
        // runningMode before the branch below, and the calling thread waits for the preferences
        // read.
        setupModeFlagsTask.executeOnExecutor(OptimizelyThreadPoolExecutor.getExecutor());

        try {

            setupModeFlagsTask.get();

        } catch (final Exception e) {

            // On failure, runningMode stays whatever the task had set, NORMAL if it set nothing.
            log(true, "Optimizely Logging", "Error running async task setupModeFlags. This means we wont get into edit or preview mode. Error: " + e.getLocalizedMessage());
        }

        // The edit path skips data loading, the download, the network timer and the pre-run check.
        // finishStart() is not called here, so startState stays STARTING.
        if (runningMode == Optimizely$OptimizelyRunningMode.EDIT) {

            // Activate the PreviewFloatingActionButton
            PreviewFloatingActionButton.activate(this);

            // All listeners are added before the connection is opened below.
            socket = new OptimizelySocket(this.apiToken, OptimizelyUtils.getDeviceId(), this);

            // listeners that are always available
            socket.addListener("getAll", new DeviceInfoListener(this));

            // With editor listeners off, only device info, variation, code block, variable and
            // preview listeners are registered.
            if (editorListenersEnabled) {

                socket.addListener("getAll", new EditorClearChangesListener(this));
                socket.addListener("getAll", new ViewsHierarchyListener(this.views, this));

                if (this.screenshot != null) {
                    socket.addListener("getAll", new ScreenshotListener(this.screenshot));
                }

                socket.addListener("getView", new ViewListener(this.views, this));
                socket.addListener("setViewProperty", new ViewPropertyListener(this.views, this));
                socket.addListener("getScreenshot", new ScreenshotListener(this.screenshot));
                socket.addListener("highlightView", new NoOpListener());
                socket.addListener("getAll", new AssetListener(this.assets));
                socket.addListener("getAll", new FontsListener(this));
            }

            socket.addListener("changeVariation", new ChangeVariationListener(this.views, this.codeBlocks, this.variables, this));
            socket.addListener("getAll", new CodeBlockListener(this.codeBlocks));
            socket.addListener("getAll", new VariableListener(this.variables));
            socket.addListener("setCodeTest", new RegisterCodeBlockListener(this.codeBlocks, this));
            socket.addListener("setVariable", new RegisterVariableListener(this.variables, this));
            socket.addListener("startPreview", new StartPreviewListener(this));

            // Connect the editor socket
            final OptimizelySocket optimizelySocket = socket;

            // Connects only when no connection object exists. A failure resets it to null so a
            // later attempt can connect again.
            if (optimizelySocket.connection == null) {

                try {

                    optimizelySocket.connection = new WebSocketConnection(optimizelySocket.optimizely);

                    final WebSocketOptions options = new WebSocketOptions();
                    // 5000 ms connect timeout for the editor socket, separate from the
                    // connectTimeout field.
                    options.socketConnectTimeout = 5000;

                    final WebSocket connection = optimizelySocket.connection;
                    final String path = String.format("socket/device?token=%s&device_id=%s", optimizelySocket.token, optimizelySocket.deviceId);

                    connection.connect(new URI(String.format("%s/%s", "https://ws.example", path)), optimizelySocket, options);

                } catch (final WebSocketException e) {

                    optimizelySocket.optimizely.logDebug("OptimizelySocket", "Failed to connect to socket server with error %1$s", e.getLocalizedMessage());
                    optimizelySocket.connection = null;

                } catch (final URISyntaxException e) {

                    optimizelySocket.optimizely.logDebug("OptimizelySocket", "Invalid URI format: %1$s", e.getLocalizedMessage());
                    optimizelySocket.connection = null;
                }

            } else {

                optimizelySocket.optimizely.logDebug("OptimizelySocket", "Socket is already connected");
            }

            // Load editable fields
            new OptimizelyFieldsLoaderTask(this).executeOnExecutor(OptimizelyThreadPoolExecutor.getExecutor());

            eventsDispatcher.notifyEditModeStarted();

        } else {

            // If preview data fails to load, startPreviewMode() switches back to NORMAL and
            // startup continues as normal.
            if (runningMode == Optimizely$OptimizelyRunningMode.PREVIEW) {

                startPreviewMode();
            }

            // The result is passed to Optimizely$3 and decides whether a failed download can still
            // count as a successful start. When true, the SDK stops waiting for the data file
            // here.
            final boolean refreshOverridesStale = data.loadData(false);

            if (refreshOverridesStale) {
                data.waitingForDataFile = false;
            }

            // The timer is armed before the pre-run check. If that check cancels, stop() removes
            // the pending timer callback.
            startNetworkTimer();

            // Start of the WaitForDataFile measurement, taken after local data loads and the timer
            // is armed.
            final Long startTime = System.currentTimeMillis();

            // A cancelled start returns state to NOT_STARTED through stop() and tells listeners
            // the start failed.
            if (!OptimizelyPreRunActions.shouldStart(this)) {

                Log.w("Optimizely Logging", "Start was cancelled by action endpoint check");
                stop();
                eventsDispatcher.notifyStartFailed("Optimizely start was cancelled by the kill switch");

                return false;
            }

            final OptimizelyNetworkResult dataLoadedResultHandler = new Optimizely$3(this, startTime, refreshOverridesStale);

            // The outcome reaches finishStart() through Optimizely$3.
            this.data.downloadData(dataLoadedResultHandler, true);
        }

        return true;
    }

    /**
     * Completes the start sequence once the data file download has finished.
     *
     * @param optimizely the Optimizely instance
     * @param success    whether Optimizely could start
     */
    static void finishStart(final Optimizely optimizely, final boolean success) {

        // Called when the start-up download finishes. Clears the waiting flag on both success and
        // failure.
        optimizely.data.waitingForDataFile = false;

        if (success) {

            optimizely.startState = Optimizely$OptimizelyStartState.STARTED;

            Log.v("Optimizely Logging", "Optimizely SDK version " + Build.getSdkVersion() + " started");
            Log.v("Optimizely Logging", String.format("Running in %s mode.", optimizely.runningMode));

            if (!optimizely.verboseLogging) {
                Log.v("Optimizely Logging", "Set verboseLogging(true) to see debug output");
            }

            // timeSeriesEventsManager is created in start(), so this runs only after start().
            optimizely.timeSeriesEventsManager.recordMetric(OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric.StartSuccess);

            optimizely.eventsDispatcher.notifyStarted();

            // Plugin
            optimizely.pluginRegistry.loadPlugins();
            // Plugins load and start only after listeners have been notified of the start.
            optimizely.pluginRegistry.startPlugins();

        } else {

            optimizely.timeSeriesEventsManager.recordMetric(OptimizelyTimeSeriesEventsManager$OptimizelyTimeSeriesMetric.StartFailed);

            Log.e("Optimizely Logging", "Optimizely failed to start because it could not download the data file.");

            optimizely.eventsDispatcher.notifyStartFailed("Optimizely failed to start because it could not download the data file.");

            if (!optimizely.verboseLogging) {
                Log.e("Optimizely Logging", "Set verboseLogging(true) to see debug output");
            }

            // One more download with no callback is started before stop(), so its result never
            // changes startState.
            optimizely.data.downloadData(null, false);

            optimizely.stop();
        }
    }

    @SuppressWarnings("NumericOverflow")
    private static boolean isSdkSupported() {

        try {

            // ICE_CREAM_SANDWICH is API level 14. Below it, start() returns false before changing
            // any state.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                // SDK is supported
                return true;

            } else {

                return false;
            }

        } catch (final Exception e) {

            return false;
        }
    }

    /**
     * Stops running Optimizely
     */
    public final void stop() {

        // The state is reset before cleanup, so isStarted() is false even if cleanup throws. The
        // editor socket and managers are left as they are.
        this.startState = Optimizely$OptimizelyStartState.NOT_STARTED;

        try {

            // views is null if stop() runs before start(). That exception is caught below and only
            // logged.
            final OptimizelyViews views = this.views;

            if (views.activity != null) {

                final Application application = views.activity.getApplication();

                if (application != null) {
                    application.unregisterActivityLifecycleCallbacks(views.lifecycleCallbacks);
                }
            }

            if (this.handler != null) {
                // A null token removes every queued callback and message on the handler.
                this.handler.removeCallbacksAndMessages(null);
            }

            if (this.timerHandler != null) {
                this.timerHandler.removeCallbacksAndMessages(null);
            }

        } catch (final Exception e) {

            log(true, "Stop Optimizely", "Failed to stop with error %s", e.getLocalizedMessage());
        }
    }

    /**
     * Start Preview Mode. Configures all enabled experiment/variation combos that are stored in preview storage.
     */
    private void startPreviewMode() {

        // Preview always logs, whatever setVerboseLogging() was given.
        verboseLogging = true;

        boolean result = preview.loadPreviewData();

        if (!result) {

            // Falling back to NORMAL lets start() go on with normal data loading and download.
            runningMode = Optimizely$OptimizelyRunningMode.NORMAL;

            final String errorMessage = "Failed to load preview data";

            log(true, "Optimizely Logging", errorMessage);

        } else {

            // Load editable fields
            new OptimizelyFieldsLoaderTask(this).executeOnExecutor(OptimizelyThreadPoolExecutor.getExecutor());

            // Activate the PreviewFloatingActionButton
            PreviewFloatingActionButton.activate(this);

            // The only place logBuffer is created, so messages and errors are buffered only in a
            // successful preview.
            logBuffer = new OptimizelyLogBuffer();

            for (final Map.Entry entry : preview.variations.entrySet()) {

                logDebug("Optimizely Logging", "Previewing Experiment %s with Variation %s", entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Start the network timer. Starts timer if networkTimerIntervalMs > 0. Downloads the data file on timeout.
     */
    private void startNetworkTimer() {

        // Bound to the thread that first calls this, normally the one that called start().
        if (timerHandler == null) {
            this.timerHandler = new Handler();
        }

        // Start network timer with given interval
        if (this.networkTimerIntervalMs > 0) {

            // Schedules a single run. start() always calls this, so one download happens after the
            // interval (120000 ms by default) even with the timer disabled. Optimizely$4
            // reschedules only while networkTimerEnabled is true.
            this.timerHandler.postDelayed(new Optimizely$4(this), this.networkTimerIntervalMs);
        }
    }

    /**
     * Sets whether or not the network timer is enabled. When enabled, the data file is downloaded again every networkTimerIntervalMs milliseconds. Disabled by default.
     *
     * @param enabled the network timer is enabled or disabled
     */
    public final void setNetworkTimerEnabled(final boolean enabled) {

        // Arms the timer only when switching from off to on, so repeated enable calls do not queue
        // extra runs.
        if (!this.networkTimerEnabled && enabled) {
            this.startNetworkTimer();
        }

        this.networkTimerEnabled = enabled;
    }

    /**
     * Returns the project ID.
     *
     * @return the project ID
     */
    @NonNull
    public final String getProjectId() {

        // Before start() sets the project ID, an empty string is returned and an error is logged.
        if (projectId != null) {
            return projectId;
        } else {
            log(true, "Optimizely Logging", "Tried to access project ID while Optimizely was not initialized. Returning dummy id");
            return "";
        }
    }

    /**
     * Returns the user ID for the current user.
     *
     * @param context the context
     * @return the user ID for the current user
     */
    @NonNull
    public final String getUserId(@NonNull Context context) {

        // A null context is only logged, and null is returned.
        if (context == null) {

            log(true, "User ID", "Context can't be null.");

            return null;
        }

        // Cached for the life of the process, so a PPID stored later does not replace an ID
        // already returned.
        if (userId != null) {
            return userId;
        }

        // A client-provided PPID takes precedence over the generated ID.
        String clientProvidedUserId = getPpid(context);

        // Fallback to local user id if client has not provided one
        if (clientProvidedUserId == null) {
            clientProvidedUserId = getOrCreateUserId(context);
        }

        userId = clientProvidedUserId;

        return userId;
    }

    /**
     * Returns the client provided user ID (ppid) for the current user.
     *
     * @param context the context
     * @return the client provided user ID (ppid) for the current user
     */
    @Nullable
    public final String getPpid(@NonNull Context context) {

        if (context == null) {

            log(true, "PPID", "Context can't be null.");

            return null;
        }

        // Returns null when no PPID has been stored.
        return getPreferences(context).getString("OptimizelyPPID", null);
    }

    /**
     * Returns the user ID for the current user.
     * If a user ID has not been created, a new one will be created.
     *
     * @param context the context
     * @return the user ID for the current user
     */
    @Nullable
    public final String getOrCreateUserId(@NonNull Context context) {

        if (context == null) {

            log(true, "User ID", "Context can't be null.");

            return null;
        }

        SharedPreferences preferences = getPreferences(context);

        String userId = preferences.getString("OptimizelyUserId", null);

        // A random UUID is made once and saved with commit(), which writes synchronously, so later
        // launches return the same ID.
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("OptimizelyUserId", userId).commit();
        }

        return userId;
    }

    /**
     * Returns the shared preferences for Optimizely
     *
     * @param context the context
     * @return the shared preferences for Optimizely
     */
    @NonNull
    public final SharedPreferences getPreferences(@NonNull Context context) {

        // Cached on first call; later calls ignore the context argument.
        if (preferences == null) {
            preferences = context.getSharedPreferences("OptimizelyUserData", Context.MODE_PRIVATE);
        }

        return preferences;
    }

    /**
     * Returns whether or not the editor is enabled.
     * @return true if running in editor mode, false otherwise
     */
    @NonNull
    public final Boolean isEditMode() {
        // Boxed Boolean; never null.
        return runningMode == Optimizely$OptimizelyRunningMode.EDIT;
    }

    /**
     * Tells if the SDK is enabled and the device is not offline.
     *
     * @return true if the SDK is ready to use, otherwise false
     */
    public final boolean isReady() {

        // featureEnabled is never set back to true in this class, so after disable() this stays
        // false for the process.
        return this.featureEnabled && !OptimizelyUtils.isOffline(context);
    }

    /**
     * Disables the Optimizely SDK; isReady() returns false afterwards.
     */
    public static void disable() {

        final Optimizely optimizely = Optimizely.getInstance();

        // Only the flag changes; nothing is stopped or flushed.
        optimizely.featureEnabled = false;
    }

    /**
     * Returns the user ID for the current user.
     *
     * @param context the context
     * @return the user ID for the current user
     */
    @NonNull
    public static String fetchUserId(@NonNull Context context) {

        final Optimizely optimizely = Optimizely.getInstance();

        return optimizely.getUserId(context);
    }

    /**
     * Returns whether or not the Optimizely SDK has started.
     *
     * @return true if the Optimizely SDK has started, false otherwise
     */
    public final boolean isStarted() {

        // STARTING counts as started.
        return startState != Optimizely$OptimizelyStartState.NOT_STARTED;
    }
}

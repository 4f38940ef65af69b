/*
 * Shows a course's entries with per-video download controls and four bulk buttons, and keeps them
 * in step with a download service. onCreate builds the adapter and a DownloadServiceCommunication.
 * loadCourse then takes the course from saved state, the local database or the API, and
 * onCourseLoaded indexes its videos by ID. User actions go to the service as events. Service
 * callbacks arrive in DownloadServiceListener, which copies status onto the indexed videos,
 * refreshes the list and calls updateActionButtons. A status task there decides which bulk buttons
 * show. openedDialog records which confirmation is open so that onYes runs the matching bulk
 * action, also after recreation.
 */
package com.obsalia.course.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.obsalia.Activities;
import com.obsalia.App;
import com.obsalia.R;
import com.obsalia.storage.CourseDB;
import com.obsalia.storage.DownloadDB;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.dialogs.OnYesNoDialogListener;
import com.obsalia.infra.app.dialogs.YesNoDialog;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.app.tasks.OnTaskChangeListener;
import com.obsalia.course.CourseResponseHandler;
import com.obsalia.course.GetCourseFromDBTask;
import com.obsalia.course.download.tasks.CheckCourseDownloadStatusTask;
import com.obsalia.course.download.tasks.HasDownloadsTask;
import com.obsalia.main.MainActivity;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.Video;
import com.obsalia.net.HttpRequest;
import com.obsalia.startscreen.StartScreenActivity;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.infra.widgets.buttons.IconButton;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Answers from the yes/no dialogs arrive in onYes and onNo, and course results from the API arrive
 * in onCourseLoaded and onCourseLoadFailed.
 */
public class DownloadVideosActivity extends BaseActivity
        implements OnYesNoDialogListener, CourseResponseHandler.OnCourseDetailResponseListener {

    @InjectView(R.id.list)
    BaseRecyclerView list;
    @InjectView(R.id.action_buttons)
    LinearLayout actionButtons;
    @InjectView(R.id.download)
    IconButton downloadAll;
    @InjectView(R.id.pause_resume)
    IconButton pauseResumeAll;
    @InjectView(R.id.cancel)
    IconButton cancelAll;
    @InjectView(R.id.delete)
    IconButton deleteAll;
    @InjectView(R.id.offline)
    TextView offline;
    /**
     * This view may be absent from the layout, so it can stay null and every use checks it first.
     */
    @Optional
    @InjectView(R.id.offline_line)
    View offlineLine;

    /**
     * Null until a course is loaded. Most service callbacks ignore events while it is null,
     * because the adapter items and videosById are only filled from it.
     */
    Course course;
    /**
     * Taken from the intent extras; it keys every service request, database task and
     * analytics-free event sent for this screen.
     */
    int courseId;
    /**
     * Fragment tag of the confirmation dialog that is open. It is saved across recreation and
     * cleared by onYes and onNo.
     */
    String openedDialog;
    DownloadVideosAdapter adapter;
    /**
     * Maps each video ID to the course's own Video instance, so status updates from the service
     * change the same objects the adapter displays.
     */
    SparseArray<Video> videosById;
    DownloadServiceCommunication serviceCommunication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903072);

        ButterKnife.inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (tablet) {
            int appBarHeight = getResources().getDimensionPixelSize(2131361798);
            int offlineHeight = Utilities.dpToPx(0);
            toolbar.setContentInsetsRelative(appBarHeight + getResources().getDimensionPixelOffset(2131361836), offlineHeight);
            setCardsBackground();
        }

        Bundle extras = getIntent().getExtras();
        // All setup below depends on the extras; when the key is absent, getInt yields 0 as the
        // course ID.
        if (extras != null) {
            courseId = extras.getInt("courseId");

            getSupportActionBar().setTitle(getString(2131165502));

            adapter = new DownloadVideosAdapter(this);
            adapter.listener = new OnDownloadListListener() {
                @Override
                public void onDownloadRequested(Video video) {
                    startVideoDownload(video);
                }

                @Override
                public void onDeleteRequested(Video video) {
                    // Delete passes the displayed instance, while cancel and add-to-queue pass
                    // video.duplicate().
                    serviceCommunication.dispatchOrQueue(new DownloadEvents.DeleteVideoEvent(video));
                }

                @Override
                public void onCancelRequested(Video video) {
                    DownloadEvents.CancelVideoEvent e = new DownloadEvents.CancelVideoEvent(video.duplicate());
                    serviceCommunication.dispatchOrQueue(e);
                }
            };
            list.setAdapter(adapter);
            list.setSelected(false);
            list.setup(new BaseRecyclerView.BaseRecyclerType(BaseRecyclerView.Type.LINEAR));
            BaseRecyclerListFragment.applyDivider(this, list);

            videosById = new SparseArray<Video>();

            serviceCommunication = new DownloadServiceCommunication(this, new DownloadServiceListener());

            // A restored course lets loadCourse reuse it instead of querying the database.
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("course")) {
                    course = savedInstanceState.getParcelable("course");
                }
                if (savedInstanceState.containsKey("openedDialog")) {
                    openedDialog = savedInstanceState.getString("openedDialog");
                    // The fragment manager restores the dialog by its tag; reattaching this new
                    // activity as its listener lets the answer reach onYes or onNo.
                    Fragment dialog = getSupportFragmentManager().findFragmentByTag(openedDialog);
                    if (dialog != null) {
                        YesNoDialog d = ((YesNoDialog) dialog);
                        d.setListener(this);
                    }
                }
            }

            // Phones show icons only and tablets show labels; updateButtonLabels later adjusts
            // this by how many buttons are visible.
            if (!tablet) {
                downloadAll.setTextVisibility(View.GONE);
                pauseResumeAll.setTextVisibility(View.GONE);
                cancelAll.setTextVisibility(View.GONE);
                deleteAll.setTextVisibility(View.GONE);
            } else {
                downloadAll.setTextVisibility(View.VISIBLE);
                pauseResumeAll.setTextVisibility(View.VISIBLE);
                cancelAll.setTextVisibility(View.VISIBLE);
                deleteAll.setTextVisibility(View.VISIBLE);
            }

            actionButtons.requestLayout();

            // At this point course is usually still null, so only the online/offline visibility
            // part takes effect; the status task is created but runs only once course is set.
            updateActionButtons();

            loadCourse(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("course", course);
        if (openedDialog != null) {
            outState.putString("openedDialog", openedDialog);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().trackView("/course/managevideos");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped before the first load, since onCourseLoaded requests the status itself.
        if (course != null) {
            refreshDownloadStatus();
        }
    }

    @Override
    public void onStop() {
        AnalyticsTracker.getInstance().clearCustomDimension();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        serviceCommunication.unregister();

        super.onDestroy();
    }

    @Override
    public void finish() {
        // The caller always receives RESULT_OK, whatever happened on this screen.
        setResult(Activity.RESULT_OK, new Intent());

        super.finish();

        overridePendingTransition(2130968591, 2130968597);
    }

    @OnClick(R.id.download)
    public final void askDownloadAllVideos() {
        // Goes on only when confirmDownloadOverMobile returns true; its allowed callback re-runs
        // this method from the start, and a denial does nothing.
        if (DownloadHelper.confirmDownloadOverMobile(this, new DownloadHelper.OnDownloadOverMobileConnectionStatusListener() {
            public void onConnectionAllowed() {
                askDownloadAllVideos();
            }

            public void onConnectionDenied() {
            }
        })) {

            FragmentManager fm = getSupportFragmentManager();
            String title = getString(2131165387);
            String message = getString(2131165386);
            String positiveTitle = getString(2131165393);
            Bundle extras = new Bundle();
            extras.putString("title", title);
            extras.putString("message", message);
            extras.putString("positiveTitle", positiveTitle);

            // The same string is the fragment tag and the key onYes switches on.
            openedDialog = "download_all_dialog";
            YesNoDialog dialog = YesNoDialog.newInstance(extras);
            dialog.setListener(this);
            dialog.show(fm, openedDialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        pauseResumeAll.setClickable(true);
    }

    @OnClick(R.id.pause_resume)
    public final void pauseResumeAllVideos() {
        if (course != null) {
            // A single waiting video counts as active, so the button then pauses rather than
            // resumes.
            boolean hasActiveDownloads = false;

            if (course != null) {
                ArrayList<Video> videos = course.getVideos();
                if (videos != null) {
                    for (Video video : videos) {
                        boolean isDownloading = (video.getDownloadStatus() == Video.DOWNLOAD_IN_PROGRESS);
                        boolean isPending = (video.getDownloadStatus() == Video.DOWNLOAD_WAITING);
                        if (isDownloading || isPending) {
                            hasActiveDownloads = true;
                            break;
                        }
                    }
                }
            }
            if (hasActiveDownloads) {
                // The button stays unclickable until onDismiss makes it clickable again, which
                // blocks a second pause or resume in between.
                pauseResumeAll.setClickable(false);

                showLoading();

                serviceCommunication.pauseCourseDownload(courseId);

                // The label changes before the service confirms; a later updateActionButtons sets
                // it from the checked status.
                setPauseResumeState(false);
            } else if (!Session.get().offline) {
                if (DownloadHelper.confirmDownloadOverMobile(this, new DownloadHelper.OnDownloadOverMobileConnectionStatusListener() {
                    public void onConnectionAllowed() {
                        pauseResumeAllVideos();
                    }

                    public void onConnectionDenied() {
                    }
                })) {

                    pauseResumeAll.setClickable(false);

                    showLoading();

                    serviceCommunication.resumeCourseDownload(courseId);

                    setPauseResumeState(true);
                    // Tracking runs after the resume has been sent, and its exceptions are caught,
                    // so a failure only prints a stack trace.
                    try {
                        AnalyticsTracker.getInstance().trackEvent("offline", "resume course", course.Title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @OnClick(R.id.cancel)
    public final void askCancelAllVideos() {
        FragmentManager fm = getSupportFragmentManager();
        String title = getString(2131165291);
        String message = getString(2131165290);
        String positiveTitle = getString(2131165249);
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("message", message);
        extras.putString("positiveTitle", positiveTitle);

        // Stores the tag before show, so onYes can match it even if the dialog answers
        // immediately.
        openedDialog = "cancel_all_dialog";
        YesNoDialog dialog = YesNoDialog.newInstance(extras);
        dialog.setListener(this);
        dialog.show(fm, "cancel_all_dialog");
    }

    @OnClick(R.id.delete)
    public final void askDeleteAllVideos() {
        FragmentManager fm = getSupportFragmentManager();
        String title = getString(2131165347);
        String message = getString(2131165346);
        String positiveTitle = getString(2131165359);
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("message", message);
        extras.putString("positiveTitle", positiveTitle);

        openedDialog = "delete_all_dialog";
        YesNoDialog dialog = YesNoDialog.newInstance(extras);
        dialog.setListener(this);
        dialog.show(fm, "delete_all_dialog");
    }

    /**
     * When noWebRequest is false, a course already held is reused; otherwise, and whenever
     * noWebRequest is true, the database is queried. A database miss still leads to the API
     * request in either case.
     */
    private void loadCourse(boolean noWebRequest) {
        if (course != null && !noWebRequest) {
            onCourseLoaded(course);
        } else {
            GetCourseFromDBTask task = new GetCourseFromDBTask(this);
            task.setListener(new OnTaskChangeListener<Course>() {
                @Override
                public void onTaskStart() {
                }

                @Override
                public void onTaskComplete(Course course) {
                    // Not stored locally: fetch the course from the API
                    if (course == null) {
                        // The response handler receives this activity, which implements its course
                        // detail listener, and the course ID.
                        App.getApp(DownloadVideosActivity.this).appComponent.getApi().getCourse(
                                new CourseResponseHandler(DownloadVideosActivity.this, courseId),
                                courseId);
                    } else {
                        onCourseLoaded(course);
                    }
                }
            });
            task.execute(courseId);

            // The loading view shown here is swapped back for the list by showLoading(false) in
            // onCourseLoaded.
            if (!noWebRequest) {
                showLoading(true);
            }
        }
    }

    /**
     * This private overload swaps the list and the loading view. The no-argument showLoading()
     * called by the bulk actions comes from the base class.
     */
    private void showLoading(boolean showLoading) {
        if (showLoading) {
            list.setVisibility(View.GONE);
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }

    final void refreshDownloadStatus() {
        // The answer comes back through DownloadServiceListener rather than as a return value.
        serviceCommunication.requestVideosForCourse(courseId);
    }

    public final void startVideoDownload(@NonNull final Video video) {
        // Uses the same re-entry pattern as askDownloadAllVideos: allowed re-runs this method, and
        // denied drops the request.
        if (DownloadHelper.confirmDownloadOverMobile(this, new DownloadHelper.OnDownloadOverMobileConnectionStatusListener() {
            public void onConnectionAllowed() {
                startVideoDownload(video);
            }

            public void onConnectionDenied() {
            }
        })) {

            AnalyticsTracker.getInstance().trackEvent("offline", "download video");

            // Marks the displayed instance as waiting at 0% right away, so its row changes before
            // the service reports; the service receives a duplicate.
            video.setDownloadStatus(Video.DOWNLOAD_WAITING);
            video.setDownloadProgress(0);

            serviceCommunication.dispatchOrQueue(
                    new DownloadEvents.AddVideoToQueueEvent(video.duplicate()));

            adapter.notifyDataSetChanged();

            // Pause and cancel appear at once instead of waiting for the status task.
            cancelAll.setVisibility(View.VISIBLE);
            pauseResumeAll.setVisibility(View.VISIBLE);

            setPauseResumeState(true);

            updateButtonLabels();
        }
    }

    @Override
    public final void onCourseLoaded(@NonNull Course course) {
        this.course = course;
        this.course.setPersistAll(true);

        // The adapter shows all entries of the course, while the index below holds only what
        // getVideos returns.
        adapter.setItems(course.getEntries());
        adapter.notifyDataSetChanged();

        showLoading(false);

        // put replaces an existing key, so a reload points each ID at the new instance.
        for (Video video : course.getVideos()) {
            videosById.put(video.ID, video);
        }

        refreshDownloadStatus();
    }

    @Override
    public final void onCourseLoadFailed() {
        ViewGroup container = (ViewGroup) findViewById(R.id.course_detail_root);
        // The empty view goes into the course detail root with the retry button shown; nothing
        // happens if that container is missing.
        addEmptyView(container, 2131165461, true);
    }

    private void addEmptyView(ViewGroup parentView, int error, boolean showRetryBtn) {
        if (parentView == null) {
            return;
        }
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, parentView, false);
        if (emptyView != null) {
            parentView.addView(emptyView);
            // -1 keeps the layout's own description text.
            if (error != -1) {
                TextView textView = (TextView) emptyView.findViewById(R.id.errorDescription);
                textView.setText(error);
            }
            View retryBtn = emptyView.findViewById(R.id.retryBtn);
            if (retryBtn != null) {
                retryBtn.setVisibility(showRetryBtn ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final void onConnectionChanged(boolean isConnected) {
        super.onConnectionChanged(isConnected);

        // Re-queries the service and recomputes the buttons, because the online flag decides which
        // bulk actions are shown.
        refreshDownloadStatus();

        updateActionButtons();
    }

    protected final void onUserLoggedOut() {
        // Passes true so the database is queried even when a course is held; the bar is made
        // visible right away.
        loadCourse(true);

        if (actionButtons != null) {
            actionButtons.setVisibility(View.VISIBLE);
        }
    }

    public final void openStartScreen() {
        HasDownloadsTask task = new HasDownloadsTask(this);
        task.setListener(new OnTaskChangeListener<Boolean>() {
            public void onTaskStart() {
            }

            public void onTaskComplete(Boolean hasDownloads) {
                // Leaves for the start screen only when no downloads exist, and starts it as a new
                // task.
                if (!hasDownloads) {
                    Activities.startActivityNewTask(DownloadVideosActivity.this, StartScreenActivity.class);
                }
            }
        });
        task.execute();
    }

    /**
     * Holds the latest status check; each updateActionButtons call cancels the previous one
     * without interrupting it before replacing it.
     */
    private CheckCourseDownloadStatusTask statusTask;

    final void updateActionButtons() {
        if (statusTask != null && !statusTask.isCancelled()) {
            statusTask.cancel(false);
        }

        // Offline, only deleting remains possible. Download, pause and cancel are hidden at once,
        // and the task result only decides the delete button; with no downloads it hides the whole
        // bar.
        if (Session.get().offline) {
            statusTask = new CheckCourseDownloadStatusTask(this, CourseDB.getInstance(), DownloadDB.getInstance());
            statusTask.setListener(
                    new OnTaskChangeListener<CheckCourseDownloadStatusTask.CourseDownloadStatus>() {
                        public void onTaskStart() {
                        }

                        public void onTaskComplete(CheckCourseDownloadStatusTask.CourseDownloadStatus status) {
                            deleteAll.setVisibility(status.hasDownloads ? View.VISIBLE : View.GONE);
                            if (!status.hasDownloads) {
                                actionButtons.setVisibility(View.GONE);
                            }
                            updateButtonLabels();
                        }
                    });
            if (course != null) {
                statusTask.execute(course);
            }

            // These are hidden right away, without waiting for the status task.
            downloadAll.setVisibility(View.GONE);
            pauseResumeAll.setVisibility(View.GONE);
            cancelAll.setVisibility(View.GONE);

            offline.setVisibility(View.VISIBLE);
            if (offlineLine != null) {
                offlineLine.setVisibility(View.VISIBLE);
            }
        } else {
            statusTask = new CheckCourseDownloadStatusTask(this, CourseDB.getInstance(), DownloadDB.getInstance());
            statusTask.setListener(
                    new OnTaskChangeListener<CheckCourseDownloadStatusTask.CourseDownloadStatus>() {
                        public void onTaskStart() {
                        }

                        public void onTaskComplete(CheckCourseDownloadStatusTask.CourseDownloadStatus status) {
                            downloadAll.setVisibility(status.canDownload ? View.VISIBLE : View.GONE);
                            deleteAll.setVisibility(status.hasDownloads ? View.VISIBLE : View.GONE);
                            // Pause/resume and cancel appear together when anything is active,
                            // interrupted or paused. For example, with only paused downloads both
                            // show, and hasActiveDownloads is false, so setPauseResumeState(false)
                            // is applied.
                            if (status.hasActiveDownloads || status.hasInterruptedDownloads || status.hasPausedDownloads) {
                                pauseResumeAll.setVisibility(View.VISIBLE);
                                cancelAll.setVisibility(View.VISIBLE);
                            } else {
                                pauseResumeAll.setVisibility(View.GONE);
                                cancelAll.setVisibility(View.GONE);
                            }
                            setPauseResumeState(status.hasActiveDownloads);
                            updateButtonLabels();
                        }
                    }
            );
            if (course != null) {
                statusTask.execute(course);
            }

            // Online, the bar is always visible; the task result then picks the buttons inside it.
            actionButtons.setVisibility(View.VISIBLE);
            offline.setVisibility(View.GONE);
            if (offlineLine != null) {
                offlineLine.setVisibility(View.GONE);
            }
        }
        // Runs at once, so the labels match the visibility set above; each task callback runs it
        // again with the final visibility.
        updateButtonLabels();
    }

    final void updateButtonLabels() {
        // Landscape tablets keep the labels that onCreate made visible.
        if (tablet && !portrait) {
            return;
        }

        IconButton[] buttons = {downloadAll, pauseResumeAll, cancelAll, deleteAll};

        // Labels are only shown while at most two buttons are visible
        int visibleCount = 0;
        for (int i = 0; i < 4; i++) {
            if (buttons[i].getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        // Example: with download, pause and cancel visible, visibleCount is 3 and every label
        // hides; with only download and delete visible, both show their labels.
        for (int i = 0; i < 4; i++) {
            IconButton button = buttons[i];
            if (visibleCount <= 2 && button.getVisibility() == View.VISIBLE) {
                button.setTextVisibility(View.VISIBLE);
            } else {
                button.setTextVisibility(View.GONE);
            }
        }
    }

    final void setPauseResumeState(boolean downloading) {
        // Callers pass whether downloads are running, and each value picks its own text and icon
        // pair.
        if (!downloading) {
            pauseResumeAll.setText(2131165633);
            pauseResumeAll.setIcon(2130837740);
        } else {
            pauseResumeAll.setText(2131165548);
            pauseResumeAll.setIcon(2130837736);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Search from the inherited menu is hidden on this screen.
        searchItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)  {
        switch (item.getItemId()) {
            // Up goes through onBackPressed, so the offline redirect there also applies to it; the
            // super call still runs afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the download service's callbacks through serviceCommunication. Most handlers do
     * nothing until course is loaded, since the index and the adapter items come from it.
     */
    public class DownloadServiceListener extends OnDownloadServiceChangeListener {
        protected DownloadServiceListener() {
        }

        @Override
        public void onDownloadsStarted() {
            if (course != null) {
                updateActionButtons();
                // Runs after updateActionButtons so the progress started by a bulk action closes
                // only once the buttons have been recomputed.
                hideProgressDialog();
            }
        }

        @Override
        public final void onDownloadsPaused() {
            if (course != null) {
                updateActionButtons();
                hideProgressDialog();
            }
        }

        @Override
        public final void onDownloadsResumed() {
            hideProgressDialog();
        }

        @Override
        public void onDownloadsCancelled() {
            if (course != null) {
                // Resets every video of the course to DOWNLOAD_NONE locally instead of waiting for
                // per-video updates.
                ListIterator i = course.getVideos().listIterator();
                while (i.hasNext()) {
                    Video video = (Video) i.next();
                    video.setDownloadStatus(Video.DOWNLOAD_NONE);
                }

                adapter.notifyDataSetChanged();

                hideProgressDialog();

                updateActionButtons();
            }
        }

        @Override
        public void onQueueEmpty() {
            updateActionButtons();
        }

        @Override
        public void onCourseVideosChanged(int courseId, @NonNull ArrayList<Video> videos) {
            if (course != null) {
                if (course != null) {
                    for (Video video : videos) {
                        // Videos whose IDs are not in videosById are skipped; the others copy
                        // their download status from the service's copy.
                        Video v = videosById.get(video.ID);
                        if (v != null) {
                            v.updateDownloadStatus(video);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }

                // Runs even when no ID matched, so the buttons follow the service's state either
                // way.
                updateActionButtons();
            }
        }

        @Override
        public void onVideosLoaded(int courseId, @NonNull ArrayList<Video> videos) {
            if (course != null) {
                if (course != null) {
                    for (Video video : videos) {
                        Video v = videosById.get(video.ID);
                        if (v != null) {
                            v.updateDownloadStatus(video);
                        }
                    }

                    adapter.notifyDataSetChanged();
                }

                updateActionButtons();
            }
        }

        @Override
        public final void onVideoUpdated(Video video) {
            if (course != null) {
                // Updates only the row data; unlike status changes, this does not recompute the
                // bulk buttons.
                Video v = videosById.get(video.ID);
                if (v != null) {
                    v.updateDownloadStatus(video);
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onVideoStatusChanged(int courseId, @NonNull Video video) {
            if (course != null) {
                Video v = videosById.get(video.ID);
                if (v != null) {
                    v.updateDownloadStatus(video);
                }
                adapter.notifyDataSetChanged();

                updateActionButtons();

                // Only a paused or complete status closes the progress dialog; other status
                // changes leave it open.
                if (video.getDownloadStatus() == Video.DOWNLOAD_PAUSED ||
                        video.getDownloadStatus() == Video.DOWNLOAD_COMPLETE) {
                    hideProgressDialog();
                }
            }
        }

        @Override
        public void onVideoRemoved(Video video) {
            if (course != null) {
                Video v = videosById.get(video.ID);
                if (v != null) {
                    v.updateDownloadStatus(video);
                }
                adapter.notifyDataSetChanged();

                updateActionButtons();
            }
        }

        @Override
        public final void onErrorReceived(@NonNull final String error) {
            hideProgressDialog();

            // Shows the service's message as is, after closing any progress dialog.
            Toast.makeText(DownloadVideosActivity.this, error, Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onServiceStopped() {
            updateActionButtons();
        }

        @Override
        public final void onUpdate() {
            if (course != null) {
                updateActionButtons();

                // Recomputes the buttons from the databases and then asks the service for fresh
                // per-video status.
                refreshDownloadStatus();
            }
        }
    }

    @Override
    public final void hideProgressDialog() {
        // Dismiss on the UI thread through the base implementation
        if (actionButtons != null) {
            // Needs actionButtons to post; when it is null, the dialog is not closed by this call.
            // Exceptions from the base dismissal are caught and printed.
            actionButtons.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadVideosActivity.super.hideProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public final void onYes() {
        // Switches on the tag saved when the dialog opened, which after recreation comes from
        // saved state; the tag is cleared after any branch.
        if (openedDialog != null) {
            switch (openedDialog) {
                case "cancel_all_dialog":
                    showLoading();

                    // Cancelling goes out as a queued event, while deleting calls the service
                    // helper directly.
                    serviceCommunication.dispatchOrQueue(new DownloadEvents.CancelCourseDownloadsEvent(courseId));

                    try {
                        AnalyticsTracker.getInstance().trackEvent("offline", "cancel course", course.Title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "delete_all_dialog":
                    serviceCommunication.deleteAllCourseVideos(courseId);

                    showLoading();

                    try {
                        AnalyticsTracker.getInstance().trackEvent("offline", "delete course", course.Title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "download_all_dialog":
                    // Only this branch needs course, because it walks the course's videos.
                    if (course == null) {
                        break;
                    }
                    showLoading();

                    ArrayList<Video> videosToDownload = new ArrayList<>();
                    for (Video video : course.getVideos()) {
                        // Only videos in DOWNLOAD_NONE are queued. For example, with five videos
                        // of which two are complete and one paused, two are marked waiting at 0%
                        // and sent.
                        if (video.getDownloadStatus() == Video.DOWNLOAD_NONE) {
                            video.setDownloadProgress(0);
                            video.setDownloadStatus(Video.DOWNLOAD_WAITING);
                            videosToDownload.add(video);
                        }
                    }

                    if (videosToDownload.size() > 0) {
                        adapter.notifyDataSetChanged();

                        cancelAll.setVisibility(View.VISIBLE);
                        pauseResumeAll.setVisibility(View.VISIBLE);

                        // The adapter keeps the marked originals, and the service receives the
                        // list passed through copyVideos.
                        serviceCommunication.dispatchOrQueue(
                                new DownloadEvents.AddMultipleVideoToQueueEvent(
                                        DownloadServiceCommunication.copyVideos(videosToDownload)));
                    }

                    // Runs even when nothing was queued, so the buttons are recomputed in either
                    // case.
                    updateActionButtons();
                    try {
                        AnalyticsTracker.getInstance().trackEvent("offline", "download course", course.Title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            openedDialog = null;
        }
    }

    @Override
    public final void onNo() {
        openedDialog = null;
    }

    public final boolean shouldTrack() {
        return true;
    }

    public String getDisplayKey() {
        return "course_download";
    }

    @Override
    public void onBackPressed() {
        // Offline with the delete button hidden or unbound, back opens the main screen's start
        // fragment instead of returning to the previous screen.
        if (Session.get().offline && (deleteAll == null || deleteAll.getVisibility() == View.GONE)) {
            Activities.startActivityWithAction(this, MainActivity.class, "ACTION_SHOW_START_FRAGMENT");
        } else {
            super.onBackPressed();
        }
    }

}

/*
 * Shows the courses stored for offline use as a list, lets the user pause, resume or delete them,
 * and keeps each row's download status, queued count and size in step with the download service.
 * loadData runs GetDownloadedCourses, whose listener binds the list items and stores the
 * id-to-course map in courses; onItemsLoaded then asks the service for each course's videos.
 * DownloadServiceListener answers the service by editing Course objects looked up in that map and
 * refreshing the adapter, and GetDownloadedCourses fills the map and the list with the same
 * objects. A long press opens a selection action mode whose state (actionModeActive,
 * actionModeSelectedItems, selectedCount) is saved in the bundle and re-entered in onStart.
 * Confirmed deletions arrive in onActionResult, which deletes each course's videos and reloads.
 */
package com.obsalia.courses.downloaded;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalia.Activities;
import com.obsalia.R;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.infra.api.Persona;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.OnShowOnlineOfflineListener;
import com.obsalia.infra.app.dialogs.ActionDialogFragment;
import com.obsalia.infra.app.events.ConnectionChangedEvent;
import com.obsalia.infra.app.list.BaseRecyclerListFragment;
import com.obsalia.infra.app.list.adapter.RecyclerViewAdapter;
import com.obsalia.infra.app.list.views.BaseRecyclerView;
import com.obsalia.infra.app.tasks.OnTaskChangeListener;
import com.obsalia.course.CourseIntents;
import com.obsalia.course.download.DownloadHelper;
import com.obsalia.course.download.DownloadServiceCommunication;
import com.obsalia.course.download.OnDownloadServiceChangeListener;
import com.obsalia.course.download.tasks.GetOfflineVideosSizeTask;
import com.obsalia.course.download.tasks.HasDownloadsTask;
import com.obsalia.main.MainActivity;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.model.ListItem;
import com.obsalia.infra.model.Video;
import com.obsalia.startscreen.StartScreenActivity;

import java.util.ArrayList;

import timber.log.Timber;

public class DownloadedCoursesFragment
        extends BaseRecyclerListFragment<ListItem, DownloadedCoursesAdapter.DownloadedViewHolder>
        implements OnShowOnlineOfflineListener,
        ActionDialogFragment.OnDialogActionListener,
        DownloadedCoursesAdapter.DownloadedCoursesAdapterListener {
    /**
     * Created in onActivityCreated and unregistered in onDestroyView; it is null before that,
     * which onItemsLoaded and onDestroyView check for.
     */
    private DownloadServiceCommunication downloadService;
    @InjectView
    TextView offline;
    @InjectView
    View offlineLine;
    @InjectView
    BaseRecyclerView listView;

    // Maps a course id to its course.
    SparseArray<Course> courses;

    /**
     * Filled from the selected courses when the delete action is tapped, then read by
     * onActionResult once the dialog reports back.
     */
    ArrayList<Course> coursesToDelete;

    /**
     * Non-null while the selection mode is showing; handleItemClick uses it to choose between
     * toggling a selection and opening the course. onDestroyActionMode sets it back to null.
     */
    ActionMode actionMode;
    /**
     * Built lazily by initAdapter; initViews sets it to null so the next initAdapter call builds
     * and attaches a fresh one.
     */
    DownloadedCoursesAdapter downloadedAdapter;
    /**
     * Set true in onCreateActionMode and false in onDestroyActionMode; saved in the bundle so
     * restoreState can ask onStart to reopen the mode.
     */
    boolean actionModeActive;
    /**
     * One flag per list position, kept so selections can be reapplied after recreation. It is
     * allocated to the item count when the mode is first created and ignored in onStart if the
     * count no longer matches.
     */
    boolean[] actionModeSelectedItems;
    @InjectView
    ProgressBar loadingBar;
    // Cached num items selected in ActionMode
    private int selectedCount = 0;

    // Set when the action mode has to be restored in onStart.
    private boolean restoreActionMode = false;

    @Override
    @DrawableRes
    public int getEmptyIconRes() { return R.drawable.ic_download_white; }

    @Override
    @StringRes
    public int getTitleRes() {
        return R.string.downloads_empty_message;
    }

    @Override
    public ViewGroup getEmptyContainer() {
        // Returns null while the fragment has no view, before onCreateView or after the view is
        // destroyed.
        return getView() != null ? (ViewGroup) getView().findViewById(R.id.container) : null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return loadingBar;
    }

    @Override
    public String getPageKey() {
        return "downloads";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        title = getString(R.string.navigation_downloads);

        // The id map is the only state read here; the action mode fields are restored in
        // restoreState.
        if (savedInstanceState != null) {
            courses = savedInstanceState.getSparseParcelableArray("courses");
        }

        busEnabled = true;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView =
                inflater.inflate(R.layout.fragment_downloaded_courses, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener keeps this fragment so service callbacks can edit rows; the service must
        // exist before onItemsLoaded requests videos, or no requests are sent.
        downloadService =
                new DownloadServiceCommunication(getActivity(),
                        new DownloadServiceListener(this));

        ((BaseActivity) getActivity()).setDefaultBackground();

        applyDivider(getContext(), listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackView("/mycourses/downloaded");
        Session.get().retryCount = 0;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration as the online/offline listener lasts only while the fragment is started;
        // onStop removes it.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.showOverlay();
            activity.onlineOfflineListener = this;
        }

        // restoreState sets this only when the saved bundle had an active mode and items were
        // present.
        if (restoreActionMode) {
            downloadedAdapter.selectionMode = true;
            actionMode =
                    ((AppCompatActivity) getActivity())
                            .startSupportActionMode(
                                    new DownloadedCoursesActionMode(this));
            // Update action mode bar selected counts
            int numItems = items.size();
            // Saved flags fit only if the list still has the same length; otherwise the mode stays
            // open with no rows reselected and no title set.
            if (actionModeSelectedItems == null || actionModeSelectedItems.length != numItems) {
                restoreActionMode = false;
                return;
            }

            // Reapplies each saved flag to the course at the same position, so flags [true, false,
            // true] select the first and third rows.
            for (int i = 0; i < numItems; i++) {
                items.get(i).getCourse().selected = actionModeSelectedItems[i];
            }
            // The title uses the saved selectedCount rather than recounting the flags.
            String selectStringFormatted = getString(R.string.downloads_select_title, selectedCount);
            actionMode.setTitle(selectStringFormatted);

            restoreActionMode = false;
        } else {
            resetItems();
        }
    }

    @Override
    public void onStop() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.onlineOfflineListener = null;
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (actionModeActive) {
            ((BaseActivity) getActivity()).finishActionMode(actionMode);
        }
        AnalyticsTracker.getInstance().clearCustomDimension();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Null if onActivityCreated never ran, so there is nothing to unregister.
        if (downloadService != null) {
            downloadService.unregister();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in restoreState and onCreate.
        outState.putSparseParcelableArray("courses", courses);
        outState.putBoolean("actionModeActive", actionModeActive);
        outState.putBooleanArray("actionModeSelectedItems", actionModeSelectedItems);
        outState.putInt("actionModeNumSelectedItems", selectedCount);
    }

    @Override
    public void restoreState(@Nullable Bundle savedState) {
        if (savedState != null) {
            courses = savedState.getSparseParcelableArray("courses");
            actionModeActive = savedState.getBoolean("actionModeActive");
            actionModeSelectedItems = savedState.getBooleanArray("actionModeSelectedItems");
            selectedCount = savedState.getInt("actionModeNumSelectedItems");
        }

        super.restoreState(savedState);

        // Checked after super.restoreState so items reflects what the base class restored; the
        // reopening itself waits for onStart, where the activity is available to start the mode.
        if (actionModeActive && items != null)
            restoreActionMode = true;
    }

    @Override
    public void loadData() {
        // Without access to the current course nothing is loaded and the list keeps its current
        // content.
        if (Persona.canAccessCurrentCourse()) {
            final GetDownloadedCourses task = new GetDownloadedCourses(this);
            task.setListener(new GetDownloadedCoursesListener(this));

            task.execute();
        }
    }

    @Override
    public void onItemsLoaded(ArrayList data) {
        super.onItemsLoaded(data);

        // Sends one video request per course row; each answer arrives in
        // DownloadServiceListener.onVideosLoaded, which sets the queued count and status.
        if (this.items != null && downloadService != null) {
            for (ListItem item : items) {
                Course c = item.getCourse();
                if (c != null) {
                    downloadService.requestVideosForCourse(c.ID);
                } else {
                    Timber.e("course null");
                }
            }
        }
    }

    @Override
    public void initAdapter() {
        // Only the first call after initViews builds the adapter and attaches it to listView;
        // later calls keep the existing one.
        if (downloadedAdapter == null) {
            downloadedAdapter = new DownloadedCoursesAdapter(getActivity());
            downloadedAdapter.listener = this;
            listView.setAdapter(downloadedAdapter);
        }
    }

    @Override
    public void initViews() {
        downloadedAdapter = null;
    }

    /**
     * Implement DownloadedCoursesAdapter.DownloadedCoursesAdapterListener.
     */
    @Override
    public void onDownloadRequested(int position) {
        // position indexes items directly, so the row there is expected to hold a course.
        Course course = items.get(position).getCourse();

        // Pause the course
        if (course.downloadStatus != 4 &&
                course.downloadStatus != 5) {
            // Reached for every status except 4 and 5; the method returns after pausing, so only
            // those two statuses go on to the resume path below.
            downloadService.pauseCourseDownload(course.ID);

            // A tracking failure is printed and swallowed so it cannot stop the pause from being
            // reported as done.
            try {
                AnalyticsTracker.getInstance().trackEvent("offline", "pause course", course.Title);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        // Resume the course but only if the user accepts downloading over Mobile
        if (DownloadHelper.confirmDownloadOverMobile((BaseActivity) getActivity(),
                new ResumeOverMobileListener(this, course))) {
            // When confirmDownloadOverMobile returns true the download resumes at once; the
            // ResumeOverMobileListener passed in can also resume it later through
            // onConnectionAllowed.
            pauseCourse(course);
        }
    }

    /**
     * Lets the action mode callback read the items, which are protected in the base class.
     */
    ArrayList<ListItem> getItems() {
        return items;
    }

    void pauseCourse(@NonNull Course course) {
        // Asks the service to resume this course's download, logs the event and redraws every row.
        downloadService.resumeCourseDownload(course.ID);
        AnalyticsTracker.getInstance().trackEvent("offline", "pause course", course.Title);
        downloadedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position, ListItem item) {
        handleItemClick(view, position, item);
    }

    @Override
    public boolean onItemLongClick(int position, ListItem item) {
        return startActionMode(position, item);
    }

    /**
     * Handles a click on an item.  This is either opening a course or selecting a course
     *  for deletion.
     *
     *  @param view Clicked view
     *  @param item Selected list item
     */
    private void handleItemClick(View view, int position, ListItem item) {
        // Clicks on rows that are not courses do nothing.
        if (!item.isCourse())
            return;

        Course course = item.getCourse();
        // While the selection mode is open a click toggles the course instead of opening it.
        if (actionMode != null) {
            course.selected = !course.selected;
            downloadedAdapter.notifyDataSetChanged();
            // The bounds check skips recording when the row lies past the end of the flag array,
            // for example when the list grew after the array was sized.
            if (actionModeSelectedItems != null && position < actionModeSelectedItems.length) {
                actionModeSelectedItems[position] = course.selected;
            }

            // The count changes by one per click: with 2 selected, clearing one leaves 1; reaching
            // 0 closes the mode below.
            selectedCount += course.selected ? 1 : -1;
            String string =  getString(R.string.downloads_select_title, selectedCount);
            actionMode.setTitle(string);

            // Cancel out of action mode if there are no items selected
            if (selectedCount == 0)
                actionMode.finish();
        } else {
            CourseIntents.startCourseWithTransition(
                    getActivity(), course.getId(), course.getTitle(), true, view);
        }
    }

    private boolean startActionMode(int position, ListItem item) {
        // A long press only starts the mode on a course row when no mode is active; otherwise it
        // returns false.
        if (item.isCourse() && !actionModeActive) {
            downloadedAdapter.selectionMode = true;
            // The loop below needs actionModeSelectedItems to exist;
            // DownloadedCoursesActionMode.onCreateActionMode allocates it when it is still null.
            actionMode = ((BaseActivity) getActivity()).startSupportActionMode(new DownloadedCoursesActionMode(this));
            // Clears selections left from an earlier mode, then counts the long-pressed course as
            // the first selection.
            selectedCount = 0;
            for (int i = 0; i < actionModeSelectedItems.length; i++) {
                actionModeSelectedItems[i] = false;
            }
            // 1 item being selected to start action mode
            String string = getString(R.string.downloads_select_title, ++selectedCount);
            actionMode.setTitle(string);
            // selectedCount is 1 at this point, so the delete item is shown.
            actionMode.getMenu().findItem(R.id.delete_course).setVisible(selectedCount > 0);
            item.getCourse().selected = true;

            if (position < actionModeSelectedItems.length) {
                actionModeSelectedItems[position] = true;
            }

            downloadedAdapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    //region Network events
    @Override
    public void onShowOnlineOffline() {
        // Losing access sends the user away; otherwise HasDownloadsListener checks whether any
        // downloads remain.
        if (!Persona.canAccessCurrentCourse()) {
            showStartScreen();
        } else {
            HasDownloadsTask task = new HasDownloadsTask((BaseActivity) getActivity());
            task.setListener(new HasDownloadsListener(this));
            task.execute();
        }
    }

    void showStartScreen() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
            return;

        // categoriesOutdated picks the target: the main activity's start fragment when false, the
        // start screen in a new task when true.
        if (!activity.categoriesOutdated) {
            Activities.startActivityWithAction(
                    activity, MainActivity.class, "ACTION_SHOW_START_FRAGMENT");
        } else {
            Activities.startActivityNewTask(activity, StartScreenActivity.class);
        }
    }
    //endregion

    //region Delete confirmed callbacks
    @Override
    public void onActionResult(ActionDialogFragment.Type type, Object object) {
        // Any exception in the loop stops the remaining deletions and skips the reload; it is only
        // printed.
        try {
            // coursesToDelete was filled in onActionItemClicked before the confirmation dialog was
            // shown.
            for (Course course: coursesToDelete) {
                downloadService.deleteAllCourseVideos(course.ID);
                try {
                    AnalyticsTracker.getInstance().trackEvent("offline", "delete course", course.Title);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Reloads so the deleted courses drop out of the list and the id map.
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActionError(String message) {}

    @Override
    public void onAction(ActionDialogFragment.Type type) {}
    //endregion

    @Override
    @NonNull
    public RecyclerViewAdapter<ListItem, DownloadedCoursesAdapter.DownloadedViewHolder> getAdapter() {
        return downloadedAdapter;
    }

    @Override
    public BaseRecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        resetItems();
    }

    public void onEventMainThread(@NonNull ConnectionChangedEvent event) {
        updateOfflineBanner(event.connected);
    }

    void updateOfflineBanner(boolean isOnline) {
        // The banner is skipped while its views are not injected.
        if (offline != null && offlineLine != null) {
            // Shown only when offline and at least one row exists. downloadedAdapter must already be built.
            boolean visible = !isOnline && downloadedAdapter.getItemCount() > 0;
            offline.setVisibility(visible ? View.VISIBLE : View.GONE);
            offlineLine.setVisibility(visible ? View.VISIBLE : View.GONE);

            downloadedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns download service callbacks into edits on the Course objects held in fragment.courses,
     * followed by adapter refreshes or a list reset.
     */
    public static class DownloadServiceListener
            extends OnDownloadServiceChangeListener
    {
        final DownloadedCoursesFragment fragment;

        protected DownloadServiceListener(DownloadedCoursesFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public final void onVideoStatusChanged(int courseId, Video video)
        {
            // Before the first load courses is null, so status updates are dropped.
            if (fragment.courses == null || video == null)
                return;

            Course course = fragment.courses.get(courseId);
            if (course != null) {
                // Status 3 counts as one more offline video and one fewer queued: 2 offline and 3
                // queued become 3 offline and 2 queued.
                if (video.getDownloadStatus() == 3) {
                    course.offlineVideoCount += 1;
                    course.queuedVideoCount -= 1;
                }
                // With nothing queued the course status is set to 0; otherwise it takes the
                // video's status.
                if (course.queuedVideoCount == 0) {
                    course.downloadStatus = 0;
                } else {
                    course.downloadStatus = video.getDownloadStatus();
                }

                // Get the new size of the course
                GetOfflineVideosSizeTask task = new GetOfflineVideosSizeTask(fragment);
                // OfflineSizeListener stores the computed size on this course and then redraws the
                // rows.
                task.setListener(new OfflineSizeListener(this, course));
                task.execute(new Integer[]{course.getId()});
            }
        }

        @Override
        public final void onVideosLoaded(int courseId, ArrayList<Video> videos)
        {
            if (fragment.courses == null || videos == null)
                return;

            Course course = fragment.courses.get(courseId);
            if (course != null) {
                // The first video's status stands for the whole course; an empty list sets the
                // queued count to 0 and leaves the status unchanged.
                course.queuedVideoCount = videos.size();
                if (course.queuedVideoCount > 0)
                    course.downloadStatus = videos.get(0).getDownloadStatus();
                fragment.downloadedAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onDownloadsCancelled()
        {
            fragment.resetItems();
        }

        @Override
        public final void onCourseVideosChanged(int courseId, ArrayList<Video> list){
            // A course id missing from the map means the list no longer matches the service, so
            // the list is reset.
            if (fragment.courses != null && list != null) {
                Course course = fragment.courses.get(courseId);
                if (course != null) {
                    // An empty video list leaves the course unchanged.
                    if (list.size() > 0) {
                        // Apply the new download status after a short delay
                        fragment.getRecyclerView().postDelayed(
                                new DownloadStatusUpdater(this, list, course), 250);
                    }
                } else {
                    fragment.resetItems();
                }
            }
        }

        @Override
        public final void onErrorReceived(String error)
        {
            Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onServiceStopped()
        {
            fragment.resetItems();
        }

        @Override
        public final void onQueueEmpty()
        {
            fragment.resetItems();
        }

        static class OfflineSizeListener
            implements OnTaskChangeListener
        {
            final DownloadServiceListener listener;
            final Course course;

            OfflineSizeListener(DownloadServiceListener listener, Course course)
            {
                this.listener = listener;
                this.course = course;
            }

            @Override
            public final void onTaskComplete(Object result)
            {
                // Expects the task result to be a Long.
                Long fileSize = (Long)result;
                this.course.offlineVideoSize = fileSize;
                this.listener.fragment.downloadedAdapter.notifyDataSetChanged();
            }

            @Override
            public final void onTaskStart() {}
        }

        /**
         * Runs on the list view's thread after the delay and copies the first video's status onto
         * the course.
         */
        static class DownloadStatusUpdater
            implements Runnable
        {
            final DownloadServiceListener listener;
            final ArrayList list;
            final Course course;

            DownloadStatusUpdater(DownloadServiceListener listener, ArrayList list, Course course)
            {
                this.listener = listener;
                this.list = list;
                this.course = course;
            }

            @Override
            public void run()
            {
                if (this.list.size() > 0)
                {
                    Video video = (Video)this.list.get(0);
                    this.course.downloadStatus = video.getDownloadStatus();
                    this.listener.fragment.downloadedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Callback for the selection mode; it reads and writes the fragment's selection fields and
     * adapter directly.
     */
    static final class DownloadedCoursesActionMode
            implements ActionMode.Callback
    {
        final DownloadedCoursesFragment fragment;

        DownloadedCoursesActionMode(DownloadedCoursesFragment downloadedCoursesFragment)
        {
            this.fragment = downloadedCoursesFragment;
        }

        @Override
        public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu)
        {
            mode.getMenuInflater().inflate(R.menu.menu_queue, menu);
            // An existing array, for example one restored from the bundle, is kept as it is.
            if (fragment.actionModeSelectedItems == null)
            {
                fragment.actionModeSelectedItems = new boolean[fragment.getItems().size()];
            }
            fragment.actionModeActive = true;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(@NonNull ActionMode mode, @NonNull Menu menu)
        {
            // Returning false tells the action mode the menu needs no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item)
        {
            // Any tapped item, delete or not, ends the mode below.
            if (fragment.actionMode != null && R.id.delete_course == item.getItemId())
            {
                Course course;
                // Rebuilt from the current selections each time delete is tapped.
                fragment.coursesToDelete = new ArrayList();
                for (ListItem listItem : fragment.getItems())
                {
                    if (listItem.isCourse())
                    {
                        course = listItem.getCourse();
                        if (course.selected)
                        {
                            fragment.coursesToDelete.add(course);
                        }
                    }
                }
                // The dialog is shown only when at least one course is selected.
                if (fragment.coursesToDelete.size() > 0){
                    DeleteDownloadedCourseDialog.newInstance(fragment.coursesToDelete, fragment)
                            .show(fragment.getFragmentManager(), "deleteDownloadedCoursesDialog");
                }
            }
            // Finishing runs onDestroyActionMode, which clears the selected flags; coursesToDelete
            // keeps its own references to the courses.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(@NonNull ActionMode mode)
        {
            // The actionMode check lets the cleanup run once even if destroy is reached twice;
            // actionModeActive is cleared either way.
            if (fragment.actionMode != null) {
                fragment.actionMode = null;
                for (ListItem listItem : fragment.getItems()) {
                    if (listItem.isCourse()) {
                        listItem.getCourse().selected = false;
                    }
                }
                fragment.downloadedAdapter.selectionMode = false;
                fragment.downloadedAdapter.notifyDataSetChanged();
            }
            fragment.actionModeActive = false;
        }
    }

    static class GetDownloadedCoursesListener
        implements OnTaskChangeListener
    {
        final DownloadedCoursesFragment fragment;

        GetDownloadedCoursesListener(DownloadedCoursesFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public final void onTaskComplete(Object result)
        {
            // The result is the two-entry SparseArray from GetDownloadedCourses: key 0 holds the
            // list items and key 1 the id map.
            SparseArray array = (SparseArray)result;
            this.fragment.showContent();
            ArrayList courses = null;
            // A null result binds null items and leaves the previous map in place.
            if (array != null)
            {
                courses = (ArrayList)array.get(0);
                this.fragment.courses = ((SparseArray)array.get(1));
                AnalyticsTracker.getInstance().trackEvent("offline", "downloaded", "total download courses", Long.valueOf(courses.size()));
            }
            this.fragment.bindItems(courses);
            // The banner is shown only when the session is offline.
            boolean bool = !Session.get().offline;
            this.fragment.updateOfflineBanner(bool);
        }

        @Override
        public final void onTaskStart()
        {
            // Shows the loading state when the task starts, before any result arrives.
            this.fragment.showLoading();
        }
    }

    static class ResumeOverMobileListener
        implements DownloadHelper.OnDownloadOverMobileConnectionStatusListener
    {
        final DownloadedCoursesFragment fragment;
        final Course course;

        ResumeOverMobileListener(DownloadedCoursesFragment fragment, Course course)
        {
            this.fragment = fragment;
            this.course = course;
        }

        /**
         * Accepting resumes the download through pauseCourse; denying only redraws the rows.
         */
        @Override
        public final void onConnectionAllowed()
        {
            this.fragment.pauseCourse(this.course);
        }

        @Override
        public final void onConnectionDenied()
        {
            this.fragment.downloadedAdapter.notifyDataSetChanged();
        }
    }

    static class HasDownloadsListener
        implements OnTaskChangeListener
    {
        final DownloadedCoursesFragment fragment;

        HasDownloadsListener(DownloadedCoursesFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public final void onTaskComplete(Object result)
        {
            // The result says whether downloads exist. With none left, showStartScreen moves the user
            // off this screen.
            if (!((Boolean)result).booleanValue()) {
                this.fragment.showStartScreen();
            }
        }

        @Override
        public final void onTaskStart() {}
    }
}

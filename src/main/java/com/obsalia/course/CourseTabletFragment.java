/*
 * Arranges the course screen around a video player for each orientation. In portrait the player
 * spans the screen width above the entries list. In landscape it takes the mini-player size, and
 * the info container and landscape entries container are shown. layoutForOrientation runs on view
 * creation, resume, course load and configuration change, and moves the entries fragment into the
 * container for the current orientation. Outside tablet layout, tapping the course info header
 * toggles the player between that size and a small corner box, animated by VideoPlayerAnimation.
 * Fullscreen requests arrive as ChangeFullscreenStatusEvent and are re-posted as
 * FullscreenStatusChangedEvent.
 */
package com.obsalia.course;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.obsalia.R;
import com.obsalia.infra.app.BaseActivity;
import com.obsalia.infra.app.OnBackPressedListener;
import com.obsalia.infra.app.events.ConnectionChangedEvent;
import com.obsalia.infra.model.Course;
import com.obsalia.infra.utilities.Utilities;
import com.obsalia.videoplayer.VideoPlayerEvents;
import com.obsalia.infra.widgets.layouts.AspectRatioFrameLayout;

import de.greenrobot.event.EventBus;

/**
 * Reads and sets inherited state (playerView, entriesFragment, courseLoaded, initialized)
 * alongside its own injected views.
 */
public class CourseTabletFragment extends CourseVideoplayerFragment implements OnBackPressedListener
{
    /**
     * Shared full-size params for fullscreen. LayoutParams keeps Object's equals, so the check in
     * layoutForOrientation is true only while the player holds this very instance.
     */
    private static final FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,
                                                                                                    FrameLayout.LayoutParams.MATCH_PARENT );
    @InjectView( R.id.videoplayer_container )
    AspectRatioFrameLayout videoPlayerContainer;

    @InjectView( R.id.videoplayer_small_container )
    View videoPlayerSmallContainer;

    @InjectView( R.id.content_layout )
    LinearLayout content;

    @InjectView( R.id.root_container )
    FrameLayout emptyContainer;

    @InjectView( R.id.courseEntriesTabletContainerLandscape )
    FrameLayout entriesContainerLandscape;

    @InjectView( R.id.courseEntriesTabletContainerPortrait )
    FrameLayout entriesContainerPortrait;

    @InjectView( R.id.course_info_container )
    View infoContainer;

    @InjectView( R.id.loading )
    ProgressBar loading;

    @InjectView( R.id.landscape_shadow )
    View landscapeShadow;

    @InjectView( R.id.top_line )
    View topLine;

    @InjectView( R.id.course_info )
    CourseInfoView courseInfo;

    /**
     * Width of the default display in pixels, refreshed on each layoutForOrientation. It sizes the
     * portrait player and the mini-player params, and places the corner box.
     */
    int screenWidth = 0;
    /**
     * Set once the user taps the info header or the player. Until then animateMiniPlayer does
     * nothing. Once it is set, portrait layouts hide the player controls.
     */
    boolean fullscreenToggled = false;

    /**
     * Installed on the player when the corner box is shown. An expanded info container hides the
     * box; a collapsed one shows it.
     */
    private View.OnClickListener fullscreenClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            fullscreenToggled = true;
            boolean isExpanded = (courseInfo.holder.infoContainer.getVisibility() == View.VISIBLE);

            if(isExpanded) {
                animateMiniPlayer(false, true);
            } else {
                animateMiniPlayer(true, true);
            }
        }
    };

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView( inflater, container, savedInstanceState );

        playerView.setVisibility( View.VISIBLE );
        // Paired with setRevealView and advance in onCourseLoaded.
        CourseAnimationHelper.prepare( 3 );

        // Stays hidden until the course arrives; onCourseLoaded then hands it to
        // CourseAnimationHelper as the reveal view.
        courseInfo.setVisibility( View.INVISIBLE );
        courseInfo.setCourseActivity(( CourseActivity )getActivity());
        courseInfo.setIsExpandable(!Utilities.isTabletLayout());

        // Only outside tablet layout does tapping the info area toggle the player; tablet layout
        // keeps the info expanded.
        if (!Utilities.isTabletLayout()) {
            courseInfo.getClickableArea().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullscreenToggled = true;

                    boolean isExpanded = (courseInfo.holder.infoContainer.getVisibility() == View.VISIBLE);

                    if(isExpanded) {
                        animateMiniPlayer(false, true);
                    } else {
                        animateMiniPlayer(true, true);
                    }
                }
            });
        }else {
            courseInfo.setViewExpanded(true);
        }

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            //Removes the default shadow from the video player
            playerView.setOutlineProvider( null );
            landscapeShadow.setOutlineProvider( null );
        }

        // Applies the layout for the current orientation before the view is returned.
        updateLayout();

        return view;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Skipped when there is no view, since layoutForOrientation touches the injected views.
        if ( getView() != null )
        {
            updateLayout();
        }
    }

    @Override
    public final void onDestroyView()
    {
        // Detaches the container's layout listener before the superclass tears the view down.
        videoPlayerContainer.setOnCustomLayoutChangeListener(null);

        super.onDestroyView();
    }

    @Override
    protected final void onCourseLoaded( @NonNull Course course )
    {
        super.onCourseLoaded( course );

        // initialized is reset so that a later layout without a course shows the spinner instead
        // of the empty message left by an earlier loading error.
        courseLoaded = true;
        initialized = false;

        courseInfo.setCourse( course );

        // courseInfo, still invisible from onCreateView, is registered as the view the helper
        // reveals, and then the helper advances.
        CourseAnimationHelper.setRevealView( courseInfo );
        CourseAnimationHelper.advance();

        updateLayout();
    }

    /**
     * Rounds the dimension up to whole pixels, so for example 16.25 px becomes 17.
     */
    private int getSideMargin()
    {
        return ( int )Math.ceil( getResources().getDimension( 2131361816 ) );
    }

    @Override
    public void onConfigurationChanged( @NonNull Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );

        // Uses newConfig directly instead of reading the resources, as updateLayout does.
        layoutForOrientation( newConfig );
    }

    private void updateLayout()
    {
        final Configuration configuration = getResources().getConfiguration();
        layoutForOrientation( configuration );
    }

    /**
     * Updates screenWidth, toggles the containers for the orientation, moves the entries fragment,
     * and resizes the player unless it is fullscreen. Any exception is printed and the rest of the
     * pass is skipped.
     */
    private void layoutForOrientation(@NonNull Configuration configuration) {
        try {
            boolean portrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            if (portrait) {
                infoContainer.setVisibility(View.GONE);
                entriesContainerLandscape.setVisibility(View.GONE);
                landscapeShadow.setVisibility(View.GONE);
                topLine.setVisibility(View.GONE);
                // INVISIBLE rather than GONE, so the slot keeps its space in the layout.
                videoPlayerSmallContainer.setVisibility(View.INVISIBLE);
                playerView.setControlsVisibility(true);
                if (fullscreenToggled) {
                    playerView.setControlsShown(false);
                }
                // A loaded course shows the entries. With no course, an earlier loading error
                // (initialized) shows the empty message; otherwise the spinner shows.
                if (courseLoaded) {
                    loading.setVisibility(View.GONE);
                    entriesContainerPortrait.setVisibility(View.VISIBLE);
                } else {
                    if (initialized) {
                        showEmptyMessage();
                    } else {
                        loading.setVisibility(View.VISIBLE);
                        entriesContainerPortrait.setVisibility(View.GONE);
                    }
                }
                showEntriesFragment(R.id.courseEntriesTabletContainerPortrait);
            } else {
                entriesContainerLandscape.setVisibility(View.VISIBLE);
                entriesContainerPortrait.setVisibility(View.GONE);
                // The shadow appears only while the player is not fullscreen.
                landscapeShadow.setVisibility((playerView.fullscreen) ? View.GONE : View.VISIBLE);
                loading.setVisibility(View.GONE);
                topLine.setVisibility(View.VISIBLE);
                if (courseLoaded) {
                    infoContainer.setVisibility(View.VISIBLE);
                    courseInfo.setCourse(getCourse());

                } else {
                    infoContainer.setVisibility(View.GONE);
                }
                // Outside tablet layout, landscape starts collapsed. The animateMiniPlayer call
                // acts only once fullscreenToggled is set, and then with zero duration.
                if (!Utilities.isTabletLayout()) {
                    courseInfo.setViewExpanded(false);
                    animateMiniPlayer(false, false);
                }
                showEntriesFragment(R.id.courseEntriesTabletContainerLandscape);
            }

            // A fullscreen player keeps its full-size params; any other player is resized for the
            // orientation.
            if (!playerView.getLayoutParams().equals(matchParentParams)) {
                playFirstVideo(portrait);
            }

            // The container returns to match-width and wrap-content params with aspect ratio on,
            // undoing what the animation start sets.
            videoPlayerContainer.setLayoutParams(createMatchWidthParams());
            videoPlayerContainer.setAspectRatioEnabled(true);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the entries fragment only when its recorded containerId differs, and does nothing
     * while entriesFragment is null. Each transaction is executed immediately, so the same
     * instance is removed before it is added to the new container.
     */
    private void showEntriesFragment( @IdRes int containerId )
    {
        if ( ( entriesFragment != null ) && ( entriesFragment.containerId != containerId ) )
        {
            FragmentManager fm = getChildFragmentManager();
            fm.beginTransaction()
              .remove( entriesFragment )
              .commit();
            fm.executePendingTransactions();
            fm.beginTransaction()
              .add( containerId, entriesFragment, "courseEntriesFragment" )
              .commit();
            fm.executePendingTransactions();

            entriesFragment.containerId = containerId;
        }
    }

    private void showEmptyMessage()
    {
        loading.setVisibility( View.GONE );
        showEmptyView( emptyContainer, - 1, 2131165461, - 1, true );
    }

    @Override
    @DrawableRes
    public final int getRefreshButtonRes()
    {
        return 2130837599;
    }

    @Override
    public final void onEmptyRefresh()
    {
        hideEmptyView( emptyContainer );

        // The spinner shows only in portrait, matching layoutForOrientation, which hides it in
        // landscape. The reload is requested by posting RefreshCourseEvent on the fragment's bus.
        if ( Utilities.isPortrait( getActivity() ) )
        {
            loading.setVisibility( View.VISIBLE );
        }

        getBus()
                .post( new CourseEvents.RefreshCourseEvent() );
    }

    @Override
    protected final void onPlayerModeChanged( boolean fullscreen, boolean fromUser )
    {
        // Entering fullscreen gives the player full-size params and hides the content. Leaving
        // fullscreen restores the background and content, and resizes the player only when the
        // small container is hidden, so params set by animateMiniPlayer are kept.
        BaseActivity activity = ( BaseActivity )getActivity();
        if ( fullscreen )
        {
            if ( activity != null )
            {
                activity.getWindow()
                        .setBackgroundDrawableResource( 2130837681 );
            }
            // This shared instance is what the equals check in layoutForOrientation detects.
            playerView.setLayoutParams( matchParentParams );
            content.setVisibility( View.GONE );
            landscapeShadow.setVisibility( View.GONE );
            if ( getView() != null )
            {
                getView().requestLayout();
            }
        }
        else
        {
            if ( activity != null )
            {
                activity.setDefaultBackground();
            }

            boolean miniPlayerShowing = (videoPlayerSmallContainer.getVisibility() == View.VISIBLE);

            if(!miniPlayerShowing) {
                playFirstVideo(Utilities.isPortrait(getActivity()));
            }
            content.setVisibility( View.VISIBLE );
            if(!Utilities.isPortrait(getActivity())) {
                landscapeShadow.setVisibility(View.VISIBLE);
            }
        }

        // Action bar visibility follows fullscreen, and the new status is posted on the default
        // EventBus.
        setActionBarVisible( ! fullscreen );

        VideoPlayerEvents.FullscreenStatusChangedEvent event = new VideoPlayerEvents.FullscreenStatusChangedEvent( fullscreen );
        EventBus.getDefault().post( event );
    }

    /**
     * In portrait the player gets the full screen width, a height from scaleForSmallScreen and no
     * margins. In landscape it gets the mini-player params.
     */
    private void playFirstVideo(boolean portrait) {
        FrameLayout.LayoutParams videoLayout;
        if (portrait) {
            int playerHeight = Utilities.scaleForSmallScreen( screenWidth );
            videoLayout = new FrameLayout.LayoutParams( screenWidth, playerHeight );
            videoLayout.setMargins( 0, 0, 0, 0 );
        } else {
            videoLayout = getMiniPlayerParams();
        }
        playerView.setLayoutParams( videoLayout );
    }

    /**
     * The last animation started; a new toggle cancels it before replacing it.
     */
    Animation videoAnimation;
    /**
     * With show true, the player shrinks from the mini-player params to a 220×125 dp box at the
     * top right while the container height goes to 0; show false runs the reverse. With animate
     * false the duration is 0, so the start and end callbacks still run.
     */
    private void animateMiniPlayer( final boolean show, boolean animate )
    {
        if(fullscreenToggled) {
            if(show) {
                videoPlayerSmallContainer.setVisibility( View.VISIBLE );
            } else {
                videoPlayerSmallContainer.setVisibility( View.INVISIBLE );
            }

            courseInfo.setMakeRoomForMiniPlayer(show);
            if (show) {
                playerView.setCustomClickListener( fullscreenClickListener );
            }

            long duration = ( animate ) ? 250 : 0;
            if ( videoAnimation != null )
            {
                videoAnimation.cancel();
            }
            videoAnimation = new VideoPlayerAnimation( this, show );
            videoAnimation.setDuration( duration );
            videoAnimation.setAnimationListener( new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart( Animation animation )
                {
                    // While the animation runs, the player surface is hidden and the aspect ratio
                    // is released, so applyTransformation can set the container height freely.
                    playerView.setPlayerVisibility( false );
                    playerView.setControlsShown( true );
                    videoPlayerContainer.setAspectRatioEnabled( false );
                    videoPlayerContainer.setOnCustomLayoutChangeListener( null );
                    if ( show )
                    {
                        playerView.setLayoutParams( getMiniPlayerParams() );
                    }
                    else
                    {
                        // The box is right-aligned: leftMargin = screenWidth − width − sideMargin
                        // − padding. For example, 1080 px, a 660 px box (220 dp at 3x), sideMargin
                        // 48 and padding 9 give a leftMargin of 363.
                        FrameLayout.LayoutParams videoLayout = new FrameLayout.LayoutParams( Utilities.dpToPx( 220 ), Utilities.dpToPx( 125 ) );
                        int sideMargin = getResources().getDimensionPixelSize( 2131361836 );
                        int padding = Utilities.dpToPx( 3 );

                        videoLayout.topMargin = sideMargin + padding;
                        videoLayout.leftMargin = screenWidth - videoLayout.width - sideMargin - padding;
                        playerView.setLayoutParams( videoLayout );
                    }
                    playerView.requestLayout();

                    courseInfo.setViewExpanded(true);
                }

                @Override
                public void onAnimationEnd( Animation animation )
                {
                    videoAnimation.setAnimationListener( null );
                    playerView.clearAnimation();
                    playerView.setPlayerVisibility( true );
                    playerView.setControlsShown( show );
                    // After collapsing back, the container regains wrap-content with aspect ratio,
                    // so it sizes from its width again.
                    if ( ! show )
                    {
                        videoPlayerContainer.setLayoutParams( createMatchWidthParams() );
                        videoPlayerContainer.setAspectRatioEnabled( true );
                        videoPlayerContainer.requestLayout();
                    }

                    // The end state is set as fresh params: the corner box when shown, the
                    // mini-player params when hidden.
                    if ( show )
                    {
                        FrameLayout.LayoutParams videoLayout = new FrameLayout.LayoutParams( Utilities.dpToPx( 220 ), Utilities.dpToPx( 125 ) );
                        int sideMargin = getResources().getDimensionPixelSize( 2131361836 );
                        int padding = Utilities.dpToPx( 3 );

                        videoLayout.topMargin = sideMargin + padding;
                        videoLayout.leftMargin = screenWidth - videoLayout.width - sideMargin - padding;
                        playerView.setLayoutParams( videoLayout );
                    }
                    else
                    {
                        playerView.setLayoutParams( getMiniPlayerParams() );
                    }

                    playerView.requestLayout();

                    courseInfo.setViewExpanded(show);
                }

                @Override
                public void onAnimationRepeat( Animation animation )
                {

                }
            } );
            playerView.startAnimation( videoAnimation );
        }
    }

    /**
     * Width is screenWidth less one side margin, height comes from scaleForSmallScreen, and the
     * top margin is copied from content. For example, a 1080 px screen with a 17 px margin gives a
     * width of 1063. content must sit in a FrameLayout, or the cast throws.
     */
    final FrameLayout.LayoutParams getMiniPlayerParams()
    {
        int videoW = screenWidth - getSideMargin();
        int videoH = Utilities.scaleForSmallScreen( videoW );
        FrameLayout.LayoutParams videoLayout = new FrameLayout.LayoutParams( videoW, videoH );
        videoLayout.setMargins( getSideMargin(), (( FrameLayout.LayoutParams )content.getLayoutParams()).topMargin, 0, 0 );
        return videoLayout;
    }

    /**
     * Back is consumed only in fullscreen: it posts ChangeFullscreenStatusEvent(false, false) on
     * the default bus and returns true. Otherwise it returns false.
     */
    @Override
    public final boolean handleBackPress()
    {
        boolean result = false;
        if ( playerView.fullscreen )
        {
            VideoPlayerEvents.ChangeFullscreenStatusEvent event = new VideoPlayerEvents.ChangeFullscreenStatusEvent( false, false );
            EventBus.getDefault().post( event );

            result = true;
        }

        return result;
    }

    public void onEventMainThread( ConnectionChangedEvent event )
    {
    }

    /**
     * A loading error sets initialized, so portrait layouts keep showing the empty message until a
     * course loads.
     */
    public void onEventMainThread( CourseEvents.CourseLoadingErrorEvent event )
    {
        initialized = true;
        showEmptyMessage();
    }

    public void onEventMainThread( @NonNull VideoPlayerEvents.ChangeFullscreenStatusEvent event )
    {
        onPlayerModeChanged( event.fullscreen, event.fromUser );
    }

    public void onEventMainThread( @NonNull CourseEvents.CourseAddedToPlaylistEvent event )
    {
        courseInfo.updatePlaylistIcon( event.course );
    }

    /**
     * LinearLayout params with match-parent width and wrap-content height for the player
     * container.
     */
    static LinearLayout.LayoutParams createMatchWidthParams()
    {
        return new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
    }

    /**
     * Interpolates the player's size and margins and the container height between two states. Both
     * states are computed once at construction from the fragment's screenWidth at that moment.
     */
    private static class VideoPlayerAnimation extends Animation
    {
        private int startWidth;
        private int endWidth;

        private int startHeight;
        private int endHeight;
        private int startContainerHeight;
        private int endContainerHeight;


        private int startLeftMargin;
        private int endLeftMargin;
        private int startTopMargin;
        private int endTopMargin;

        final CourseTabletFragment fragment;

        public VideoPlayerAnimation( final CourseTabletFragment fragment, boolean show )
        {
            this.fragment = fragment;

            setInterpolator( new AccelerateInterpolator() );

            // The start state is the mini-player params and the end state is the corner box. show
            // picks the direction by swapping them, and the container height runs from full to
            // zero or from zero to full.
            FrameLayout.LayoutParams startLayout = fragment.getMiniPlayerParams();
            FrameLayout.LayoutParams endLayout = new FrameLayout.LayoutParams( Utilities.dpToPx( 220 ), Utilities.dpToPx( 125 ) );
            int sideMargin = fragment.getResources().getDimensionPixelSize( 2131361836 );
            int padding = Utilities.dpToPx( 3 );

            endLayout.topMargin = sideMargin + padding;
            endLayout.leftMargin = fragment.screenWidth - endLayout.width - sideMargin - padding;

            if ( show )
            {
                startHeight = startWidth = startLayout.width;
                startHeight = startLayout.height;
                endWidth = endLayout.width;
                endHeight = endLayout.height;

                startLeftMargin = startLayout.leftMargin;
                endLeftMargin = endLayout.leftMargin;

                startTopMargin = startLayout.topMargin;
                endTopMargin = endLayout.topMargin;

                startContainerHeight = startLayout.height;
                endContainerHeight = 0;
            }
            else
            {
                startHeight = startWidth = endLayout.width;
                startHeight = endLayout.height;
                endWidth = startLayout.width;
                endHeight = startLayout.height;

                startLeftMargin = endLayout.leftMargin;
                endLeftMargin = startLayout.leftMargin;

                startTopMargin = endLayout.topMargin;
                endTopMargin = startLayout.topMargin;

                startContainerHeight = 0;
                endContainerHeight = startLayout.height;
            }
        }

        @Override
        protected void applyTransformation( float interpolatedTime, Transformation transformation )
        {
            // Each value is start + (int)((end − start) × t). For example, width 1063 to 660 at t
            // 0.5 gives 1063 + (int)(−201.5) = 862.
            int width = startWidth + ( int )( ( endWidth - startWidth ) * interpolatedTime );
            int height = startHeight + ( int )( ( endHeight - startHeight ) * interpolatedTime );
            int leftM = startLeftMargin + ( int )( ( endLeftMargin - startLeftMargin ) * interpolatedTime );
            int topM = startTopMargin + ( int )( ( endTopMargin - startTopMargin ) * interpolatedTime );

            int containerHeight = startContainerHeight + ( int )( ( endContainerHeight - startContainerHeight ) * interpolatedTime );

            // Mutates the player's current params in place, which must be FrameLayout params, as
            // set at animation start.
            fragment.playerView.getLayoutParams().width = width;
            fragment.playerView.getLayoutParams().height = height;
            (( FrameLayout.LayoutParams )fragment.playerView.getLayoutParams()).leftMargin = leftM;
            (( FrameLayout.LayoutParams )fragment.playerView.getLayoutParams()).topMargin = topM;
            fragment.playerView.requestLayout();

            fragment.videoPlayerContainer.getLayoutParams().height = containerHeight;
            fragment.videoPlayerContainer.requestLayout();
        }

        @Override
        public boolean willChangeBounds()
        {
            return true;
        }
    }
}

/*
 * Loads a video into a player that is held only weakly, and reports progress and failures as
 * events on the default EventBus rather than returning them. play picks one of three paths.
 * Offline files are prepared directly. Encrypted offline files are first served through a local
 * HTTP server that is started on first use. Online videos are fetched with a batch API request,
 * and its callback prepares the returned video. Static helpers send playback analytics and open a
 * Conviva session tagged with the current session's category and the tracker's metadata. The
 * WebClient and offline server live in fields, and stopOfflineServer releases the server so the
 * next encrypted play starts a fresh one.
 */
package com.obsalia.videoplayer.players;

import com.conviva.ConvivaContentInfo;
import com.conviva.LivePass;
import com.obsalia.App;
import com.obsalia.AppIDs;
import com.obsalia.BuildSettings;
import com.obsalia.Session;
import com.obsalia.infra.analytics.AnalyticsTracker;
import com.obsalia.analytics.ConvivaTracker;
import com.obsalia.infra.api.APIEndpoint;
import com.obsalia.infra.api.RequestParams;
import com.obsalia.course.download.DownloadHelper;
import com.obsalia.infra.encryption.OfflineHttpServer;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.Video;
import com.obsalia.net.BaseResponseHandler;
import com.obsalia.net.HttpRequest;
import com.obsalia.infra.network.WebClient;
import com.obsalia.net.core.WebClientContainer;
import com.obsalia.storage.CategoriesDB;
import com.obsalia.videoplayer.CCHandler;
import com.obsalia.videoplayer.VideoAPIHandler;
import com.obsalia.videoplayer.VideoPlayerEvents.ChangeClosedCaptionActiveEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ClosedCaptionAvailabilityEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ErrorEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.LoadingVideoEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ResetFirstVideoEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.ShowClosedCaptionErrorEvent;
import com.obsalia.videoplayer.VideoPlayerEvents.UpdateClosedCaptionEvent;
import com.obsalia.videoplayer.VideoplayerSettings;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Shared helper for local playback: loads videos, updates closed captions
 * and starts Conviva sessions.
 */
public class LocalPlayerHelper implements WebClientContainer
{
	/**
	 * A weak reference means the helper and the callbacks it creates do not keep the player alive,
	 * so getPlayer can return null once the player is gone.
	 */
	private final WeakReference<BaseVideoPlayer> playerRef;

	/**
	 * Created lazily by getWebClient with this helper as its container; play cancels this client's
	 * pending requests before each load.
	 */
	private WebClient webClient;
	private OfflineHttpServer offlineServer;// local server for encrypted offline videos


	public LocalPlayerHelper(BaseVideoPlayer player)
	{
		playerRef = new WeakReference<>(player);
	}


	final BaseVideoPlayer getPlayer()
	{
		return playerRef.get();
	}

	/**
	 * Posts a player event on the default bus.
	 */
	final void postEvent(Object event)
	{
		EventBus.getDefault().post(event);
	}


	/**
	 * Ends any running Conviva session and starts a new one for the given stream.
	 *
	 * @param streamUrl the URL of the stream being played
	 * @param isHD boolean assuming 720p video if true, 540 otherwise
	 */
	public static void startConvivaSession(String streamUrl, boolean isHD)
	{
		// The previous session is closed before the tracker fields are overwritten, so the tags
		// built below describe only the new stream.
		ConvivaTracker.getInstance().endSession();

		VideoplayerSettings.getInstance();
		// Quality is always 720 or 540 on this path, so the "N/A" choice in the quality tag below
		// is never taken by this method.
		ConvivaTracker.getInstance().quality = isHD ?720 :540;

		// create the session
		ConvivaTracker tracker = ConvivaTracker.getInstance();
		// When the tracker has no context, or its context has been collected, no session is
		// created and sessionFailed and sessionId keep their earlier values.
		if (tracker.contextRef != null && tracker.contextRef.get() != null)
		{
			try
			{
				CategoriesDB.getInstance();
				Category subCategory = CategoriesDB.getCategoryById(Session.get().subCategoryId);
				String subCategoryName;
				// A subcategory id of 0, or an id that is not found in the database, gives an
				// empty name, and the subCategory tag is then left out.
				if (Session.get().subCategoryId != 0 && subCategory != null)
					subCategoryName = subCategory.Name;
				else
					subCategoryName = "";

				try
				{
					String categoryName;
					// Fixed negative ids map to section labels (for example -3 gives "Home"), 0
					// gives an empty name, and any other id is looked up, with an unknown id also
					// giving an empty name.
					switch (Session.get().categoryId)
					{
						case -4:
							categoryName = "Discover";
							break;
						case -3:
							categoryName = "Home";
							break;
						case -2:
							categoryName = "All software";
							break;
						case -1:
							categoryName = "All subjects";
							break;
						case 0:
							categoryName = "";
							break;
						default:
							CategoriesDB.getInstance();
							Category category = CategoriesDB.getCategoryById(Session.get().categoryId);
							if (category == null)
								categoryName = "";
							else
								categoryName = category.Name;
							break;
					}
					tracker.category = categoryName;
					tracker.subCategory = subCategoryName;
					Timber.d("set categories: Category: %s, Subcategory: %s", categoryName, subCategoryName);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}

			// Reset before each attempt and set to true only if LivePass init or session creation
			// throws; if the category lookups above failed, tracker.category and subCategory keep
			// whatever they held before.
			tracker.sessionFailed = false;
			try
			{
				LivePass.init(AppIDs.getConvivaCustomerKey(), tracker.contextRef.get());
				LivePass.toggleTraces(false);

				Map<String, String> tags = new HashMap<>();
				tags.put("author", tracker.author);
				// Carrier and subCategory are added only when non-empty; a null carrier or
				// subCategory would throw here, and the catch turns that into sessionFailed.
				if (!tracker.carrier.isEmpty())
					tags.put("carrier", tracker.carrier);
				tags.put("category", tracker.category);
				tags.put("connectionType", tracker.connectionType);
				tags.put("courseId", String.valueOf(tracker.courseId));
				tags.put("courseName", tracker.courseName);
				tags.put("movieId", String.valueOf(tracker.movieId));
				tags.put("playerVersion", tracker.playerVersion);
				tags.put("publicationYear", tracker.publicationYear);
				tags.put("quality", tracker.quality == 0 ? "N/A" : String.valueOf(tracker.quality));
				tags.put("skillLevel", tracker.skillLevel);
				tags.put("software", tracker.software);
				if (!tracker.subCategory.isEmpty())
					tags.put("subCategory", tracker.subCategory);

				// For example, courseId 12, movieId 345 and courseName "Intro" give the asset name
				// "[12-345] Intro".
				String assetName = "[" + tracker.courseId + "-" + tracker.movieId + "] " + tracker.courseName;
				ConvivaContentInfo info = new ConvivaContentInfo(assetName, tags);
				info.defaultReportingCdnName = "AKAMAI";
				info.playerName = "videosite.example ANDROID";
				info.streamUrl = streamUrl;
				info.isLive = false;
				// The viewer id falls back to "0" when no user is signed in.
				info.viewerId = Session.get().user != null ? String.valueOf(Session.get().user.ID) : "0";
				tracker.sessionId = LivePass.createSession(null, info);
			}
			catch (Exception e)
			{
				tracker.sessionFailed = true;
				e.printStackTrace();
			}
		}
	}


	/**
	 * @param video The video to play.
	 * @param play Set to true to immediately begin playing.
	 * @param seekTo Pointer to a position within the video to seek to when playback begins.
	 */
	public final void play(final Video video, boolean play, final int seekTo)
	{
		BaseVideoPlayer player;

		// Cancelling first means a batch request still pending for an earlier video does not
		// compete with this load.
		getWebClient().cancelRequests();

		// When play is false, the method only cancels pending requests and prepares nothing.
		if (play)
		{
			// Offline videos are prepared from local storage without any network request, and
			// their captions come from the local caption path.
			if (video.isAvailableOffline())
            {
                //Player is setup to play an offline stream. Trigger eventbus calls to setup
                // view and indicate that we are loading this video.
                LoadingVideoEvent loadEvent = new LoadingVideoEvent(video);
                EventBus.getDefault().post( loadEvent);

                player = getPlayer();
                player.setCurrentCCFilePath(CCHandler.getCaptionPath(video));

                //Check if it's an encrypted video
                if(DownloadHelper.isVideoEncrypted(video))
                {
                    try
                    {
                        //Lazily start the local server.
                        if(offlineServer == null)
                        {
                            // Started once and then reused until the player is released, so
                            // later encrypted videos share the same server.
                            offlineServer = new OfflineHttpServer(App.getInstance());
                            offlineServer.start();
                        }

                        //get the stream path from the local server
                        String sParentFolder = video.getOfflinePath();
                        // The server maps the video's offline folder to a stream path, which
                        // replaces the video's playback path before it is prepared.
                        String encryptedStreamPath = offlineServer.getStreamPath(sParentFolder);
                        Timber.d("encrypted stream path: %s", encryptedStreamPath);
                        video.setOfflineStreamingPath(encryptedStreamPath);

                        player = getPlayer();
                        player.prepareVideoAt( video, seekTo);
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                        // Any exception while starting the server or getting the path posts
                        // ErrorEvent(1) instead, and the video is not prepared.
                        ErrorEvent errorEvent = new ErrorEvent(1);
                        EventBus.getDefault().post(errorEvent);
                    }
                }
                else
                {
                    player = getPlayer();
                    player.prepareVideoAt( video, seekTo);
                }
            } else
            {
                // When the session is marked offline, no request is made and a
                // ResetFirstVideoEvent is posted instead.
                if(!Session.get().offline)
                {
                    // setup view and indicate that we are loading this video
                    LoadingVideoEvent loadEvent = new LoadingVideoEvent(video);
                    EventBus.getDefault().post(loadEvent);

                    player = getPlayer();
                    // Cleared so that a caption path from an earlier video is not used while the
                    // request is pending; onResult later sets the loaded video's path.
                    player.setCurrentCCFilePath("");//initialize for assignment below

                    VideoplayerSettings.getInstance();
                    VideoAPIHandler.VideoResponseHandler responseHandler = new VideoAPIHandler.VideoResponseHandler();

                    responseHandler.listener = new BaseResponseHandler.OnResponseListener()
                    {
                        @Override public void onError(Exception error)
                        {
                            Timber.d(error, "error loading video");
                            // A request error and a null result both post the same ErrorEvent(2).
                            EventBus.getDefault().post(new ErrorEvent(2));
                        }

                        @Override public void onResult(Object resultObject)
                        {
                            BaseVideoPlayer player;
                            Video loadedVideo = (Video)resultObject;

                            if(loadedVideo == null)
                            {
                                EventBus.getDefault().post(new ErrorEvent(2));
                            }
                            else
                            {
                                player = getPlayer();
                                // The player may have been collected while the request was
                                // running; in that case the result is dropped without any event.
                                if(player != null)
                                {
                                    player.setCurrentCCFilePath(loadedVideo.getCCFilePath());
                                    player.prepareVideoAt(loadedVideo, seekTo);
                                }
                            }
                        }
                    };

                    HttpRequest request = HttpRequest.create( getWebClient(), responseHandler);
                    // The request asks for this video's course and id, and passes whether the
                    // player has automatic quality enabled.
                    request.getWithParams( APIEndpoint.getBatch(), RequestParams.forBatch(VideoAPIHandler.createVideoRequest(
                            video.CourseID,
                            video.ID,
                            getPlayer().isAutoQualityEnabled()
                    )));
                }else
                {
                    ResetFirstVideoEvent resetEvent = new ResetFirstVideoEvent();
                    EventBus.getDefault().post(resetEvent);
                }
            }
        }
	}


	/**
	 * @param currentVideo the video playing or to play.
	 *
	 * Analytics for online/offline playback
	 */
	public static void trackPlayback(Video currentVideo)
	{
		// Offline plays also record the video as the last one viewed for its course; online plays
		// only send the analytics event.
		if(currentVideo.isAvailableOffline())
		{
			AnalyticsTracker.getInstance().trackEvent("player", "play", "offline");
			VideoplayerSettings.getInstance().setLastVideoViewedId(currentVideo.CourseID, currentVideo.ID);
		}
		else
		{
			VideoplayerSettings.getInstance();
			AnalyticsTracker.getInstance().trackEvent("player", "play", "online MP4");
		}
	}


	/**
	 * @param currentCCFileName the absolute, local file path of the Closed Caption file, if available.
	 *
     * Common code for updating Closed Captions for online and offline video streaming.
     * Resets the caption display and reports whether captions are available.
    */
	public final void updateClosedCaption(String currentCCFileName)
    {
        try
		{
            Timber.d("currentCCFilePath: %s", currentCCFileName);

            // reset
            UpdateClosedCaptionEvent ccEvent = new UpdateClosedCaptionEvent("");
            // Clearing the displayed caption first means that switching to a video without
            // captions never leaves the previous caption text on screen.
            EventBus.getDefault().post(ccEvent);
            
            if(currentCCFileName == null || currentCCFileName.isEmpty())
            {
                // With no caption file, isV2bBuild builds report captions as unavailable while
                // other builds switch captions off; both then post ShowClosedCaptionErrorEvent.
                if(BuildSettings.isV2bBuild())
                {
                    ClosedCaptionAvailabilityEvent avEvent = new ClosedCaptionAvailabilityEvent(false);
                    EventBus.getDefault().post(avEvent);
                }
                else
                {
					ChangeClosedCaptionActiveEvent ccActiveEvent = new ChangeClosedCaptionActiveEvent(false);
					EventBus.getDefault().post(ccActiveEvent);
                }

				EventBus.getDefault().post(new ShowClosedCaptionErrorEvent());

            }
            else
            {
                if (BuildSettings.isV2bBuild())
				{
					ClosedCaptionAvailabilityEvent avEvent = new ClosedCaptionAvailabilityEvent(true);
					EventBus.getDefault().post(avEvent);
				}
            }

            BaseVideoPlayer player = getPlayer();
            // Captions count as available only for a non-null, non-empty path, the same test as
            // the branch above.
            boolean ccAvailable = currentCCFileName != null && !currentCCFileName.isEmpty();
            player.setClosedCaptionAvailable(ccAvailable);
		}
		catch(Exception ex)
		{
            // On any exception, the player is left with no caption path and captions marked
            // unavailable.
            BaseVideoPlayer player = getPlayer();
			player.setCurrentCCFilePath(null);
			player.setClosedCaptionAvailable(false);
		}
    }
	
	
	public final WebClient getWebClient()
	{
		if(webClient == null)
			webClient = new WebClient(this);
			
		return webClient;
	}

	/**
	 * Stops the local server of encrypted offline videos; play starts a new one when needed.
	 */
	public final void stopOfflineServer()
	{
		// Does nothing when no server is running; clearing the field makes the next encrypted play
		// create and start a new server.
		if (offlineServer != null)
		{
			offlineServer.stop();
			offlineServer = null;
		}
	}
}

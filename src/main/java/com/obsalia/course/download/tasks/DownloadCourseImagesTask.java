/*
 * Downloads a course's images for offline use and records their local paths. downloadImages
 * collects up to two course images, at 320x180 and 1280x720, plus one for each author with a
 * non-empty image URL. It saves each one through saveImage into a folder named from the library
 * code and the image's folder label. That label then decides whether the saved path goes to the
 * course's list thumbnail, its video player thumbnail or the matching author, and the course's
 * paths are written to CourseDB at the end. contextRef must be set before the task runs.
 */
package com.obsalia.course.download.tasks;

import android.content.Context;

import com.obsalia.BuildSettings;
import com.obsalia.infra.app.tasks.CustomTask;
import com.obsalia.infra.model.Author;
import com.obsalia.infra.model.Course;
import com.obsalia.storage.CourseDB;
import com.obsalia.storage.StorageHelper;
import com.obsalia.infra.utilities.Utilities;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class DownloadCourseImagesTask extends CustomTask {
	public WeakReference<Context> contextRef;

	@Override
	public Object doInBackground(Object[] objects) {
		return downloadImages(java.util.Arrays.copyOf(objects, objects.length, Integer[].class));
	}

	private Boolean downloadImages(Integer... courseIds) {
		final int courseId = courseIds[0];
		final Course course = CourseDB.getInstance().getCourse(courseId);
		final ArrayList<ImageToSave> images = new ArrayList<ImageToSave>();

		try {
			String image = course.getImage(320, 180);
			// Null or empty URLs are skipped, so a course may yield no images at all.
			if (image != null && image.length() > 0) {
				images.add(new ImageToSave(new URL(image), Integer.toString((course.getId())), "courses"));
			}

			image = course.getImage(1280, 720);
			if (image != null && image.length() > 0) {
				images.add(new ImageToSave(new URL(image), Integer.toString((course.getId())), "videoplayer"));
			}

			if (course.Authors != null) {
				for (Author author : course.Authors) {
					if (author.getImage(contextRef.get()) != null && author.getImage(contextRef.get()).length() > 0) {
						images.add(new ImageToSave(new URL(author.getImage(contextRef.get())), Integer.toString(author.getId()), "authors"));
					}
				}
			}

			// Cancellation is checked once, after the URLs are built and before any download
			// starts. It and unwritable storage are the only paths that return false.
			if (isCancelled()) {
				return false;
			}

			final StorageHelper.StorageStatus storageStatus = StorageHelper.getStorageStatus();
			if (!storageStatus.writable) {
				return false;
			}

			for (ImageToSave image1 : images) {

				final String path = saveImage(image1);
				// A failed save leaves path null, and the matching offline path field is then left
				// as it was.
				if (path != null) {
					switch (image1.folder) {
						case "courses":
							course.offlineThumbPath = path;
							break;
						case "videoplayer":
							course.offlineVideoThumbPath = path;
							break;
						case "authors":
							// Authors is non-null here, because author images are only added when
							// it is. Every author whose id matches gets the path and its own
							// database write.
							for (Author author : course.Authors) {
								if (image1.ownerId.equals(Integer.toString(author.getId()))) {
									author.offlineThumbPath = path;
									CourseDB.getInstance().insertAuthorOfflineThumbs(author);
								}
							}
							break;
					}
				}
			}

			// Written even if every save failed.
			CourseDB.getInstance().insertCourseOfflineThumbs(course);
		}
		catch (MalformedURLException e) {
			// A malformed URL skips all remaining work, including the database writes, yet the
			// method still returns true.
			e.printStackTrace();
		}

		return true;
	}

	private String saveImage(ImageToSave image) {
		String path = null;
		try {
			String owner = image.ownerId;
			// Cuts off anything after the last .jpg, or else the last .png. For example, a/b.jpg?x
			// gives index 3 and keeps a/b.jpg.
			final int index = owner.lastIndexOf(".jpg") != -1 ? owner.lastIndexOf(".jpg") : owner.lastIndexOf(".png");
			if (index != -1) {
				owner = owner.substring(0, index + 4);
			}
			final File imageFile = StorageHelper.getFile(contextRef.get(), Utilities.lastPathSegment(owner), BuildSettings.getLibraryCode(contextRef.get()) + image.folder);
			path = Utilities.downloadFile(image.url.toString(), imageFile);
		}
		catch (Exception e) {
			// Any exception gives a null path, which downloadImages treats as a skipped image.
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * ownerId is the course or author id as a string, and folder is one of courses, videoplayer or
	 * authors.
	 */
	public static class ImageToSave {
		public final String ownerId;
		public final String folder;
		public final URL url;

		public ImageToSave(URL url, String ownerId, String folder) {
			super();
			this.url = url;
			this.ownerId = ownerId;
			this.folder = folder;
		}
	}
}

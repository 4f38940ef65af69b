/*
 * Declares an empty class with no fields or methods.
 */
package com.obsalia.videoplayer;

public class VideoPlayerFeature {
}

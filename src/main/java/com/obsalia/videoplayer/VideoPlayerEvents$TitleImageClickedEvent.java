package com.obsalia.videoplayer;

public class VideoPlayerEvents$TitleImageClickedEvent {
}

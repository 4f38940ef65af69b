/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): parses the text of an
 * HLS playlist (variant streams with their bandwidth and resolution, or media segments with
 * their durations). */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {
    private static final Pattern BANDWIDTH = Pattern.compile("[^-]BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern EXTINF = Pattern.compile("#EXTINF:([\\d.]+)");

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line = reader.readLine();
        if (line == null || !line.trim().startsWith("#EXTM3U")) {
            throw new IOException("Not an HLS playlist: " + connectionUrl);
        }
        List<Variant> variants = new ArrayList<>();
        List<String> segments = new ArrayList<>();
        long durationUs = 0;
        String streamInfo = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                streamInfo = line;
            } else if (line.startsWith("#EXTINF")) {
                Matcher m = EXTINF.matcher(line);
                if (m.find()) {
                    durationUs += (long) (Double.parseDouble(m.group(1)) * 1000000);
                }
            } else if (!line.startsWith("#")) {
                if (streamInfo != null) {
                    Matcher bandwidth = BANDWIDTH.matcher(" " + streamInfo);
                    Matcher resolution = RESOLUTION.matcher(streamInfo);
                    int bitrate = bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : -1;
                    int width = -1;
                    int height = -1;
                    if (resolution.find()) {
                        width = Integer.parseInt(resolution.group(1));
                        height = Integer.parseInt(resolution.group(2));
                    }
                    variants.add(new Variant(line, new Format(Integer.toString(variants.size()), "application/x-mpegURL", width, height, bitrate)));
                    streamInfo = null;
                } else {
                    segments.add(line);
                }
            }
        }
        if (!variants.isEmpty()) {
            return new HlsMasterPlaylist(connectionUrl, variants);
        }
        // The media playlist keeps only the segment URLs and one summed duration (for example
        // "#EXTINF:9.5," adds 9500000 us); ExoPlayer's HlsMediaPlaylist keeps a segment object for
        // each entry with its own duration and start time, plus the media sequence and target
        // duration.
        return new HlsMediaPlaylist(connectionUrl, segments, durationUs);
    }
}

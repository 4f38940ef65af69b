/* Stand-in for ExoPlayer 1.x (no 1.x build is served by any registry): parses SubRip (.srt)
 * files. */
package com.google.android.exoplayer.text.subrip;

import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubripParser implements SubtitleParser {
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    @Override
    public List<TimedCue> parse(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        List<TimedCue> cues = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null) {
            Matcher m = TIMING.matcher(line);
            if (!m.find()) {
                continue;
            }
            long startUs = timeUs(m, 1);
            long endUs = timeUs(m, 5);
            StringBuilder text = new StringBuilder();
            while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                if (text.length() > 0) {
                    text.append("<br>");
                }
                text.append(line.trim());
            }
            // The cue text stays an HTML string with "<br>" between its lines, and SubtitleLayout
            // turns it into lines when it draws; ExoPlayer's SubripParser gives cues whose text
            // has already been converted with Html.fromHtml.
            cues.add(new TimedCue(startUs, endUs, new Cue(text.toString())));
            if (line == null) {
                break;
            }
        }
        return cues;
    }

    private static long timeUs(Matcher m, int group) {
        long ms = Long.parseLong(m.group(group)) * 3600000L
                + Long.parseLong(m.group(group + 1)) * 60000L
                + Long.parseLong(m.group(group + 2)) * 1000L
                + Long.parseLong(m.group(group + 3));
        return ms * 1000L;
    }
}

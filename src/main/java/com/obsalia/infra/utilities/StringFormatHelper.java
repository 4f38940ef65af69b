/*
 * Turns raw values into display text: durations in seconds, elapsed times, byte sizes, joined
 * lists, API dates and HTML links. Every duration formatter first passes its seconds through
 * splitDuration into hours, minutes and seconds, then picks a localized format string from
 * resources by which parts are non-zero. The forms that take no Context use the running app
 * instance to load resources, and several older names just delegate to the newer methods.
 */
package com.obsalia.infra.utilities;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.AppConfig;
import com.obsalia.android.root.R;
import com.obsalia.infra.api.ObsaliaAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Helper class for formatting strings
 */
public final class StringFormatHelper {

    private StringFormatHelper() {}

    /**
     * Names duration layouts by their parts; none of the formatters here read it.
     */
    public enum Format {
        H_M_S_mS_uS,
        M_S_mS_uS,
        H_M_S_mS,
        H_M_S,
        M_S
    }

    /**
     * Splits with integer arithmetic, so 3725 seconds gives hours 1, minutes 2, seconds 5; hours
     * are not wrapped, so 90000 seconds gives 25 hours.
     */
    private static int[] splitDuration(int duration) {
        int seconds = duration % 60;
        int minutes = (duration / 60) % 60;
        int hours = duration / 60 / 60;

        int[] durationParts = new int[3];

        // Math.round on an int value returns the same whole number, so these assignments copy the
        // parts unchanged.
        durationParts[0] = Math.round(hours);
        durationParts[1] = Math.round(minutes);
        durationParts[2] = Math.round(seconds);

        return durationParts;
    }

    private static String padTwoDigits(int num) {
        // Prefixes a zero only for values up to 9: 7 gives "07", 12 gives "12".
        return num <= 9 ? "0" + num : String.valueOf(num);
    }

    /**
     * @param duration Course durations comes in seconds
     * @return Format is h:mm:ss if there are hours, mm:ss otherwise
     */
    public static String formatDuration(int duration) {
        int[] durationParts = splitDuration(duration);

        // Hours appear only when non-zero: 3725 gives "1:02:05", while 65 gives "01:05" with the
        // minutes padded too.
        if (durationParts[0] > 0) {
            return durationParts[0] + ":" + padTwoDigits(durationParts[1]) + ":" + padTwoDigits(durationParts[2]);
        } else {
            return padTwoDigits(durationParts[1]) + ":" + padTwoDigits(durationParts[2]);
        }
    }

    /**
     * @return Format is h hr mm mn ss s if there are hours, mm mn ss s if there are minutes, ss s otherwise
     */
    public static String formatDurationLong(@NonNull Context context, int duration) {
        int[] durationParts = splitDuration(duration);

        String formatedDuration;

        // Only the hours branch pads minutes and seconds to two digits; the minutes branch passes
        // plain numbers and the seconds branch passes a padded string.
        if (durationParts[0] > 0) {
            formatedDuration = String.format(
                    context.getString(R.string.duration_h_m_s),
                    durationParts[0], padTwoDigits(durationParts[1]), padTwoDigits(durationParts[2]));
        } else if (durationParts[1] > 0) {
            formatedDuration = String.format(
                    context.getString(R.string.duration_m_s),
                    durationParts[1], durationParts[2]);
        } else {
            formatedDuration = String.format(context.getString(R.string.duration_s), padTwoDigits(durationParts[2]));
        }

        return formatedDuration;
    }

    /**
     * @return Format is h hr mm mn if there are hours, mm mn ss s if there are minutes, ss s otherwise
     */
    public static String formatDurationShort(@NonNull Context context, int duration) {
        int[] durationParts = splitDuration(duration);

        String formatedDuration;

        // With hours present the seconds are dropped, so 3725 seconds shows only 1 hour and 2
        // minutes.
        if (durationParts[0] > 0) {
            formatedDuration = String.format(
                    context.getString(R.string.duration_h_m),
                    durationParts[0], durationParts[1]);
        } else if (durationParts[1] > 0) {
            formatedDuration = String.format(
                    context.getString(R.string.duration_m_s),
                    durationParts[1], durationParts[2]);
        } else {
            formatedDuration = String.format(
                    context.getString(R.string.duration_s),
                    String.valueOf(durationParts[2]));
        }

        return formatedDuration;
    }

    /**
     * @param isRemaining whether to wrap the duration in the "remaining" text
     * @return Format like 3 hr 5 m, Completed and 6 m remaining
     */
    public static String formatRemaining(@NonNull Context context, int duration, boolean isRemaining) {
        String formatedRemaining;

        // Zero returns the completed text at once, so it is never wrapped in the remaining text
        // even when isRemaining is true.
        if (duration == 0) {
            return formatedRemaining = context.getString(R.string.course_history_completed);
        } else {
            int[] durationParts = splitDuration(duration);

            if (durationParts[0] > 0) {
                formatedRemaining = String.format(
                        context.getString(R.string.duration_h_m),
                        durationParts[0], durationParts[1]);
            } else {
                if (durationParts[1] > 0) {
                    formatedRemaining = String.format(
                            context.getString(R.string.duration_m),
                            durationParts[1]);
                } else {
                    // Durations under one minute show as zero minutes, since the seconds part is
                    // never shown here.
                    formatedRemaining = String.format(context.getString(R.string.duration_m), 0);
                }

            }
        }

        if (isRemaining) {
            formatedRemaining = String.format(context.getString(R.string.course_history_remaining), formatedRemaining);
        }

        return formatedRemaining;
    }

    /**
     * @param duration is in seconds
     * @return Format is (d day ago)(d days ago)(h hours ago)(m min ago)(just now)
     */
    public static String formatTimeAgo(@NonNull Context context, double duration) {
        String formatedTimeAgo;

        // Anything under 50 seconds reads as just now; from 50 seconds the minutes are rounded, so
        // 50 seconds becomes 1 minute ago.
        if (duration < 50) {
            formatedTimeAgo = context.getString(R.string.course_history_just_now);
        } else {
            long durationMin = Math.round(duration / 60);
            long durationHours = durationMin / 60; // h
            long durationMinRemain = durationMin % 60; // min

            if (durationMin < 60) {
                formatedTimeAgo = context.getString(R.string.course_history_min_ago, String.valueOf(durationMin));
            } else {
                if (durationHours < 24) {
                    // Rounds up to the next hour only past 30 leftover minutes: 90 minutes stays
                    // at 1 hour, 91 minutes becomes 2 hours, and 23 h 45 min becomes 24 hours.
                    if (durationMinRemain > 30) {
                        durationHours++;
                    }
                    // The cast count picks the plural form and the string argument fills the
                    // number into the text.
                    formatedTimeAgo = context.getResources()
                            .getQuantityString(R.plurals.course_history_hours_ago,
                                    (int) durationHours, String.valueOf(durationHours));
                } else {
                    // Days are rounded from whole hours, so 36 hours gives round(1.5) = 2 days.
                    long durationDays = Math.round(durationHours / 24.0);
                    formatedTimeAgo = context.getResources()
                            .getQuantityString(R.plurals.course_history_days_ago,
                                    (int) durationDays, String.valueOf(durationDays));
                }
            }
        }

        return formatedTimeAgo;
    }

    public static String formatByteSize(long sizeInBytes) {
        String byteSize;

        if (sizeInBytes > 0) {
            final String[] UNITS = new String[]{"B", "kB", "MB", "GB", "TB"};
            // digitGroups is the whole power of 1024 below the size: 1536 bytes gives 1, so the
            // value is 1.5 and the text "1.5 kB"; 1048576 gives 2 and "1 MB".
            int digitGroups = (int) (Math.log10(sizeInBytes) / Math.log10(1024));
            // The pattern groups thousands and keeps at most one decimal digit, dropping it when
            // zero.
            DecimalFormat format = new DecimalFormat("#,##0.#");
            byteSize = format.format(sizeInBytes / Math.pow(1024, digitGroups))
                    + " "
                    + UNITS[digitGroups];
        } else {
            // Zero and negative sizes both give "0" with no unit.
            byteSize = "0";
        }

        return byteSize;
    }

    /**
     * Joins the elements of an arrayList into a single string with the given term between them
     *
     * @param arrayList arrayList of elements
     * @param term separator placed between elements
     * @return the elements of the passed arrayList joined with the term
     */
    public static String join(@NonNull ArrayList<String> arrayList, @NonNull String term) {
        String outString = "";

        if (arrayList.size() != 0) {
            // Appends the separator after every element but the last, so ["a", "b", "c"] with ", "
            // gives "a, b, c"; an empty list gives "".
            for (int i = 0; i < arrayList.size() - 1; i++) {
                outString += arrayList.get(i) + term;
            }
            // Append the last string without the separator
            outString += arrayList.get(arrayList.size() - 1);
        }

        return outString;
    }

    public static String formatApiDate(@NonNull String date) {
        String formattedDate;
        try {
            // Parses with the API's date format and re-formats with the app's display format; a
            // parse failure prints the stack trace and yields "".
            Date parsedDate = ObsaliaAPI.dateFormat.parse(date);
            formattedDate = AppConfig.dateFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
            formattedDate = "";
        }
        return formattedDate;
    }

    public static String formatDate(@NonNull Date date) {
        return AppConfig.dateFormat.format(date);
    }

    public static String makeLink(String text, String address) {
        // Inserts text and address as given into an anchor whose href is single-quoted.
        return "<a href = '" + address + "'>" + text + "</a>";
    }

    /* Older names of these formatters, on the running app, for the callers that have no Context at hand. */
    public static String formatDurationShort(int duration) { return formatDurationShort(App.getInstance(), duration); }
    public static String formatFileSize(long size) { return formatByteSize(size); }
    public static String joinStrings(@NonNull ArrayList<String> list, @NonNull String term) { return join(list, term); }
    /**
     * Seconds of zero return the no-duration text at once, before the label wrap; otherwise hours
     * show with minutes, and anything under a minute shows as zero minutes, as in formatRemaining.
     */
    public static String formatMinutes(int seconds, boolean showDurationText) {
      String readableDuration;
      if (seconds == 0) {
        readableDuration = App.getInstance().getString(R.string.noDuration);
        return readableDuration;
      }
      int[] timeParts = splitDuration(seconds);
      if (timeParts[0] > 0) {
        readableDuration = String.format(App.getInstance().getString(R.string.durationFormat), timeParts[0], timeParts[1]);
      }
      else if (timeParts[1] > 0) {
        readableDuration = String.format(App.getInstance().getString(R.string.durationFormatMinutes), timeParts[1]);
      }
      else {
        readableDuration = String.format(App.getInstance().getString(R.string.durationFormatMinutes), 0);
      }

      if (showDurationText) {
        readableDuration = String.format(App.getInstance().getString(R.string.durationWithLabel), readableDuration);
      }
      return readableDuration;
    }
    /**
     * Follows the same thresholds and rounding as formatTimeAgo, using reading-estimate resources
     * from the running app instance.
     */
    public static String formatEstimate(double durationSeconds) {
      String readableEstimate;
      if (durationSeconds < 50) {
        readableEstimate = App.getInstance().getString(R.string.readineEstimateAlmostOneMinute);
      }
      else {
        long estimateMin = Math.round(durationSeconds / 60);
        long estimateHours = estimateMin / 60;
        long estimateMinutesLeft = estimateMin % 60;

        if (estimateMin < 60) {
          // duration in minutes
          readableEstimate = App.getInstance().getString(R.string.readineEstimateMinutes, String.valueOf(estimateMin));
        }
        else if (estimateHours < 24) {
          // duration in hours and maybe one more hour if estimate minutes are more than 30 left
          if (estimateMinutesLeft > 30) {
            // 91 minutes becomes 2 hours here, while 90 minutes stays at 1 hour.
            estimateHours++;
          }
          readableEstimate = App.getInstance().getResources()
              .getQuantityString(R.plurals.readingEstimateHours, (int) estimateHours, String.valueOf(estimateHours));
        }
        else {
          // duration in days
          long estimateDays = Math.round(estimateHours / 24.0);
          readableEstimate = App.getInstance().getResources()
              .getQuantityString(R.plurals.readingEstimateDays, (int) estimateDays, String.valueOf(estimateDays));
        }
      }
      return readableEstimate;
    }
}

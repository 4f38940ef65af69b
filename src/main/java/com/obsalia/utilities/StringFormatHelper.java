/*
 * Turns raw numbers into display strings: second counts into clock-style or localized durations,
 * reading-time estimates, byte counts with binary units, API date strings into the app's date
 * format, and string lists into one joined string. The duration methods share splitHms for the
 * hours, minutes and seconds split and padTwoDigits for zero padding. Most localized forms fill
 * string resources fetched through the application instance.
 */
package com.obsalia.utilities;

import android.support.annotation.NonNull;

import com.obsalia.App;
import com.obsalia.AppConfig;
import com.obsalia.R;
import com.obsalia.api.ObsaliaAPI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class StringFormatHelper {
  /**
   * Splits a second count into hours, minutes and seconds; 3725 gives {1, 2, 5}.
   */
  private static int[] splitHms(int time) {
    int seconds = time % 60;
    int minutes = (time / 60) % 60;
    int hours = Math.round(time / 3600);
    return new int[] {hours, Math.round(minutes), Math.round(seconds)};
  }

  private static String padTwoDigits(int value) {
    // Values up to 9 get a leading zero, so 5 becomes 05 and 12 stays 12.
    return (value <= 9 ? "0" + value : String.valueOf(value));
  }

  /**
   * Reformat seconds to mm:ss or hh:mm:ss form
   *
   * @param durationSeconds Duration in seconds
   * @return Reformatted duration time string
   */
  public static String formatDuration(int durationSeconds) {
    int[] timeParts = splitHms(durationSeconds);
    // Hours appear only when nonzero: 3725 gives 1:02:05 and 125 gives 02:05.
    return (timeParts[0] > 0) ? (timeParts[0] + ":" + padTwoDigits(timeParts[1]) + ":" + padTwoDigits(timeParts[2]))
        : (padTwoDigits(timeParts[1]) + ":" + padTwoDigits(timeParts[2]));
  }

  /**
   * Reformat seconds to a long form with hours, minutes and seconds
   */
  public static String formatDurationLong(int seconds) {
    int[] timeParts = splitHms(seconds);
    // Minutes and seconds are padded only when hours are shown; without hours the short-format
    // resource receives the raw minute and second values.
    if (timeParts[0] > 0) {
      return String.format(
          App.getInstance().getString(R.string.durationFormatLong),
          timeParts[0],
          padTwoDigits(timeParts[1]),
          padTwoDigits(timeParts[2]));
    }
    else if (timeParts[1] > 0) {
      return String.format(
          App.getInstance().getString(R.string.durationFormatShort),
          timeParts[1],
          timeParts[2]);
    }
    return String.format(App.getInstance().getString(R.string.durationFormatSeconds), padTwoDigits(timeParts[2]));
  }

  /**
   * Reformat seconds to a short form: hours and minutes, or minutes and seconds, or seconds
   */
  public static String formatDurationShort(int seconds) {
    int[] timeParts = splitHms(seconds);
    if (timeParts[0] > 0) {
      return String.format(App.getInstance().getString(R.string.durationFormat), timeParts[0], timeParts[1]);
    }
    else if (timeParts[1] > 0) {
      return String.format(App.getInstance().getString(R.string.durationFormatShort), timeParts[1], timeParts[2]);
    }
    return String.format(App.getInstance().getString(R.string.durationFormatSeconds), timeParts[2]);
  }

  public static String formatMinutes(int seconds, boolean showDurationText) {
    String readableDuration;
    // Zero seconds returns the noDuration text directly, so the label option is not applied to it.
    if (seconds == 0) {
      readableDuration = App.getInstance().getString(R.string.noDuration);
      return readableDuration;
    }
    int[] timeParts = splitHms(seconds);
    if (timeParts[0] > 0) {
      readableDuration = String.format(App.getInstance().getString(R.string.durationFormat), timeParts[0], timeParts[1]);
    }
    else if (timeParts[1] > 0) {
      readableDuration = String.format(App.getInstance().getString(R.string.durationFormatMinutes), timeParts[1]);
    }
    else {
      // Durations under one minute are shown as zero minutes.
      readableDuration = String.format(App.getInstance().getString(R.string.durationFormatMinutes), 0);
    }

    if (showDurationText) {
      readableDuration = String.format(App.getInstance().getString(R.string.durationWithLabel), readableDuration);
    }
    return readableDuration;
  }

  public static String formatEstimate(double durationSeconds) {
    String readableEstimate;
    // Anything below 50 seconds reads as almost one minute; from 50 up, rounding to minutes always
    // yields at least 1.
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

  public static String formatFileSize(long size) {
    // Zero or negative sizes return the bare string 0 without a unit.
    if (size <= 0) {
      return "0";
    }
    final String[] units = new String[] {"B", "kB", "MB", "GB", "TB"};
    // The unit index is the base-1024 logarithm truncated; 1536 gives index 1 and prints 1.5 kB.
    int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
    return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
  }

  public static String joinStrings(@NonNull ArrayList<String> itemsList, @NonNull String separator) {
    String resultString = "";

    if (itemsList.size() == 0) {
      return resultString;
    }

    // Every item but the last gets the separator appended, so a, b, c with a comma gives a,b,c.
    for (int i = 0; i < itemsList.size() - 1; i++) {
      resultString += itemsList.get(i) + separator;
    }
    resultString += itemsList.get(itemsList.size() - 1);

    return resultString;
  }

  public static String formatApiDate(@NonNull String date) {
    try {
      // On any parse or format failure the stack trace is printed and an empty string is returned
      // instead of throwing.
      Date d = ObsaliaAPI.utcDateFormat.parse(date);
      return AppConfig.dateFormat.format(d);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public static String formatDate(@NonNull Date date) {
    return AppConfig.dateFormat.format(date);
  }

  public enum Format {
    H_M_S_mS_uS, M_S_mS_uS, H_M_S_mS, H_M_S, M_S
  }
}

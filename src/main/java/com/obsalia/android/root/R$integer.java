/*
 * Gives each integer resource of the app a fixed key. The number in a field is only an identifier;
 * the configured value comes from Resources.getInteger at run time and may differ by device
 * configuration.
 */
package com.obsalia.android.root;

public final class R$integer
{
  public static final int __leak_canary_max_stored_leaks = 2131492877;
  public static final int abc_config_activityDefaultDur = 2131492878;
  public static final int abc_config_activityShortDur = 2131492879;
  /**
   * abc_max_action_buttons holds the key 2131492871, not a button count. Using the field itself as
   * a limit would treat that large key as the count.
   */
  public static final int abc_max_action_buttons = 2131492871;
  public static final int cancel_button_image_alpha = 2131492880;
  public static final int default_circle_indicator_orientation = 2131492881;
  public static final int default_loading_limit = 2131492872;
  public static final int design_snackbar_text_max_lines = 2131492876;
  public static final int google_play_services_version = 2131492882;
  /**
   * The grid_section_view_ column keys pair with matching max_columns keys, pimary spelling
   * included. Each resolves on its own, so reading one does not yield the other.
   */
  public static final int grid_category_phone_view_columns = 2131492864;
  public static final int grid_section_view_categories_primary_columns = 2131492865;
  public static final int grid_section_view_pimary_columns = 2131492866;
  public static final int grid_section_view_pimary_max_columns = 2131492873;
  public static final int grid_section_view_secondary_columns = 2131492867;
  public static final int grid_section_view_secondary_max_columns = 2131492874;
  public static final int grid_section_view_tertiary_columns = 2131492868;
  public static final int grid_section_view_tertiary_max_columns = 2131492875;
  public static final int num_cols_full_width = 2131492869;
  public static final int num_cols_with_list = 2131492870;
  public static final int status_bar_notification_info_maxnum = 2131492883;
}

/*
 * Maps each view, menu item and layout name the app uses to a fixed int identifier that Android
 * resource lookups accept. Callers hand one of these fields to methods such as findViewById, or
 * compare it with MenuItem.getItemId(), and get back the matching view or pick the matching
 * branch. The class holds no other state, nothing in it changes at run time, and no call order is
 * needed.
 */
package com.obsalia.android.root;

/**
 * Holds only static final int fields with literal values, which Java treats as compile-time
 * constants. Any class that reads one gets the number copied into its own code, so a caller
 * compiled against an older value keeps that old number until it is compiled again. These
 * constants can also serve as case labels in a switch.
 */
public final class R$id
{
  /**
   * The 482 fields use the values 2131755008 (action_bar_activity_content) to 2131755489
   * (menu_entry_dislike), and the field count equals the size of that range, so no two names share
   * a number. Declaration order follows the names, not the values. PlayerController is 2131755381,
   * wedged among the cast entries.
   */
  public static final int PlayerController = 2131755381;
  /**
   * The __leak_canary_ entries take the values 2131755095 to 2131755101. They sit in the same
   * table as the app's own ids and are looked up in the same way, so they must not be reused as
   * tags for unrelated views.
   */
  public static final int __leak_canary_action = 2131755097;
  public static final int __leak_canary_display_leak_failure = 2131755096;
  public static final int __leak_canary_display_leak_list = 2131755095;
  public static final int __leak_canary_row_connector = 2131755100;
  public static final int __leak_canary_row_more = 2131755101;
  public static final int __leak_canary_row_text = 2131755098;
  public static final int __leak_canary_row_time = 2131755099;
  /**
   * accept_button (2131755179) lies next to terms_of_service_decline (2131755178) and
   * terms_of_service (2131755180). Closeness in value means nothing to a lookup, which matches
   * only the exact number, so code must never step from one id to another by adding or
   * subtracting.
   */
  public static final int accept_button = 2131755179;
  public static final int access = 2131755322;
  public static final int action0 = 2131755367;
  /**
   * Names that overlap still get unrelated numbers. action_bar is 2131755134 and
   * action_bar_container is 2131755133, so code must pass the exact field for the view it wants. A
   * lookup with a near-miss name finds a different view, or none.
   */
  public static final int action_bar = 2131755134;
  public static final int action_bar_activity_content = 2131755008;
  public static final int action_bar_container = 2131755133;
  public static final int action_bar_root = 2131755129;
  public static final int action_bar_spinner = 2131755009;
  public static final int action_bar_subtitle = 2131755103;
  public static final int action_bar_title = 2131755102;
  /**
   * The action_ menu entries, together with move, menu_entry_playlist and menu_entry_dislike, fill
   * the top of the range from 2131755475 to 2131755489. Because each is a constant, a switch on
   * getItemId() can list them as cases, and an id with no case falls through to the default
   * branch.
   */
  public static final int action_bookmark = 2131755476;
  public static final int action_buttons = 2131755153;
  public static final int action_context_bar = 2131755135;
  public static final int action_create_playlist = 2131755487;
  public static final int action_delete_playlist = 2131755486;
  public static final int action_divider = 2131755371;
  public static final int action_filter = 2131755480;
  public static final int action_isoffline = 2131755479;
  public static final int action_login = 2131755482;
  public static final int action_menu_divider = 2131755010;
  public static final int action_menu_presenter = 2131755011;
  public static final int action_mode_bar = 2131755131;
  public static final int action_mode_bar_stub = 2131755130;
  public static final int action_mode_close_button = 2131755104;
  public static final int action_modify_playlist = 2131755485;
  public static final int action_offline = 2131755477;
  public static final int action_playlist = 2131755475;
  public static final int action_search = 2131755481;
  public static final int action_share_course = 2131755478;
  public static final int action_support = 2131755483;
  public static final int active_filter_container = 2131755301;
  public static final int active_filter_label = 2131755302;
  public static final int activity_chooser_view_content = 2131755105;
  public static final int additional_text = 2131755314;
  public static final int adjust_height = 2131755063;
  public static final int adjust_width = 2131755064;
  public static final int alertTitle = 2131755117;
  public static final int alignBounds = 2131755059;
  public static final int alignMargins = 2131755060;
  /**
   * always (2131755065), ifRoom, never, withText and collapseActionView are plain id fields, like
   * every other entry here. OR-ing two of them gives an unrelated number, not a combined setting.
   * They are not interchangeable with the platform's MenuItem show-as-action flags.
   */
  public static final int always = 2131755065;
  public static final int annual_premium = 2131755336;
  public static final int art = 2131755361;
  public static final int audio_button = 2131755431;
  public static final int audio_empty_message = 2131755224;
  public static final int audio_only = 2131755391;
  public static final int author = 2131755315;
  public static final int author_bio = 2131755401;
  public static final int author_image = 2131755400;
  public static final int author_name = 2131755399;
  public static final int authors = 2131755398;
  public static final int authors_title = 2131755397;
  public static final int automatic = 2131755090;
  public static final int autoplay_button = 2131755471;
  public static final int beginning = 2131755061;
  public static final int bio = 2131755306;
  /**
   * bold, condensed, condensedBold, light, lightItalic, medium and regular hold the consecutive
   * values 2131755073 to 2131755079. Code must compare them by field, because the numeric order
   * carries no font weight, even though the names suggest one.
   */
  public static final int bold = 2131755073;
  public static final int bottom = 2131755037;
  public static final int box_container = 2131755164;
  public static final int box_count = 2131755086;
  public static final int branding = 2131755168;
  public static final int button = 2131755087;
  public static final int buttonPanel = 2131755112;
  public static final int button_container = 2131755293;
  public static final int button_container_bottom = 2131755459;
  public static final int button_container_top = 2131755449;
  public static final int button_layout = 2131755176;
  public static final int button_space = 2131755295;
  public static final int buttons = 2131755364;
  public static final int cancel = 2131755156;
  public static final int cancel_action = 2131755368;
  public static final int cancel_button = 2131755309;
  public static final int caption_layout = 2131755440;
  public static final int caption_on_off = 2131755422;
  public static final int caption_text = 2131755439;
  /**
   * castThumbnail, castTitle, castSubtitle, PlayerController, castPlay, castBuffering, castCancel,
   * castPrev and castNext occupy 2131755378 to 2131755386. They are distinct from cast_button
   * (2131755433) and cast_notification_id (2131755012), so a handler for one of them does not
   * catch the others.
   */
  public static final int castBuffering = 2131755383;
  public static final int castCancel = 2131755384;
  public static final int castNext = 2131755386;
  public static final int castPlay = 2131755382;
  public static final int castPrev = 2131755385;
  public static final int castSubtitle = 2131755380;
  public static final int castThumbnail = 2131755378;
  public static final int castTitle = 2131755379;
  public static final int cast_button = 2131755433;
  public static final int cast_notification_id = 2131755012;
  public static final int cc = 2131755189;
  public static final int cc_button = 2131755467;
  public static final int cc_separator = 2131755468;
  /**
   * center, center_horizontal, center_vertical, top, bottom, left, right, start and end are ids in
   * the 2131755037 to 2131755046 block. They are not android.view.Gravity values; Gravity.CENTER
   * is 17, so passing center to setGravity would not centre anything.
   */
  public static final int center = 2131755038;
  public static final int center_horizontal = 2131755039;
  public static final int center_upcoming = 2131755350;
  public static final int center_vertical = 2131755040;
  public static final int checkbox = 2131755126;
  public static final int chronometer = 2131755374;
  public static final int clamp = 2131755070;
  public static final int clip_horizontal = 2131755052;
  public static final int clip_vertical = 2131755053;
  public static final int collapseActionView = 2131755066;
  /**
   * The com_facebook_ entries hold 2131755199 to 2131755205. They are matched against views by
   * exact value like the rest, so renaming or removing one breaks any lookup that names it.
   */
  public static final int com_facebook_body_frame = 2131755201;
  public static final int com_facebook_button_xout = 2131755203;
  public static final int com_facebook_fragment_container = 2131755199;
  public static final int com_facebook_login_activity_progress_bar = 2131755200;
  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131755205;
  public static final int com_facebook_tooltip_bubble_view_text_body = 2131755204;
  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131755202;
  /**
   * com_optimizely_fragmentTag is the int 2131755013, not a String. Anything that needs a textual
   * fragment tag cannot take this field directly.
   */
  public static final int com_optimizely_fragmentTag = 2131755013;
  public static final int condensed = 2131755074;
  public static final int condensedBold = 2131755075;
  public static final int container = 2131755292;
  public static final int container_all = 2131755346;
  public static final int container_current = 2131755347;
  public static final int container_upcoming = 2131755349;
  public static final int content = 2131755152;
  public static final int contentPanel = 2131755118;
  public static final int content_layout = 2131755252;
  public static final int controller_play_button = 2131755458;
  public static final int controllers = 2131755183;
  public static final int count = 2131755333;
  public static final int course = 2131755339;
  public static final int course_actions = 2131755474;
  public static final int course_detail_root = 2131755150;
  public static final int course_entries_container_landscape = 2131755255;
  public static final int course_entries_container_portrait = 2131755260;
  public static final int course_info = 2131755259;
  public static final int course_info_container = 2131755258;
  public static final int custom = 2131755124;
  public static final int customPanel = 2131755123;
  public static final int dashboard_discover_divider = 2131755325;
  public static final int debug_fragment = 2131755162;
  public static final int debug_text_url = 2131755441;
  public static final int debug_text_url_content = 2131755442;
  public static final int decor_content_parent = 2131755132;
  public static final int default_activity_button = 2131755108;
  public static final int default_control_frame = 2131755360;
  public static final int delete = 2131755157;
  public static final int delete_button = 2131755308;
  public static final int description = 2131755393;
  public static final int detail_fragment_container = 2131755269;
  public static final int dialog_icon = 2131755227;
  public static final int dialog_message = 2131755229;
  public static final int dialog_playlist_add_to_new = 2131755241;
  public static final int dialog_social_connect_email = 2131755243;
  public static final int dialog_social_connect_password = 2131755244;
  public static final int dialog_social_connect_title = 2131755242;
  public static final int dialog_title = 2131755228;
  public static final int disableHome = 2131755024;
  public static final int disconnect = 2131755365;
  public static final int discover_button = 2131755327;
  public static final int discover_text_container = 2131755326;
  public static final int display_always = 2131755091;
  public static final int divider = 2131755328;
  public static final int download = 2131755154;
  public static final int download_size_layout = 2131755329;
  public static final int download_state = 2131755331;
  public static final int downloaded_course_row_container = 2131755316;
  public static final int drag = 2131755312;
  public static final int drawer_layout = 2131755165;
  public static final int duration = 2131755342;
  /**
   * edit_query (2131755136) and the search_ entries from search_bar (2131755137) to
   * search_voice_btn (2131755147), with submit_area at 2131755145, form one run. search_root
   * (2131755171) lies outside it, so code that walks the run by value would miss it.
   */
  public static final int edit_query = 2131755136;
  public static final int email = 2131755235;
  public static final int email_container = 2131755233;
  public static final int email_text = 2131755234;
  public static final int email_wrapper = 2131755289;
  /**
   * empty (2131755248), emptyView (2131755213), empty_text (2131755230), empty_image and
   * text_empty_message are all separate numbers. A layout tagged with one will not answer a lookup
   * by another, even though the names read alike.
   */
  public static final int empty = 2131755248;
  public static final int emptyView = 2131755213;
  public static final int empty_image = 2131755249;
  public static final int empty_refresh = 2131755250;
  public static final int empty_text = 2131755230;
  public static final int end = 2131755041;
  public static final int end_padder = 2131755377;
  public static final int end_text = 2131755192;
  public static final int enterAlways = 2131755031;
  public static final int enterAlwaysCollapsed = 2131755032;
  public static final int error_text = 2131755443;
  public static final int exitUntilCollapsed = 2131755033;
  public static final int expand_activities_button = 2131755106;
  public static final int expanded_menu = 2131755125;
  public static final int explore = 2131755296;
  public static final int facts = 2131755340;
  public static final int facts_container = 2131755390;
  public static final int filesize = 2131755332;
  public static final int fill = 2131755054;
  public static final int fill_horizontal = 2131755055;
  public static final int fill_vertical = 2131755042;
  public static final int filter_menu = 2131755174;
  public static final int fixed = 2131755080;
  public static final int font_icon = 2131755343;
  public static final int fragment_container = 2131755149;
  public static final int fullscreen = 2131755465;
  public static final int grid = 2131755414;
  public static final int hd = 2131755423;
  public static final int hd_button = 2131755469;
  public static final int hd_separator = 2131755470;
  public static final int header_container = 2131755407;
  public static final int header_layout = 2131755175;
  public static final int header_loading = 2131755406;
  public static final int home = 2131755014;
  public static final int homeAsUp = 2131755025;
  public static final int horizontal = 2131755057;
  public static final int icon = 2131755110;
  public static final int iconContainer = 2131755206;
  public static final int iconView = 2131755207;
  public static final int icon_button_container = 2131755411;
  public static final int icon_button_image = 2131755412;
  public static final int icon_button_text = 2131755413;
  public static final int icon_view = 2131755214;
  public static final int icon_view_upcoming = 2131755351;
  public static final int ifRoom = 2131755067;
  public static final int image = 2131755107;
  public static final int image_container = 2131755317;
  public static final int image_fg = 2131755320;
  public static final int indicator = 2131755172;
  public static final int info = 2131755318;
  public static final int info_container = 2131755392;
  public static final int inline = 2131755089;
  public static final int ip_login_button = 2131755278;
  public static final int ip_login_header = 2131755276;
  public static final int ip_text = 2131755277;
  public static final int item_root = 2131755310;
  public static final int item_touch_helper_previous_elevation = 2131755015;
  public static final int jump_back = 2131755462;
  public static final int label = 2131755420;
  public static final int landscape_shadow = 2131755262;
  public static final int large = 2131755093;
  /**
   * The player layers run in value from layer_player (2131755424) through layer_debug,
   * layer_caption, layer_buffering, layer_controller and layer_poster_image to layer_error
   * (2131755430). Their values say nothing about drawing order, which comes only from the layout
   * that uses them.
   */
  public static final int layer_buffering = 2131755427;
  public static final int layer_caption = 2131755426;
  public static final int layer_controller = 2131755428;
  public static final int layer_debug = 2131755425;
  public static final int layer_error = 2131755430;
  public static final int layer_player = 2131755424;
  public static final int layer_poster_image = 2131755429;
  public static final int left = 2131755043;
  public static final int leftIcon = 2131755337;
  public static final int length = 2131755324;
  public static final int light = 2131755076;
  public static final int lightItalic = 2131755077;
  public static final int line1 = 2131755372;
  public static final int line3 = 2131755376;
  public static final int line_left = 2131755418;
  public static final int line_right = 2131755419;
  public static final int list = 2131755159;
  public static final int listMode = 2131755021;
  public static final int listview_background_shape = 2131755472;
  public static final int list_authors_courses = 2131755305;
  public static final int list_fragment_container = 2131755268;
  public static final int list_item = 2131755109;
  public static final int list_item_image = 2131755344;
  public static final int listview1 = 2131755221;
  public static final int listview2 = 2131755222;
  public static final int live_text = 2131755190;
  /**
   * loading (2131755151), loadingView (2131755209) and loading_view (2131755217) are three
   * different ids. The spelling in a lookup must match the one on the view, or the lookup returns
   * null.
   */
  public static final int loading = 2131755151;
  public static final int loadingView = 2131755209;
  public static final int loading_view = 2131755217;
  public static final int login = 2131755294;
  public static final int login_button = 2131755245;
  public static final int login_fragment = 2131755163;
  public static final int main_container = 2131755256;
  public static final int main_menu = 2131755167;
  public static final int main_menu_wrapper = 2131755166;
  /**
   * mediacontroller_progress (2131755464) lies within the controller run from prev (2131755450) to
   * autoplay_button (2131755471). Like every field here, it is a key for a view and not a progress
   * amount.
   */
  public static final int mediacontroller_progress = 2131755464;
  public static final int media_actions = 2131755370;
  public static final int media_route_control_frame = 2131755359;
  public static final int media_route_list = 2131755355;
  public static final int media_route_menu_item = 2131755473;
  public static final int media_route_volume_layout = 2131755362;
  public static final int media_route_volume_slider = 2131755363;
  public static final int medium = 2131755078;
  public static final int menu_entry_dislike = 2131755489;
  public static final int menu_entry_playlist = 2131755488;
  public static final int message = 2131755247;
  public static final int messenger_send_button = 2131755345;
  public static final int middle = 2131755062;
  public static final int mini = 2131755056;
  public static final int miniController1 = 2131755182;
  public static final int mirror = 2131755071;
  public static final int move = 2131755484;
  public static final int msg = 2131755298;
  /**
   * multiply, screen, src_atop, src_in and src_over (2131755047 to 2131755051) are ids, not
   * android.graphics.PorterDuff.Mode values. Treating them as a blend mode would need an explicit
   * mapping, since their ints have no link to the enum.
   */
  public static final int multiply = 2131755047;
  public static final int name = 2131755304;
  public static final int never = 2131755068;
  public static final int never_display = 2131755092;
  public static final int next = 2131755187;
  public static final int next_image = 2131755454;
  public static final int next_text = 2131755453;
  public static final int none = 2131755026;
  public static final int normal = 2131755022;
  public static final int offline = 2131755158;
  public static final int offline_line = 2131755161;
  public static final int offline_playback = 2131755457;
  public static final int on_off = 2131755421;
  public static final int open_graph = 2131755083;
  public static final int organization_login_container = 2131755279;
  public static final int other_controllers_container = 2131755456;
  public static final int overlay = 2131755321;
  public static final int page = 2131755084;
  public static final int pager = 2131755173;
  public static final int pager_container = 2131755271;
  public static final int pageview = 2131755181;
  public static final int parallax = 2131755035;
  public static final int parentPanel = 2131755114;
  public static final int password = 2131755232;
  public static final int password_confirmation = 2131755240;
  public static final int password_container = 2131755238;
  public static final int password_text = 2131755239;
  public static final int password_wrapper = 2131755290;
  public static final int pause_resume = 2131755155;
  public static final int pin = 2131755036;
  public static final int playPauseView = 2131755208;
  public static final int play_pause = 2131755216;
  public static final int play_pause_container = 2131755460;
  public static final int play_pause_toggle = 2131755186;
  public static final int play_status_unknown = 2131755461;
  public static final int play_upcoming = 2131755353;
  public static final int playback_controls = 2131755184;
  public static final int playlist = 2131755313;
  /**
   * portal_login (2131755388) and portal_login_loading (2131755389) sit apart from
   * portal_login_container, portal_login_wrapper, portal_login_domain, portal_login_button and
   * portal_login_help (2131755280 to 2131755286). Code can rely on nothing beyond each field's own
   * name.
   */
  public static final int portal_login = 2131755388;
  public static final int portal_login_button = 2131755285;
  public static final int portal_login_container = 2131755280;
  public static final int portal_login_domain = 2131755284;
  public static final int portal_login_help = 2131755286;
  public static final int portal_login_loading = 2131755389;
  public static final int portal_login_wrapper = 2131755283;
  public static final int portal_text = 2131755282;
  /**
   * poster_image (2131755444), poster_image2, poster_play_button, poster_loading and poster_text
   * (2131755448) are consecutive. They are still independent keys; a new poster id would not have
   * to land in this run.
   */
  public static final int poster_image = 2131755444;
  public static final int poster_image2 = 2131755445;
  public static final int poster_loading = 2131755447;
  public static final int poster_play_button = 2131755446;
  public static final int poster_text = 2131755448;
  public static final int prev = 2131755450;
  public static final int prev_image = 2131755451;
  public static final int prev_text = 2131755452;
  public static final int previous = 2131755188;
  public static final int progress = 2131755265;
  public static final int progressBar = 2131755348;
  public static final int progress_circular = 2131755016;
  public static final int progress_container = 2131755264;
  public static final int progress_horizontal = 2131755017;
  public static final int progress_text = 2131755266;
  public static final int progressbar1 = 2131755196;
  public static final int progressbar_controls = 2131755185;
  public static final int radio = 2131755128;
  public static final int refresh_content_container = 2131755300;
  public static final int regular = 2131755079;
  public static final int release_date = 2131755341;
  public static final int removeView = 2131755215;
  public static final int repeat = 2131755072;
  public static final int reset_password_link = 2131755291;
  public static final int right = 2131755044;
  public static final int rightIcon = 2131755338;
  /**
   * root (2131755435), root_container (2131755169), root_layout_id (2131755299) and root_list_id
   * (2131755251) are unrelated numbers. Each finds only a view tagged with that exact field.
   */
  public static final int root = 2131755435;
  public static final int root_container = 2131755169;
  public static final int root_layout_id = 2131755299;
  public static final int root_list_id = 2131755251;
  public static final int route_name = 2131755357;
  public static final int screen = 2131755048;
  public static final int scroll = 2131755034;
  public static final int scrollIndicatorDown = 2131755122;
  public static final int scrollIndicatorUp = 2131755119;
  public static final int scrollView = 2131755120;
  public static final int scroll_container = 2131755267;
  public static final int scrollable = 2131755081;
  public static final int search_badge = 2131755138;
  public static final int search_bar = 2131755137;
  public static final int search_button = 2131755139;
  public static final int search_close_btn = 2131755144;
  public static final int search_edit_frame = 2131755140;
  public static final int search_go_btn = 2131755146;
  public static final int search_mag_icon = 2131755141;
  public static final int search_plate = 2131755142;
  public static final int search_root = 2131755171;
  public static final int search_src_text = 2131755143;
  public static final int search_voice_btn = 2131755147;
  public static final int section_root = 2131755334;
  public static final int section_title = 2131755415;
  public static final int seekbar = 2131755193;
  public static final int select_dialog_listview = 2131755148;
  public static final int separator = 2131755270;
  public static final int settings = 2131755358;
  public static final int settings_overlay = 2131755466;
  public static final int shortcut = 2131755127;
  public static final int showCustom = 2131755027;
  public static final int showHome = 2131755028;
  public static final int showTitle = 2131755029;
  public static final int small = 2131755094;
  public static final int snackbar_action = 2131755226;
  public static final int snackbar_text = 2131755225;
  public static final int social_facebook = 2131755274;
  public static final int social_gplus = 2131755275;
  public static final int social_linkedin = 2131755273;
  public static final int social_login_header = 2131755272;
  public static final int software = 2131755395;
  public static final int software_entries = 2131755410;
  public static final int software_row = 2131755394;
  public static final int software_title = 2131755405;
  public static final int spacer = 2131755113;
  public static final int split_action_bar = 2131755018;
  public static final int src_atop = 2131755049;
  public static final int src_in = 2131755050;
  public static final int src_over = 2131755051;
  public static final int standard = 2131755088;
  public static final int start = 2131755045;
  public static final int start_text = 2131755191;
  public static final int status = 2131755319;
  public static final int status_bar_latest_event_content = 2131755369;
  public static final int stop = 2131755366;
  public static final int stop_upcoming = 2131755352;
  public static final int subTitleView = 2131755212;
  public static final int subject = 2131755246;
  public static final int subject_row = 2131755396;
  public static final int submit_area = 2131755145;
  public static final int subtitle = 2131755311;
  public static final int subtitle_view = 2131755219;
  public static final int surface_view = 2131755436;
  public static final int tabMode = 2131755023;
  public static final int tabhost = 2131755220;
  public static final int terms_of_service = 2131755180;
  public static final int terms_of_service_decline = 2131755178;
  public static final int terms_of_service_footer = 2131755177;
  /**
   * text (2131755335), text2 (2131755375), texts (2131755198), textview1 (2131755194) and
   * textview2 (2131755195) differ in value. A lookup for text2 does not return a view tagged
   * textview2.
   */
  public static final int text = 2131755335;
  public static final int text2 = 2131755375;
  public static final int textAudio = 2131755432;
  public static final int textCast = 2131755434;
  public static final int textContainer = 2131755210;
  public static final int textSpacerNoButtons = 2131755121;
  public static final int text_empty_message = 2131755223;
  public static final int text_protector = 2131755297;
  public static final int texts = 2131755198;
  public static final int textview1 = 2131755194;
  public static final int textview2 = 2131755195;
  public static final int time = 2131755373;
  public static final int time_current = 2131755463;
  public static final int title = 2131755111;
  public static final int titleView = 2131755211;
  public static final int title_bar = 2131755356;
  public static final int title_template = 2131755116;
  public static final int title_view = 2131755218;
  public static final int title_view_upcoming = 2131755354;
  public static final int toolbar = 2131755197;
  public static final int top = 2131755046;
  public static final int topPanel = 2131755115;
  public static final int topics_entries = 2131755409;
  public static final int topics_title = 2131755408;
  public static final int top_line = 2131755257;
  public static final int top_margin = 2131755416;
  public static final int top_shadow = 2131755160;
  public static final int topic_name = 2131755303;
  public static final int topic_title = 2131755403;
  public static final int truste = 2131755387;
  public static final int unknown = 2131755085;
  public static final int up = 2131755019;
  public static final int useLogo = 2131755030;
  /**
   * username (2131755231), username_container (2131755236) and username_text (2131755237) are
   * separate from username_login_header (2131755287) and username_login_text (2131755288). Code
   * should pick the field for the exact view it reads.
   */
  public static final int username = 2131755231;
  public static final int username_container = 2131755236;
  public static final int username_login_header = 2131755287;
  public static final int username_login_text = 2131755288;
  public static final int username_text = 2131755237;
  public static final int vertical = 2131755058;
  public static final int video_buffering_bg = 2131755437;
  public static final int video_count = 2131755330;
  public static final int video_loading = 2131755438;
  public static final int video_title = 2131755455;
  /**
   * videoplayer is 2131755254, videoplayer_container is 2131755253 and videoplayer_small_container
   * is 2131755261. A lookup for the container returns the enclosing view, not the player.
   */
  public static final int videoplayer = 2131755254;
  public static final int videoplayer_container = 2131755253;
  public static final int videoplayer_small_container = 2131755261;
  public static final int videos_list = 2131755263;
  public static final int view_all = 2131755417;
  public static final int view_all_software = 2131755404;
  public static final int view_all_topics = 2131755402;
  public static final int view_offset_helper = 2131755020;
  public static final int waiting = 2131755307;
  public static final int watched = 2131755323;
  public static final int web_portal_login_header = 2131755281;
  public static final int webview = 2131755170;
  public static final int withText = 2131755069;
  /**
   * wrap_content is the id 2131755082 and fill is 2131755054. Neither equals
   * ViewGroup.LayoutParams.WRAP_CONTENT (-2) or MATCH_PARENT (-1), so neither can stand in as a
   * layout size.
   */
  public static final int wrap_content = 2131755082;
}

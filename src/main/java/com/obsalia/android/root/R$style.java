/*
 * Maps style names to fixed int identifiers: one public static final field per style, with no
 * methods and no state beyond the constants. Code elsewhere reads a field to get the number the
 * Android resource system uses to look up that style, so the class is only a lookup from name to
 * value. Every value begins with 0x7f0b. The top byte 0x7f marks the application's own package,
 * the next byte 0x0b is the resource type, and the low 16 bits are the entry's index. Because each
 * field is a compile-time constant, the Java compiler copies its value into every class that reads
 * it, so a reading class keeps the old number until it is recompiled.
 */
package com.obsalia.android.root;

/**
 * Declared final and holding no instance fields, so every member is reached through the class name
 * alone. Fields are grouped by name, not by value, so neighbouring lines often hold distant
 * indices. For example, ActionMode at 0x0089 (137) sits just above AlertDialog_AppCompat at 0x008a
 * (138), yet a dozen lines down Base_TextAppearance_AppCompat_Button drops back to 0x0022 (34).
 */
public final class R$style {
    /**
     * As a decimal int this is 0x7f0b0000 plus 0x89, that is 2131427328 + 137 = 2131427465. Since
     * the top byte 0x7f is below 0x80 the sign bit is clear, so this and every other value in the
     * table is a positive int and none of them equals 0.
     */
    public final static int ActionMode = 0x7f0b0089;
    public final static int AlertDialog_AppCompat = 0x7f0b008a;
    public final static int AlertDialog_AppCompat_Light = 0x7f0b008b;
    public final static int Animation_AppCompat_Dialog = 0x7f0b008c;
    public final static int Animation_AppCompat_DropDownUp = 0x7f0b008d;
    /**
     * Index 0x008e (142), directly after Animation_AppCompat_DropDownUp's 0x008d, yet the
     * following Base_ lines are not consecutive. Reading the field is the only way to get a
     * style's value; arithmetic on a neighbour's value gives the wrong number.
     */
    public final static int Base_AlertDialog_AppCompat = 0x7f0b008e;
    public final static int Base_AlertDialog_AppCompat_Light = 0x7f0b008f;
    public final static int Base_Animation_AppCompat_Dialog = 0x7f0b0090;
    public final static int Base_Animation_AppCompat_DropDownUp = 0x7f0b0091;
    /**
     * Listed ahead of Base_DialogWindowTitle_AppCompat although its value, 0x0093, is one higher
     * than that field's 0x0092. Names compare character by character, and 'B' (0x42) sorts before
     * '_' (0x5F), so a name that goes on with a letter precedes one that goes on with an
     * underscore.
     */
    public final static int Base_DialogWindowTitleBackground_AppCompat = 0x7f0b0093;
    public final static int Base_DialogWindowTitle_AppCompat = 0x7f0b0092;
    /**
     * The text-appearance group starts here at index 0x0039 (57), but several members take indices
     * far outside that run. A new text style therefore needs its own free index rather than one
     * inferred from its group.
     */
    public final static int Base_TextAppearance_AppCompat = 0x7f0b0039;
    public final static int Base_TextAppearance_AppCompat_Body1 = 0x7f0b003a;
    public final static int Base_TextAppearance_AppCompat_Body2 = 0x7f0b003b;
    public final static int Base_TextAppearance_AppCompat_Button = 0x7f0b0022;
    public final static int Base_TextAppearance_AppCompat_Caption = 0x7f0b003c;
    public final static int Base_TextAppearance_AppCompat_Display1 = 0x7f0b003d;
    public final static int Base_TextAppearance_AppCompat_Display2 = 0x7f0b003e;
    public final static int Base_TextAppearance_AppCompat_Display3 = 0x7f0b003f;
    public final static int Base_TextAppearance_AppCompat_Display4 = 0x7f0b0040;
    public final static int Base_TextAppearance_AppCompat_Headline = 0x7f0b0041;
    /**
     * Index 0x000a (10). Together with Large_Inverse 0x000b, Medium_Inverse 0x000c, Small_Inverse
     * 0x000d, Subhead_Inverse 0x000e and Title_Inverse 0x000f, the Inverse variants of this group
     * fill 10 through 15 in a row, even though they are spread over about twenty lines here.
     */
    public final static int Base_TextAppearance_AppCompat_Inverse = 0x7f0b000a;
    public final static int Base_TextAppearance_AppCompat_Large = 0x7f0b0042;
    public final static int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f0b000b;
    public final static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0b0043;
    public final static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0b0044;
    public final static int Base_TextAppearance_AppCompat_Medium = 0x7f0b0045;
    public final static int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f0b000c;
    public final static int Base_TextAppearance_AppCompat_Menu = 0x7f0b0046;
    public final static int Base_TextAppearance_AppCompat_SearchResult = 0x7f0b0094;
    public final static int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0b0047;
    public final static int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f0b0048;
    public final static int Base_TextAppearance_AppCompat_Small = 0x7f0b0049;
    public final static int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f0b000d;
    public final static int Base_TextAppearance_AppCompat_Subhead = 0x7f0b004a;
    public final static int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f0b000e;
    public final static int Base_TextAppearance_AppCompat_Title = 0x7f0b004b;
    public final static int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f0b000f;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0b004c;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0b004d;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0b004e;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0b004f;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0b0050;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0b0051;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0b0052;
    public final static int Base_TextAppearance_AppCompat_Widget_Button = 0x7f0b0053;
    /**
     * Index 0x0085 (133), well away from its plain Button sibling at 0x0053 (83). The two differ
     * only in the name suffix, so code choosing between them must read both fields; adding an
     * offset to one does not give the other.
     */
    public final static int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f0b0085;
    public final static int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0b0095;
    public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0b0054;
    public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0b0055;
    public final static int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f0b0056;
    public final static int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0b0057;
    public final static int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0b0096;
    public final static int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0b0058;
    public final static int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0b0059;
    /**
     * These overlay names come before the Base_Theme_ names because 'O' (0x4F) sorts before '_'
     * (0x5F). That places indices 0x009f to 0x00a3 ahead of Base_Theme_AppCompat at 0x005a a few
     * lines down.
     */
    public final static int Base_ThemeOverlay_AppCompat = 0x7f0b009f;
    public final static int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f0b00a0;
    public final static int Base_ThemeOverlay_AppCompat_Dark = 0x7f0b00a1;
    public final static int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0b00a2;
    public final static int Base_ThemeOverlay_AppCompat_Light = 0x7f0b00a3;
    public final static int Base_Theme_AppCompat = 0x7f0b005a;
    public final static int Base_Theme_AppCompat_CompactMenu = 0x7f0b0097;
    public final static int Base_Theme_AppCompat_Dialog = 0x7f0b0010;
    /**
     * Index 0x0004, one of the lowest in the table. Only 0x0000 to 0x0003 are smaller, held by
     * Base_Widget_AppCompat_DrawerArrowToggle, Widget_Design_TabLayout, LoginButton and
     * LoginButtonHelpText.
     */
    public final static int Base_Theme_AppCompat_DialogWhenLarge = 0x7f0b0004;
    public final static int Base_Theme_AppCompat_Dialog_Alert = 0x7f0b0098;
    public final static int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f0b0099;
    public final static int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f0b009a;
    public final static int Base_Theme_AppCompat_Light = 0x7f0b005b;
    public final static int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f0b009b;
    public final static int Base_Theme_AppCompat_Light_Dialog = 0x7f0b0011;
    public final static int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f0b0005;
    public final static int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f0b009c;
    public final static int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f0b009d;
    public final static int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0b009e;
    /**
     * Each Base_V family below (V11, V12, V21, V22, V23, V7) has its own fields with their own
     * values; the number is part of the identifier. For example, Base_V21_Theme_AppCompat is
     * 0x005c while Base_V7_Theme_AppCompat is 0x00a4, so swapping one name for the other selects a
     * different style.
     */
    public final static int Base_V11_Theme_AppCompat_Dialog = 0x7f0b0012;
    public final static int Base_V11_Theme_AppCompat_Light_Dialog = 0x7f0b0013;
    /**
     * With Base_V12 EditText at 0x001f, Base_Widget_AppCompat_AutoCompleteTextView at 0x0020,
     * Base_Widget_AppCompat_EditText at 0x0021 and Base_TextAppearance_AppCompat_Button at 0x0022,
     * this entry starts an unbroken run 0x001e to 0x0022. The run is scattered across distant
     * lines of the file.
     */
    public final static int Base_V12_Widget_AppCompat_AutoCompleteTextView = 0x7f0b001e;
    public final static int Base_V12_Widget_AppCompat_EditText = 0x7f0b001f;
    public final static int Base_V21_Theme_AppCompat = 0x7f0b005c;
    public final static int Base_V21_Theme_AppCompat_Dialog = 0x7f0b005d;
    public final static int Base_V21_Theme_AppCompat_Light = 0x7f0b005e;
    public final static int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f0b005f;
    public final static int Base_V22_Theme_AppCompat = 0x7f0b0083;
    public final static int Base_V22_Theme_AppCompat_Light = 0x7f0b0084;
    public final static int Base_V23_Theme_AppCompat = 0x7f0b0086;
    public final static int Base_V23_Theme_AppCompat_Light = 0x7f0b0087;
    /**
     * Base_V7 takes 0x00a4 to 0x00a9 and continues straight on from
     * Base_ThemeOverlay_AppCompat_Light at 0x00a3. Base_Widget_AppCompat_ActionBar then resumes at
     * 0x00aa, so in index order these three name families sit back to back.
     */
    public final static int Base_V7_Theme_AppCompat = 0x7f0b00a4;
    public final static int Base_V7_Theme_AppCompat_Dialog = 0x7f0b00a5;
    public final static int Base_V7_Theme_AppCompat_Light = 0x7f0b00a6;
    public final static int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f0b00a7;
    public final static int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f0b00a8;
    public final static int Base_V7_Widget_AppCompat_EditText = 0x7f0b00a9;
    public final static int Base_Widget_AppCompat_ActionBar = 0x7f0b00aa;
    public final static int Base_Widget_AppCompat_ActionBar_Solid = 0x7f0b00ab;
    public final static int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f0b00ac;
    public final static int Base_Widget_AppCompat_ActionBar_TabText = 0x7f0b0060;
    public final static int Base_Widget_AppCompat_ActionBar_TabView = 0x7f0b0061;
    public final static int Base_Widget_AppCompat_ActionButton = 0x7f0b0062;
    public final static int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f0b0063;
    public final static int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f0b0064;
    public final static int Base_Widget_AppCompat_ActionMode = 0x7f0b00ad;
    public final static int Base_Widget_AppCompat_ActivityChooserView = 0x7f0b00ae;
    public final static int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f0b0020;
    public final static int Base_Widget_AppCompat_Button = 0x7f0b0065;
    /**
     * Index 0x0069 lies between Button_Small at 0x0068 and CompoundButton_CheckBox at 0x006a. In
     * value order the button bar therefore follows the small button, while in line order it
     * precedes Borderless, because 'B' sorts before '_'.
     */
    public final static int Base_Widget_AppCompat_ButtonBar = 0x7f0b0069;
    public final static int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0b00b0;
    public final static int Base_Widget_AppCompat_Button_Borderless = 0x7f0b0066;
    public final static int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f0b0067;
    public final static int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0b00af;
    public final static int Base_Widget_AppCompat_Button_Colored = 0x7f0b0088;
    public final static int Base_Widget_AppCompat_Button_Small = 0x7f0b0068;
    public final static int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f0b006a;
    public final static int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f0b006b;
    public final static int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f0b00b1;
    /**
     * The only entry whose low 16 bits are zero, so its full value is exactly 0x7f0b0000
     * (2131427328). The whole value is still non-zero and positive, like every other field here.
     */
    public final static int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f0b0000;
    public final static int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f0b00b2;
    public final static int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f0b006c;
    public final static int Base_Widget_AppCompat_EditText = 0x7f0b0021;
    public final static int Base_Widget_AppCompat_ImageButton = 0x7f0b006d;
    public final static int Base_Widget_AppCompat_Light_ActionBar = 0x7f0b00b3;
    public final static int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f0b00b4;
    public final static int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0b00b5;
    public final static int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f0b006e;
    public final static int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0b006f;
    public final static int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f0b0070;
    public final static int Base_Widget_AppCompat_Light_PopupMenu = 0x7f0b0071;
    public final static int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0b0072;
    public final static int Base_Widget_AppCompat_ListPopupWindow = 0x7f0b0073;
    public final static int Base_Widget_AppCompat_ListView = 0x7f0b0074;
    public final static int Base_Widget_AppCompat_ListView_DropDown = 0x7f0b0075;
    public final static int Base_Widget_AppCompat_ListView_Menu = 0x7f0b0076;
    public final static int Base_Widget_AppCompat_PopupMenu = 0x7f0b0077;
    public final static int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f0b0078;
    public final static int Base_Widget_AppCompat_PopupWindow = 0x7f0b00b6;
    /**
     * The plain and Horizontal progress-bar styles take the adjacent low indices 0x0014 (20) and
     * 0x0015 (21), far from the 0x0079 of the RatingBar entry just below.
     */
    public final static int Base_Widget_AppCompat_ProgressBar = 0x7f0b0014;
    public final static int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f0b0015;
    public final static int Base_Widget_AppCompat_RatingBar = 0x7f0b0079;
    public final static int Base_Widget_AppCompat_SearchView = 0x7f0b00b7;
    public final static int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f0b00b8;
    public final static int Base_Widget_AppCompat_SeekBar = 0x7f0b007a;
    public final static int Base_Widget_AppCompat_Spinner = 0x7f0b007b;
    /**
     * Index 0x0009 (9), far below the plain Spinner at 0x007b (123). The Underlined variant is a
     * separate style with its own number, not something derived from the base spinner's value.
     */
    public final static int Base_Widget_AppCompat_Spinner_Underlined = 0x7f0b0009;
    public final static int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f0b007c;
    public final static int Base_Widget_AppCompat_Toolbar = 0x7f0b00b9;
    public final static int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0b007d;
    public final static int Base_Widget_Design_TabLayout = 0x7f0b00ba;
    public final static int CCLCastDialog = 0x7f0b0016;
    public final static int CCLCastDialogWindowTitle = 0x7f0b0017;
    public final static int CardView = 0x7f0b00bb;
    public final static int CardView_Dark = 0x7f0b00bc;
    public final static int CardView_Light = 0x7f0b00bd;
    /**
     * Values climb by one per line from here at 0x00be to DialogTitle at 0x00c6. DiscoverButton
     * then breaks the run with 0x0006, and DownloadVideoTitle picks it up again at 0x00c7.
     */
    public final static int CoursesItemSubtitle = 0x7f0b00be;
    public final static int CoursesItemTitle = 0x7f0b00bf;
    public final static int CoursesTileTitleNoShadow = 0x7f0b00c0;
    public final static int DescriptionPhoneFacts = 0x7f0b00c1;
    public final static int DescriptionTableTitle = 0x7f0b00c2;
    public final static int DescriptionTableValue = 0x7f0b00c3;
    public final static int DescriptionText = 0x7f0b00c4;
    public final static int DialogMessageText = 0x7f0b00c5;
    public final static int DialogTitle = 0x7f0b00c6;
    public final static int DiscoverButton = 0x7f0b0006;
    public final static int DownloadVideoTitle = 0x7f0b00c7;
    public final static int EmptyScreenText = 0x7f0b00c8;
    public final static int ErrorText = 0x7f0b00c9;
    public final static int GridSectionTitle = 0x7f0b00ca;
    public final static int IconButton = 0x7f0b00cb;
    public final static int ListHeaderTitle = 0x7f0b00cc;
    public final static int ListItemSubtitle = 0x7f0b00cd;
    public final static int ListItemTitle = 0x7f0b00ce;
    public final static int ListItemTitleHighlighted = 0x7f0b00cf;
    public final static int ListSectionTitle = 0x7f0b00d0;
    /**
     * LoginButton at 0x0002 and LoginButtonHelpText at 0x0003 hold low indices. Their Common
     * counterparts take 0x00d1 and 0x00d2, so each pair is two separate styles with two separate
     * values.
     */
    public final static int LoginButton = 0x7f0b0002;
    public final static int LoginButtonCommon = 0x7f0b00d1;
    public final static int LoginButtonHelpText = 0x7f0b0003;
    public final static int LoginButtonHelpTextCommon = 0x7f0b00d2;
    public final static int LoginText = 0x7f0b0007;
    public final static int MenuEntry = 0x7f0b00d3;
    public final static int MenuEntryDownloadsAnnualPremium = 0x7f0b00d4;
    public final static int MenuGroupEntry = 0x7f0b00d5;
    public final static int MessengerButton = 0x7f0b00d6;
    /**
     * The Text entries are listed before MessengerButton_Blue because 'T' (0x54) sorts before '_'
     * (0x5F). Yet their indices 0x00dd to 0x00e3 come after the button entries' 0x00d6 to 0x00dc.
     */
    public final static int MessengerButtonText = 0x7f0b00dd;
    public final static int MessengerButtonText_Blue = 0x7f0b00de;
    public final static int MessengerButtonText_Blue_Large = 0x7f0b00df;
    public final static int MessengerButtonText_Blue_Small = 0x7f0b00e0;
    public final static int MessengerButtonText_White = 0x7f0b00e1;
    public final static int MessengerButtonText_White_Large = 0x7f0b00e2;
    public final static int MessengerButtonText_White_Small = 0x7f0b00e3;
    public final static int MessengerButton_Blue = 0x7f0b00d7;
    public final static int MessengerButton_Blue_Large = 0x7f0b00d8;
    public final static int MessengerButton_Blue_Small = 0x7f0b00d9;
    public final static int MessengerButton_White = 0x7f0b00da;
    public final static int MessengerButton_White_Large = 0x7f0b00db;
    public final static int MessengerButton_White_Small = 0x7f0b00dc;
    public final static int NewCoursesTitle = 0x7f0b00e4;
    /**
     * The notification content and title styles take 0x007e and 0x007f. These are the last two
     * indices before the Platform_ThemeOverlay block begins at 0x0080.
     */
    public final static int NotificationContentStyle = 0x7f0b007e;
    public final static int NotificationTitleStyle = 0x7f0b007f;
    public final static int PhoneAuthorTitle = 0x7f0b00e5;
    public final static int PhoneSuggestedCoursesTitle = 0x7f0b00e6;
    public final static int PhoneTitle = 0x7f0b00e7;
    /**
     * The Platform_ entries split across three ranges: 0x0018 to 0x001c, 0x0023 and 0x0024 for the
     * V14 pair, and 0x0080 to 0x0082 for the ThemeOverlay trio. Their positions in the file say
     * nothing about their values.
     */
    public final static int Platform_AppCompat = 0x7f0b0018;
    public final static int Platform_AppCompat_Light = 0x7f0b0019;
    public final static int Platform_ThemeOverlay_AppCompat = 0x7f0b0080;
    public final static int Platform_ThemeOverlay_AppCompat_Dark = 0x7f0b0081;
    public final static int Platform_ThemeOverlay_AppCompat_Light = 0x7f0b0082;
    public final static int Platform_V11_AppCompat = 0x7f0b001a;
    public final static int Platform_V11_AppCompat_Light = 0x7f0b001b;
    public final static int Platform_V14_AppCompat = 0x7f0b0023;
    public final static int Platform_V14_AppCompat_Light = 0x7f0b0024;
    public final static int Platform_Widget_AppCompat_Spinner = 0x7f0b001c;
    public final static int ProgressButton = 0x7f0b00e8;
    public final static int ProgressButton_Pin = 0x7f0b00e9;
    /**
     * Index 0x001d (29), although the ProgressButton_Pin it extends by name is 0x00e9 (233). The
     * two are separate styles with separate values.
     */
    public final static int ProgressButton_Pin_Compat = 0x7f0b001d;
    public final static int RecommendedCourseIntro = 0x7f0b00ea;
    public final static int RecommendedCourseTitle = 0x7f0b00eb;
    /**
     * The RtlOverlay and RtlUnderlay entries together cover 0x002b to 0x0038 (43 to 56): fourteen
     * values for the fourteen fields. SearchView_MagIcon at 0x0036 is listed before
     * Search_DropDown at 0x0031 because 'V' sorts before '_'.
     */
    public final static int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f0b002b;
    public final static int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f0b002c;
    public final static int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f0b002d;
    public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f0b002e;
    public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f0b002f;
    public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f0b0030;
    public final static int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f0b0036;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f0b0031;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f0b0032;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f0b0033;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f0b0034;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f0b0035;
    public final static int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f0b0037;
    public final static int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f0b0038;
    public final static int SearchVideoCourse = 0x7f0b00ec;
    public final static int SearchVideoFacts = 0x7f0b00ed;
    public final static int SearchVideoTitle = 0x7f0b00ee;
    public final static int ShowAllTitle = 0x7f0b00ef;
    /**
     * Index 0x0008 (8), one of the few app-specific styles below 0x0020, next to
     * Base_Widget_AppCompat_Spinner_Underlined at 0x0009.
     */
    public final static int SocialConnectContainer = 0x7f0b0008;
    public final static int SocialLoginIcon = 0x7f0b00f0;
    /**
     * From here to TextAppearance_Design_Tab the values rise by exactly one per line, 0x00f1 to
     * 0x0121: 48 steps over 48 lines. This is the longest stretch where line order and index order
     * agree.
     */
    public final static int TextAppearance_AppCompat = 0x7f0b00f1;
    public final static int TextAppearance_AppCompat_Body1 = 0x7f0b00f2;
    public final static int TextAppearance_AppCompat_Body2 = 0x7f0b00f3;
    public final static int TextAppearance_AppCompat_Button = 0x7f0b00f4;
    public final static int TextAppearance_AppCompat_Caption = 0x7f0b00f5;
    public final static int TextAppearance_AppCompat_Display1 = 0x7f0b00f6;
    public final static int TextAppearance_AppCompat_Display2 = 0x7f0b00f7;
    public final static int TextAppearance_AppCompat_Display3 = 0x7f0b00f8;
    public final static int TextAppearance_AppCompat_Display4 = 0x7f0b00f9;
    public final static int TextAppearance_AppCompat_Headline = 0x7f0b00fa;
    public final static int TextAppearance_AppCompat_Inverse = 0x7f0b00fb;
    public final static int TextAppearance_AppCompat_Large = 0x7f0b00fc;
    public final static int TextAppearance_AppCompat_Large_Inverse = 0x7f0b00fd;
    public final static int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0b00fe;
    public final static int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0b00ff;
    public final static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0b0100;
    public final static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0b0101;
    public final static int TextAppearance_AppCompat_Medium = 0x7f0b0102;
    public final static int TextAppearance_AppCompat_Medium_Inverse = 0x7f0b0103;
    public final static int TextAppearance_AppCompat_Menu = 0x7f0b0104;
    public final static int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0b0105;
    public final static int TextAppearance_AppCompat_SearchResult_Title = 0x7f0b0106;
    public final static int TextAppearance_AppCompat_Small = 0x7f0b0107;
    public final static int TextAppearance_AppCompat_Small_Inverse = 0x7f0b0108;
    public final static int TextAppearance_AppCompat_Subhead = 0x7f0b0109;
    public final static int TextAppearance_AppCompat_Subhead_Inverse = 0x7f0b010a;
    public final static int TextAppearance_AppCompat_Title = 0x7f0b010b;
    public final static int TextAppearance_AppCompat_Title_Inverse = 0x7f0b010c;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0b010d;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0b010e;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0b010f;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0b0110;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0b0111;
    public final static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0b0112;
    public final static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0b0113;
    public final static int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0b0114;
    public final static int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0b0115;
    public final static int TextAppearance_AppCompat_Widget_Button = 0x7f0b0116;
    public final static int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f0b0117;
    public final static int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0b0118;
    public final static int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0b0119;
    public final static int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0b011a;
    public final static int TextAppearance_AppCompat_Widget_Switch = 0x7f0b011b;
    public final static int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0b011c;
    public final static int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f0b011d;
    public final static int TextAppearance_Design_Error = 0x7f0b011e;
    public final static int TextAppearance_Design_Hint = 0x7f0b011f;
    public final static int TextAppearance_Design_Snackbar_Message = 0x7f0b0120;
    public final static int TextAppearance_Design_Tab = 0x7f0b0121;
    /**
     * The five StatusBar_EventContent entries take 0x0025 to 0x0029, interrupting the neighbouring
     * run. The next line picks the run up again at 0x0122, right after TextAppearance_Design_Tab's
     * 0x0121.
     */
    public final static int TextAppearance_StatusBar_EventContent = 0x7f0b0025;
    public final static int TextAppearance_StatusBar_EventContent_Info = 0x7f0b0026;
    public final static int TextAppearance_StatusBar_EventContent_Line2 = 0x7f0b0027;
    public final static int TextAppearance_StatusBar_EventContent_Time = 0x7f0b0028;
    public final static int TextAppearance_StatusBar_EventContent_Title = 0x7f0b0029;
    public final static int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0b0122;
    public final static int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0b0123;
    public final static int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0b0124;
    /**
     * The overlays take 0x0141 to 0x0145, higher than the Theme_ entries at 0x0125 onward that
     * follow them in the file. Again, 'O' sorts before '_'.
     */
    public final static int ThemeOverlay_AppCompat = 0x7f0b0141;
    public final static int ThemeOverlay_AppCompat_ActionBar = 0x7f0b0142;
    public final static int ThemeOverlay_AppCompat_Dark = 0x7f0b0143;
    public final static int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0b0144;
    public final static int ThemeOverlay_AppCompat_Light = 0x7f0b0145;
    public final static int Theme_AppCompat = 0x7f0b0125;
    public final static int Theme_AppCompat_CompactMenu = 0x7f0b0126;
    public final static int Theme_AppCompat_Dialog = 0x7f0b0127;
    /**
     * DialogWhenLarge at 0x012a is listed before Dialog_Alert at 0x0128 and Dialog_MinWidth at
     * 0x0129. A name with a letter after "Dialog" precedes one with an underscore, the same
     * pattern the Light variants repeat below.
     */
    public final static int Theme_AppCompat_DialogWhenLarge = 0x7f0b012a;
    public final static int Theme_AppCompat_Dialog_Alert = 0x7f0b0128;
    public final static int Theme_AppCompat_Dialog_MinWidth = 0x7f0b0129;
    public final static int Theme_AppCompat_Light = 0x7f0b012b;
    public final static int Theme_AppCompat_Light_DarkActionBar = 0x7f0b012c;
    public final static int Theme_AppCompat_Light_Dialog = 0x7f0b012d;
    public final static int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0b0130;
    public final static int Theme_AppCompat_Light_Dialog_Alert = 0x7f0b012e;
    public final static int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0b012f;
    public final static int Theme_AppCompat_Light_NoActionBar = 0x7f0b0131;
    public final static int Theme_AppCompat_NoActionBar = 0x7f0b0132;
    /**
     * Values rise by one per line from here at 0x0133 through Theme_MediaRouter_Light at 0x0140:
     * fourteen fields, fourteen consecutive indices. In this stretch line order and index order
     * agree.
     */
    public final static int Theme_IAPTheme = 0x7f0b0133;
    public final static int Theme_Obsalia = 0x7f0b0134;
    public final static int Theme_Obsalia_ActionBar = 0x7f0b0135;
    public final static int Theme_Obsalia_ActionMode_Title = 0x7f0b0136;
    public final static int Theme_Obsalia_Dialog_Alert = 0x7f0b0137;
    public final static int Theme_Obsalia_Dialog_Alert_NoSize = 0x7f0b0138;
    public final static int Theme_Obsalia_Dialog_Alert_Small = 0x7f0b0139;
    public final static int Theme_Obsalia_FilterMenu = 0x7f0b013a;
    public final static int Theme_Obsalia_MainMenu = 0x7f0b013b;
    public final static int Theme_Obsalia_SearchDropDownItemStyle = 0x7f0b013c;
    public final static int Theme_Obsalia_SearchView = 0x7f0b013d;
    public final static int Theme_Obsalia_Settings = 0x7f0b013e;
    public final static int Theme_MediaRouter = 0x7f0b013f;
    public final static int Theme_MediaRouter_Light = 0x7f0b0140;
    /**
     * The six video-related styles take consecutive indices 0x0146 to 0x014b. The names stand as
     * written, VideoLengthPone included, and each must be referenced by its exact name.
     */
    public final static int VideoChapter = 0x7f0b0146;
    public final static int VideoLength = 0x7f0b0147;
    public final static int VideoLengthPone = 0x7f0b0148;
    public final static int VideoPlayerPosterText = 0x7f0b0149;
    public final static int VideoTitle = 0x7f0b014a;
    public final static int VideoplayerTimeText = 0x7f0b014b;
    /**
     * The Widget_ fields run from 0x014c here up to 0x019a, except Widget_Design_TabLayout, which
     * takes 0x0001. Within the run, ButtonBar names again step ahead of Button_ names in the file.
     */
    public final static int Widget_AppCompat_ActionBar = 0x7f0b014c;
    public final static int Widget_AppCompat_ActionBar_Solid = 0x7f0b014d;
    public final static int Widget_AppCompat_ActionBar_TabBar = 0x7f0b014e;
    public final static int Widget_AppCompat_ActionBar_TabText = 0x7f0b014f;
    public final static int Widget_AppCompat_ActionBar_TabView = 0x7f0b0150;
    public final static int Widget_AppCompat_ActionButton = 0x7f0b0151;
    public final static int Widget_AppCompat_ActionButton_CloseMode = 0x7f0b0152;
    public final static int Widget_AppCompat_ActionButton_Overflow = 0x7f0b0153;
    public final static int Widget_AppCompat_ActionMode = 0x7f0b0154;
    public final static int Widget_AppCompat_ActivityChooserView = 0x7f0b0155;
    public final static int Widget_AppCompat_AutoCompleteTextView = 0x7f0b0156;
    public final static int Widget_AppCompat_Button = 0x7f0b0157;
    /**
     * Index 0x015d, five above Button_Borderless at 0x0158 on the line below, for the same
     * letter-before-underscore reason as the Base_ button bar entry.
     */
    public final static int Widget_AppCompat_ButtonBar = 0x7f0b015d;
    public final static int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0b015e;
    public final static int Widget_AppCompat_Button_Borderless = 0x7f0b0158;
    public final static int Widget_AppCompat_Button_Borderless_Colored = 0x7f0b0159;
    public final static int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0b015a;
    public final static int Widget_AppCompat_Button_Colored = 0x7f0b015b;
    public final static int Widget_AppCompat_Button_Small = 0x7f0b015c;
    public final static int Widget_AppCompat_CompoundButton_CheckBox = 0x7f0b015f;
    public final static int Widget_AppCompat_CompoundButton_RadioButton = 0x7f0b0160;
    public final static int Widget_AppCompat_CompoundButton_Switch = 0x7f0b0161;
    public final static int Widget_AppCompat_DrawerArrowToggle = 0x7f0b0162;
    public final static int Widget_AppCompat_DropDownItem_Spinner = 0x7f0b0163;
    public final static int Widget_AppCompat_EditText = 0x7f0b0164;
    public final static int Widget_AppCompat_ImageButton = 0x7f0b0165;
    public final static int Widget_AppCompat_Light_ActionBar = 0x7f0b0166;
    public final static int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0b0167;
    /**
     * The Inverse variants in this block are interleaved with their plain partners one index
     * apart. For example, Solid is 0x0167 and Solid_Inverse 0x0168, and TabBar is 0x0169 and
     * TabBar_Inverse 0x016a.
     */
    public final static int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0b0168;
    public final static int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0b0169;
    public final static int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0b016a;
    public final static int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0b016b;
    public final static int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0b016c;
    public final static int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0b016d;
    public final static int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0b016e;
    public final static int Widget_AppCompat_Light_ActionButton = 0x7f0b016f;
    public final static int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0b0170;
    public final static int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0b0171;
    public final static int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0b0172;
    public final static int Widget_AppCompat_Light_ActivityChooserView = 0x7f0b0173;
    public final static int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0b0174;
    public final static int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0b0175;
    public final static int Widget_AppCompat_Light_ListPopupWindow = 0x7f0b0176;
    public final static int Widget_AppCompat_Light_ListView_DropDown = 0x7f0b0177;
    public final static int Widget_AppCompat_Light_PopupMenu = 0x7f0b0178;
    public final static int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0b0179;
    public final static int Widget_AppCompat_Light_SearchView = 0x7f0b017a;
    public final static int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0b017b;
    public final static int Widget_AppCompat_ListPopupWindow = 0x7f0b017c;
    public final static int Widget_AppCompat_ListView = 0x7f0b017d;
    public final static int Widget_AppCompat_ListView_DropDown = 0x7f0b017e;
    public final static int Widget_AppCompat_ListView_Menu = 0x7f0b017f;
    public final static int Widget_AppCompat_PopupMenu = 0x7f0b0180;
    public final static int Widget_AppCompat_PopupMenu_Overflow = 0x7f0b0181;
    public final static int Widget_AppCompat_PopupWindow = 0x7f0b0182;
    public final static int Widget_AppCompat_ProgressBar = 0x7f0b0183;
    public final static int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0b0184;
    public final static int Widget_AppCompat_RatingBar = 0x7f0b0185;
    public final static int Widget_AppCompat_SearchView = 0x7f0b0186;
    public final static int Widget_AppCompat_SearchView_ActionBar = 0x7f0b0187;
    public final static int Widget_AppCompat_SeekBar = 0x7f0b0188;
    public final static int Widget_AppCompat_Spinner = 0x7f0b0189;
    public final static int Widget_AppCompat_Spinner_DropDown = 0x7f0b018a;
    public final static int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0b018b;
    public final static int Widget_AppCompat_Spinner_Underlined = 0x7f0b018c;
    public final static int Widget_AppCompat_TextView_SpinnerItem = 0x7f0b018d;
    public final static int Widget_AppCompat_Toolbar = 0x7f0b018e;
    public final static int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0b018f;
    /**
     * The Widget_Design_ entries take 0x0190 to 0x0197 consecutively, skipping only TabLayout,
     * which takes 0x0001.
     */
    public final static int Widget_Design_AppBarLayout = 0x7f0b0190;
    public final static int Widget_Design_CollapsingToolbar = 0x7f0b0191;
    public final static int Widget_Design_CoordinatorLayout = 0x7f0b0192;
    public final static int Widget_Design_FloatingActionButton = 0x7f0b0193;
    public final static int Widget_Design_NavigationView = 0x7f0b0194;
    public final static int Widget_Design_ScrimInsetsFrameLayout = 0x7f0b0195;
    public final static int Widget_Design_Snackbar = 0x7f0b0196;
    /**
     * Index 0x0001 (1), while Base_Widget_Design_TabLayout is 0x00ba (186). Of the two related
     * names, only this one sits in the table's lowest range.
     */
    public final static int Widget_Design_TabLayout = 0x7f0b0001;
    public final static int Widget_Design_TextInputLayout = 0x7f0b0197;
    /**
     * The light and plain MediaRouteButton styles take 0x0198 and 0x0199, leaving Widget_SeekBar
     * at 0x019a as the last Widget_ entry.
     */
    public final static int Widget_MediaRouter_Light_MediaRouteButton = 0x7f0b0198;
    public final static int Widget_MediaRouter_MediaRouteButton = 0x7f0b0199;
    public final static int Widget_SeekBar = 0x7f0b019a;
    /**
     * A leading double underscore is a legal Java identifier start. '_' sorts after every
     * uppercase letter and before every lowercase one, so this field falls between the Widget_
     * names and the lowercase names. Its index 0x002a (42) fills the gap between 0x0029 and
     * 0x002b.
     */
    public final static int __LeakCanary_Base = 0x7f0b002a;
    /**
     * The lowercase-prefixed fields take 0x019b to 0x01a0 in line order, six consecutive indices
     * just below the table's highest value.
     */
    public final static int com_facebook_button = 0x7f0b019b;
    public final static int com_facebook_button_like = 0x7f0b019c;
    public final static int com_facebook_button_send = 0x7f0b019d;
    public final static int com_facebook_button_share = 0x7f0b019e;
    public final static int com_facebook_loginview_default_style = 0x7f0b019f;
    public final static int com_facebook_loginview_silver_style = 0x7f0b01a0;
    /**
     * Index 0x01a1 (417), the highest in the table; the lowest is 0x0000. That span holds 418
     * values, matching the 418 fields declared, so if no two fields share a value, every index in
     * the span is used.
     */
    public final static int tooltip_bubble_text = 0x7f0b01a1;
}

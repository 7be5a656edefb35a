/*
 * Defines a flat table of named int constants and nothing more: there are no methods, no state
 * beyond the fields, and callers only read them. Each field is public static final and set from an
 * int literal, so it is a constant variable under Java's rules, and Java resolves references to it
 * when the reading class is compiled; a value edited here reaches other classes only once they are
 * recompiled too. Values rise strictly in declaration order, from 2131361792 at the top to
 * 2131363260 at the bottom, so no two fields share a value, though many numbers in that span
 * belong to no field.
 */
package app.ids;

/*
 * Resource ids for views, navigation destinations and actions.
 */
public final class ViewIds {
  /**
   * Uppercase names come first because capital letters have lower character codes than lowercase
   * ones. Several of them reappear in lowercase further down with different values: ADD here is
   * 2131361792 while add is 2131361942, 150 higher. Java names are case-sensitive, so mixing up
   * the two spellings still compiles but yields the other number.
   */
  public static final int ADD = 2131361792;

  /**
   * The run already skips a value: ADD is 2131361792 and this is 2131361794, so no field here
   * holds 2131361793. Code must not assume neighbouring fields differ by one, or step through the
   * range expecting every number to be defined.
   */
  public static final int BOTTOM_END = 2131361794;

  /**
   * Being constant expressions, these fields can serve as case labels in a switch statement, and
   * since every value in the table is distinct, any set of them used as labels in one switch
   * compiles without a duplicate-label error.
   */
  public static final int BOTTOM_START = 2131361795;

  /**
   * Paired with lowercase multiply at 2131362723; the two are separate constants, 924 apart, so
   * the gap between twin spellings is not fixed.
   */
  public static final int MULTIPLY = 2131361799;

  public static final int NO_DEBUG = 2131361800;

  /**
   * SCREEN at 2131361801 and lowercase screen at 2131362875 are likewise two independent values,
   * 1074 apart.
   */
  public static final int SCREEN = 2131361801;

  public static final int SHOW_ALL = 2131361803;

  public static final int SHOW_PATH = 2131361804;

  public static final int SHOW_PROGRESS = 2131361805;

  /**
   * SRC_ATOP, SRC_IN and SRC_OVER take three consecutive values, 2131361806 to 2131361808, and
   * their lowercase twins sit side by side at 2131362949 to 2131362951. Each twin is exactly 1143
   * above its uppercase partner (2131362949 minus 2131361806), but that offset holds only for
   * these three pairs, as ADD and MULTIPLY show, and is no rule for turning one spelling into the
   * other.
   */
  public static final int SRC_ATOP = 2131361806;

  public static final int SRC_IN = 2131361807;

  public static final int SRC_OVER = 2131361808;

  public static final int TOP_END = 2131361810;

  /**
   * Last of the uppercase names; the lowercase list resumes at 2131361814, so 2131361812 and
   * 2131361813 are held by no field.
   */
  public static final int TOP_START = 2131361811;

  public static final int accelerate = 2131361814;

  public static final int accessibility_action_clickable_span = 2131361815;

  /**
   * The 32 fields from _0 to _31 fill every value from 2131361816 to 2131361847, but they are
   * ordered as text, not as numbers, so _1 is followed by _10 through _19 before _2 appears. The
   * suffix is therefore not an offset: base plus 1 does give _1 at 2131361817, yet base plus 2
   * gives 2131361818, which is _10. Refer to each one by its field name.
   */
  public static final int accessibility_custom_action_0 = 2131361816;

  public static final int accessibility_custom_action_1 = 2131361817;

  public static final int accessibility_custom_action_10 = 2131361818;

  public static final int accessibility_custom_action_11 = 2131361819;

  public static final int accessibility_custom_action_12 = 2131361820;

  public static final int accessibility_custom_action_13 = 2131361821;

  public static final int accessibility_custom_action_14 = 2131361822;

  public static final int accessibility_custom_action_15 = 2131361823;

  public static final int accessibility_custom_action_16 = 2131361824;

  public static final int accessibility_custom_action_17 = 2131361825;

  public static final int accessibility_custom_action_18 = 2131361826;

  public static final int accessibility_custom_action_19 = 2131361827;

  /**
   * Twelve names (_0, _1 and _10 to _19) sort ahead of this one, so it sits at 2131361816 plus 12,
   * that is 2131361828.
   */
  public static final int accessibility_custom_action_2 = 2131361828;

  public static final int accessibility_custom_action_20 = 2131361829;

  public static final int accessibility_custom_action_21 = 2131361830;

  public static final int accessibility_custom_action_22 = 2131361831;

  public static final int accessibility_custom_action_23 = 2131361832;

  public static final int accessibility_custom_action_24 = 2131361833;

  public static final int accessibility_custom_action_25 = 2131361834;

  public static final int accessibility_custom_action_26 = 2131361835;

  public static final int accessibility_custom_action_27 = 2131361836;

  public static final int accessibility_custom_action_28 = 2131361837;

  public static final int accessibility_custom_action_29 = 2131361838;

  /**
   * By the same text order _3 comes after _2 and the ten names _20 to _29, landing at index 23 of
   * the group: 2131361816 plus 23 gives 2131361839.
   */
  public static final int accessibility_custom_action_3 = 2131361839;

  public static final int accessibility_custom_action_30 = 2131361840;

  public static final int accessibility_custom_action_31 = 2131361841;

  public static final int accessibility_custom_action_4 = 2131361842;

  public static final int accessibility_custom_action_5 = 2131361843;

  public static final int accessibility_custom_action_6 = 2131361844;

  public static final int accessibility_custom_action_7 = 2131361845;

  public static final int accessibility_custom_action_8 = 2131361846;

  /**
   * Closing entry of the group at 2131361847, which is 2131361816 plus 31, matching the group's 32
   * members even though _9 rather than _31 comes last.
   */
  public static final int accessibility_custom_action_9 = 2131361847;

  /**
   * action0 sorts before the action_ names because the digit 0 has a lower character code than the
   * underscore; its value 2131361848 is followed by a jump to 2131361852, so three numbers in
   * between belong to no field.
   */
  public static final int action0 = 2131361848;

  /**
   * The four action_account_to_ fields hold 2131361852 to 2131361855 in a row. These numbers are
   * only identifiers: comparing two of them with less-than reveals their order of declaration and
   * nothing about what they name.
   */
  public static final int action_account_to_developer_options = 2131361852;

  public static final int action_account_to_feedback = 2131361853;

  public static final int action_account_to_profile = 2131361854;

  public static final int action_account_to_terms_policy = 2131361855;

  /**
   * The seven action_bar names run contiguously from 2131361857 to 2131361863; plain action_bar
   * sorts first because a name that is a prefix of another comes before it.
   */
  public static final int action_bar = 2131361857;

  public static final int action_bar_activity_content = 2131361858;

  public static final int action_bar_container = 2131361859;

  public static final int action_bar_root = 2131361860;

  public static final int action_bar_spinner = 2131361861;

  public static final int action_bar_subtitle = 2131361862;

  public static final int action_bar_title = 2131361863;

  public static final int action_container = 2131361865;

  public static final int action_context_bar = 2131361866;

  public static final int action_divider = 2131361868;

  /**
   * Four action_global_ fields take 2131361870 to 2131361873, one apart, in the text order of
   * their suffixes.
   */
  public static final int action_global_bookmarks = 2131361870;

  public static final int action_global_single_article = 2131361871;

  public static final int action_global_single_article_comments = 2131361872;

  public static final int action_global_topic_detail = 2131361873;

  public static final int action_image = 2131361874;

  public static final int action_menu_divider = 2131361875;

  public static final int action_menu_presenter = 2131361876;

  public static final int action_mode_bar = 2131361877;

  public static final int action_mode_bar_stub = 2131361878;

  public static final int action_mode_close_button = 2131361879;

  public static final int action_text = 2131361885;

  public static final int actions = 2131361887;

  public static final int activity_chooser_view_content = 2131361893;

  /**
   * Eight activity_db_health_ fields fill 2131361894 through 2131361901 without gaps, from
   * appbarlayout to toolbar in the text order of their suffixes.
   */
  public static final int activity_db_health_appbarlayout = 2131361894;

  public static final int activity_db_health_clean_db = 2131361895;

  public static final int activity_db_health_recycler_view = 2131361896;

  public static final int activity_db_health_refresh = 2131361897;

  public static final int activity_db_health_row_title = 2131361898;

  public static final int activity_db_health_row_value = 2131361899;

  public static final int activity_db_health_share = 2131361900;

  public static final int activity_db_health_toolbar = 2131361901;

  /**
   * Suffixes here mix cases, and uppercase letters sort first: AppBarLayout (2131361902) and
   * Toolbar (2131361903) come before add_FloatingActionButton (2131361904) even though t follows a
   * in the alphabet. The seven activity_developer_ fields end at 2131361908.
   */
  public static final int activity_developer_AppBarLayout = 2131361902;

  public static final int activity_developer_Toolbar = 2131361903;

  public static final int activity_developer_add_FloatingActionButton = 2131361904;

  public static final int activity_developer_content_CoordinatorLayout = 2131361905;

  public static final int activity_developer_db_health = 2131361906;

  public static final int activity_developer_history_RecyclerView = 2131361907;

  public static final int activity_developer_remote_configs = 2131361908;

  /**
   * After activity_developer_remote_configs at 2131361908 the next declared value is 2131361929,
   * so the twenty numbers 2131361909 to 2131361928 belong to no field in this class.
   */
  public static final int activity_remote_config_appbarlayout = 2131361929;

  public static final int activity_remote_config_toolbar = 2131361930;

  public static final int activity_remote_config_widget = 2131361931;

  /**
   * activity_terms_policy_Toolbar (2131361932), _WebView (2131361933) and _progressBar
   * (2131361934) again show uppercase-initial suffixes ahead of the lowercase one.
   */
  public static final int activity_terms_policy_Toolbar = 2131361932;

  public static final int activity_terms_policy_WebView = 2131361933;

  public static final int activity_terms_policy_progressBar = 2131361934;

  /**
   * Lowercase partner of ADD: 2131361942 here against 2131361792 there, so each spelling must be
   * used where its own value is expected.
   */
  public static final int add = 2131361942;

  public static final int adjust_height = 2131361943;

  public static final int adjust_width = 2131361944;

  public static final int alertTitle = 2131361945;

  public static final int aligned = 2131361946;

  public static final int always_allow = 2131361950;

  public static final int animateToEnd = 2131361952;

  public static final int animateToStart = 2131361953;

  public static final int appbar = 2131361957;

  public static final int arc = 2131361958;

  public static final int asConfigured = 2131361994;

  public static final int async = 2131361995;

  public static final int attachmentLinkLayout = 2131361996;

  public static final int auto = 2131362006;

  public static final int autoComplete = 2131362007;

  public static final int autoCompleteToEnd = 2131362008;

  public static final int autoCompleteToStart = 2131362009;

  public static final int automatic = 2131362010;

  public static final int barrier = 2131362018;

  public static final int baseline = 2131362021;

  public static final int blocking = 2131362025;

  public static final int bold = 2131362028;

  public static final int bottom = 2131362033;

  public static final int bottom_separator = 2131362034;

  public static final int bounce = 2131362036;

  public static final int box_count = 2131362040;

  public static final int browser_actions_header_text = 2131362041;

  public static final int browser_actions_menu_item_icon = 2131362042;

  public static final int browser_actions_menu_item_text = 2131362043;

  public static final int browser_actions_menu_items = 2131362044;

  public static final int browser_actions_menu_view = 2131362045;

  /**
   * The btn fields span 2131362055 to 2131362082 with holes: 2131362057 falls between
   * btnArticleDetailTag and btnContactUs, 2131362073 and 2131362074 between btnSsoMoreInfo and
   * btnTermsAndConditions, and six values, 2131362076 to 2131362081, precede btnVersion.
   */
  public static final int btnAlreadyVerified = 2131362055;

  public static final int btnArticleDetailTag = 2131362056;

  public static final int btnContactUs = 2131362058;

  public static final int btnDarkMode = 2131362059;

  public static final int btnDevOptions = 2131362060;

  public static final int btnFeedbackApp = 2131362061;

  public static final int btnFeedbackCommenting = 2131362062;

  public static final int btnFeedbackCommentingRules = 2131362063;

  public static final int btnFeedbackEditorial = 2131362064;

  public static final int btnLoginOrRegister = 2131362065;

  public static final int btnLogout = 2131362066;

  public static final int btnMyDetails = 2131362067;

  public static final int btnMyPrivacy = 2131362068;

  public static final int btnNotifications = 2131362069;

  public static final int btnPrivacyPolicy = 2131362070;

  public static final int btnShare = 2131362071;

  public static final int btnSsoMoreInfo = 2131362072;

  public static final int btnTermsAndConditions = 2131362075;

  public static final int btnVersion = 2131362082;

  /**
   * button (2131362084) and buttonPanel (2131362085) are adjacent because uppercase P sorts before
   * the underscore, while button_refresh sits at 2131362091, with 2131362086 to 2131362090 held by
   * no field.
   */
  public static final int button = 2131362084;

  public static final int buttonPanel = 2131362085;

  public static final int button_refresh = 2131362091;

  public static final int call_to_action_view = 2131362094;

  public static final int cancel_action = 2131362095;

  public static final int cancel_button = 2131362096;

  public static final int captchaAnswer = 2131362097;

  public static final int captcha_container = 2131362098;

  public static final int center = 2131362122;

  public static final int chain = 2131362145;

  public static final int checkbox = 2131362152;

  public static final int checked = 2131362153;

  public static final int chip = 2131362154;

  /**
   * chip, chip1, chip2, chip3 and chip_group hold 2131362154 to 2131362158; digits sort before the
   * underscore, so chip_group comes last, and chip1 is simply chip plus one.
   */
  public static final int chip1 = 2131362155;

  public static final int chip2 = 2131362156;

  public static final int chip3 = 2131362157;

  public static final int chip_group = 2131362158;

  public static final int chronometer = 2131362159;

  public static final int circle_center = 2131362160;

  public static final int clear_text = 2131362166;

  public static final int clockwise = 2131362169;

  /**
   * This field and the nine after it share one prefix and take the ten consecutive values
   * 2131362174 to 2131362183.
   */
  public static final int com_facebook_body_frame = 2131362174;

  public static final int com_facebook_button_xout = 2131362175;

  public static final int com_facebook_device_auth_instructions = 2131362176;

  public static final int com_facebook_fragment_container = 2131362177;

  public static final int com_facebook_login_fragment_progress_bar = 2131362178;

  public static final int com_facebook_smart_instructions_0 = 2131362179;

  public static final int com_facebook_smart_instructions_or = 2131362180;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362181;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362182;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362183;

  public static final int compatibility_mode = 2131362191;

  public static final int confirm_button = 2131362192;

  public static final int confirmation_code = 2131362193;

  public static final int container = 2131362196;

  public static final int content = 2131362210;

  public static final int contentPanel = 2131362211;

  public static final int contiguous = 2131362212;

  public static final int coordinator = 2131362237;

  public static final int coordinatorLayout = 2131362238;

  public static final int copyUrl = 2131362239;

  public static final int cos = 2131362240;

  public static final int counterclockwise = 2131362241;

  public static final int cpiGeneralError = 2131362242;

  public static final int custom = 2131362244;

  public static final int customPanel = 2131362245;

  public static final int cut = 2131362246;

  public static final int dark = 2131362247;

  public static final int date_picker_actions = 2131362248;

  /**
   * dbHealthActivity (2131362249) is a separate constant from activity_developer_db_health
   * (2131361906); names that look related hold unrelated numbers, so each must be referenced by
   * its exact spelling.
   */
  public static final int dbHealthActivity = 2131362249;

  public static final int decelerate = 2131362250;

  public static final int decelerateAndComplete = 2131362251;

  public static final int decor_content_parent = 2131362252;

  public static final int default_activity_button = 2131362253;

  public static final int deltaRelative = 2131362254;

  public static final int design_bottom_sheet = 2131362256;

  public static final int design_menu_item_action_area = 2131362257;

  public static final int design_menu_item_action_area_stub = 2131362258;

  public static final int design_menu_item_text = 2131362259;

  public static final int design_navigation_view = 2131362260;

  public static final int developerOptionsActivity = 2131362261;

  public static final int dialog_button = 2131362263;

  public static final int disjoint = 2131362287;

  public static final int display_always = 2131362288;

  public static final int divFirstDivider = 2131362291;

  public static final int dragDown = 2131362295;

  public static final int dragEnd = 2131362296;

  public static final int dragLeft = 2131362297;

  public static final int dragRight = 2131362298;

  public static final int dragStart = 2131362299;

  public static final int dragUp = 2131362300;

  public static final int dropdown_menu = 2131362301;

  public static final int easeIn = 2131362303;

  public static final int easeInOut = 2131362304;

  public static final int easeOut = 2131362305;

  public static final int edit_query = 2131362307;

  public static final int elastic = 2131362309;

  public static final int end = 2131362310;

  public static final int endToStart = 2131362311;

  public static final int end_padder = 2131362312;

  public static final int expand_activities_button = 2131362373;

  public static final int expanded_menu = 2131362375;

  public static final int fade = 2131362378;

  public static final int fcvFeedbackFragment = 2131362380;

  public static final int feedbackActivity = 2131362381;

  public static final int feedback_app = 2131362382;

  public static final int feedback_commenting = 2131362383;

  public static final int feedback_editorial = 2131362384;

  public static final int fill = 2131362386;

  public static final int filled = 2131362389;

  public static final int fixed = 2131362393;

  public static final int flSsoAccountContainer = 2131362398;

  public static final int flip = 2131362402;

  public static final int floating = 2131362403;

  public static final int forever = 2131362415;

  public static final int fragment_container_view_tag = 2131362419;

  /**
   * The seven general_error_ fields occupy 2131362426 to 2131362432 without a gap, in the text
   * order of their suffixes from bottom_guideline to title.
   */
  public static final int general_error_bottom_guideline = 2131362426;

  public static final int general_error_description = 2131362427;

  public static final int general_error_image = 2131362428;

  public static final int general_error_left_guideline = 2131362429;

  public static final int general_error_mid_guideline = 2131362430;

  public static final int general_error_right_guideline = 2131362431;

  public static final int general_error_title = 2131362432;

  public static final int ghost_view = 2131362438;

  public static final int ghost_view_holder = 2131362439;

  public static final int glide_custom_view_target_tag = 2131362440;

  public static final int gone = 2131362441;

  public static final int group_divider = 2131362444;

  public static final int guideline = 2131362447;

  public static final int hardware = 2131362449;

  public static final int header_title = 2131362450;

  public static final int height = 2131362451;

  public static final int history_item_remove_Button = 2131362453;

  public static final int history_item_url_TextView = 2131362454;

  /**
   * history_item_url_title_TextView (2131362455) and history_item_url_ttle_TextView (2131362456)
   * differ by one letter yet are two separate constants; a reference to either compiles, and each
   * yields its own number.
   */
  public static final int history_item_url_title_TextView = 2131362455;

  public static final int history_item_url_ttle_TextView = 2131362456;

  public static final int home = 2131362457;

  public static final int honorRequest = 2131362459;

  public static final int icon = 2131362463;

  public static final int icon_frame = 2131362464;

  public static final int icon_group = 2131362465;

  public static final int icon_only = 2131362466;

  public static final int ignore = 2131362469;

  public static final int ignoreRequest = 2131362470;

  public static final int image = 2131362471;

  public static final int imageView = 2131362472;

  public static final int imagesContainer = 2131362476;

  public static final int imagesScrollView = 2131362477;

  public static final int info = 2131362483;

  public static final int inline = 2131362484;

  public static final int invisible = 2131362487;

  public static final int inward = 2131362488;

  public static final int italic = 2131362489;

  /**
   * item1 to item4 are 2131362490 to 2131362493; with single digits, text order and numeric order
   * agree, so here item n equals item1 plus n minus one, and item_touch_helper_previous_elevation
   * follows at 2131362494 because the underscore sorts after the digits.
   */
  public static final int item1 = 2131362490;

  public static final int item2 = 2131362491;

  public static final int item3 = 2131362492;

  public static final int item4 = 2131362493;

  public static final int item_touch_helper_previous_elevation = 2131362494;

  public static final int ivNotVerifiedIcon = 2131362502;

  public static final int ivSsoAvatar = 2131362504;

  public static final int jumpToEnd = 2131362512;

  public static final int jumpToStart = 2131362513;

  public static final int labeled = 2131362518;

  public static final int large = 2131362519;

  public static final int layout = 2131362523;

  public static final int lblTwoLineViewFirstLine = 2131362543;

  public static final int lblTwoLineViewSecondLine = 2131362544;

  public static final int left = 2131362546;

  public static final int leftToRight = 2131362547;

  public static final int li = 2131362550;

  public static final int light = 2131362551;

  /**
   * line1 is 2131362552 and line3 is 2131362553, only one apart, so the digit in these names
   * cannot be used to compute the value.
   */
  public static final int line1 = 2131362552;

  public static final int line3 = 2131362553;

  public static final int linear = 2131362554;

  public static final int linkHost = 2131362555;

  public static final int linkTitle = 2131362556;

  public static final int listMode = 2131362557;

  public static final int list_item = 2131362558;

  public static final int llAccountsView = 2131362562;

  public static final int llExtras = 2131362564;

  public static final int llItems = 2131362565;

  public static final int llMyAccountExtras = 2131362568;

  public static final int llMyAccountPreferences = 2131362569;

  public static final int llMyAccountUserOptions = 2131362570;

  public static final int lottie_layer_name = 2131362587;

  public static final int main = 2131362589;

  public static final int masked = 2131362591;

  /**
   * Twenty material_ fields, from material_clock_display to material_value_index, take 2131362594
   * through 2131362613 with no gaps.
   */
  public static final int material_clock_display = 2131362594;

  public static final int material_clock_face = 2131362595;

  public static final int material_clock_hand = 2131362596;

  public static final int material_clock_period_am_button = 2131362597;

  public static final int material_clock_period_pm_button = 2131362598;

  public static final int material_clock_period_toggle = 2131362599;

  public static final int material_hour_text_input = 2131362600;

  public static final int material_hour_tv = 2131362601;

  public static final int material_label = 2131362602;

  public static final int material_minute_text_input = 2131362603;

  public static final int material_minute_tv = 2131362604;

  public static final int material_target_prompt_view = 2131362605;

  public static final int material_textinput_timepicker = 2131362606;

  public static final int material_timepicker_cancel_button = 2131362607;

  public static final int material_timepicker_container = 2131362608;

  public static final int material_timepicker_edit_text = 2131362609;

  public static final int material_timepicker_mode_button = 2131362610;

  public static final int material_timepicker_ok_button = 2131362611;

  public static final int material_timepicker_view = 2131362612;

  public static final int material_value_index = 2131362613;

  public static final int media_actions = 2131362616;

  public static final int message = 2131362634;

  public static final int middle = 2131362635;

  public static final int mini = 2131362636;

  public static final int monospace = 2131362637;

  public static final int month_grid = 2131362638;

  public static final int month_navigation_bar = 2131362639;

  public static final int month_navigation_fragment_toggle = 2131362640;

  public static final int month_navigation_next = 2131362641;

  public static final int month_navigation_previous = 2131362642;

  public static final int month_title = 2131362643;

  public static final int motion_base = 2131362644;

  /**
   * motion_base ends at 2131362644 and this field starts at 2131362700, so 55 numbers in between
   * belong to no field; the 23 mtrl_ fields then fill 2131362700 to 2131362722.
   */
  public static final int mtrl_anchor_parent = 2131362700;

  public static final int mtrl_calendar_day_selector_frame = 2131362701;

  public static final int mtrl_calendar_days_of_week = 2131362702;

  public static final int mtrl_calendar_frame = 2131362703;

  public static final int mtrl_calendar_main_pane = 2131362704;

  public static final int mtrl_calendar_months = 2131362705;

  public static final int mtrl_calendar_selection_frame = 2131362706;

  public static final int mtrl_calendar_text_input_frame = 2131362707;

  public static final int mtrl_calendar_year_selector_frame = 2131362708;

  public static final int mtrl_card_checked_layer_id = 2131362709;

  public static final int mtrl_child_content_container = 2131362710;

  public static final int mtrl_internal_children_alpha_tag = 2131362711;

  public static final int mtrl_motion_snapshot_view = 2131362712;

  public static final int mtrl_picker_fullscreen = 2131362713;

  public static final int mtrl_picker_header = 2131362714;

  public static final int mtrl_picker_header_selection_text = 2131362715;

  public static final int mtrl_picker_header_title_and_selection = 2131362716;

  public static final int mtrl_picker_header_toggle = 2131362717;

  public static final int mtrl_picker_text_input_date = 2131362718;

  public static final int mtrl_picker_text_input_range_end = 2131362719;

  public static final int mtrl_picker_text_input_range_start = 2131362720;

  public static final int mtrl_picker_title_text = 2131362721;

  public static final int mtrl_view_tag_bottom_padding = 2131362722;

  /**
   * Lowercase partner of MULTIPLY (2131361799); this one is 2131362723.
   */
  public static final int multiply = 2131362723;

  /**
   * myAccountFragment (2131362724) precedes myaccount_root (2131362725) because uppercase A sorts
   * before lowercase a.
   */
  public static final int myAccountFragment = 2131362724;

  public static final int myaccount_root = 2131362725;

  /**
   * nav_controller_view_tag and nav_host_fragment_container (2131362727, 2131362728) precede the
   * navigation fields because the underscore after nav sorts before the letter i.
   */
  public static final int nav_controller_view_tag = 2131362727;

  public static final int nav_host_fragment_container = 2131362728;

  /**
   * Four navigation fields with capitalised suffixes (2131362729 to 2131362732) come before the
   * four navigation_bar_item_ fields (2131362733 to 2131362736), since every uppercase letter
   * sorts before the underscore.
   */
  public static final int navigationBookmarks = 2131362729;

  public static final int navigationDiscover = 2131362730;

  public static final int navigationMyAccount = 2131362731;

  public static final int navigationMyNews = 2131362732;

  public static final int navigation_bar_item_icon_view = 2131362733;

  public static final int navigation_bar_item_labels_group = 2131362734;

  public static final int navigation_bar_item_large_label_view = 2131362735;

  public static final int navigation_bar_item_small_label_view = 2131362736;

  public static final int navigation_header_container = 2131362737;

  public static final int never_allow = 2131362741;

  public static final int never_display = 2131362742;

  public static final int no_connection_view = 2131362754;

  public static final int none = 2131362755;

  public static final int normal = 2131362756;

  public static final int notification_background = 2131362758;

  public static final int notification_main_column = 2131362759;

  public static final int notification_main_column_container = 2131362760;

  public static final int off = 2131362762;

  public static final int on = 2131362763;

  public static final int open_graph = 2131362766;

  public static final int outline = 2131362767;

  public static final int outward = 2131362768;

  public static final int packed = 2131362773;

  public static final int page = 2131362774;

  public static final int parallax = 2131362776;

  public static final int parent = 2131362777;

  public static final int parentPanel = 2131362778;

  public static final int parentRelative = 2131362779;

  public static final int parent_matrix = 2131362780;

  public static final int password_toggle = 2131362781;

  public static final int path = 2131362782;

  public static final int pathRelative = 2131362783;

  public static final int pbMyPrivacy = 2131362786;

  public static final int percent = 2131362788;

  public static final int pin = 2131362790;

  /**
   * position jumps to 2131362834 after pin at 2131362790, so the 43 values 2131362791 to
   * 2131362833 are held by no field here.
   */
  public static final int position = 2131362834;

  public static final int postContentLayout = 2131362835;

  public static final int postLayout = 2131362836;

  public static final int postSettingsLayout = 2131362837;

  public static final int profileActivity = 2131362838;

  public static final int progress = 2131362839;

  public static final int progressBar = 2131362840;

  public static final int progress_bar = 2131362841;

  public static final int progress_circular = 2131362842;

  public static final int progress_horizontal = 2131362843;

  public static final int quote_tweet_holder = 2131362844;

  public static final int radio = 2131362845;

  public static final int rectangles = 2131362849;

  public static final int recycler_view = 2131362850;

  public static final int relativelayout = 2131362851;

  public static final int remoteConfigActivity = 2131362852;

  public static final int restart = 2131362853;

  public static final int reverse = 2131362854;

  public static final int reverseSawtooth = 2131362855;

  public static final int right = 2131362856;

  public static final int rightToLeft = 2131362857;

  public static final int right_icon = 2131362858;

  public static final int right_side = 2131362859;

  public static final int rounded = 2131362861;

  public static final int row_index_key = 2131362863;

  public static final int sans = 2131362870;

  public static final int save_non_transition_alpha = 2131362871;

  public static final int save_overlay_view = 2131362872;

  public static final int sawtooth = 2131362873;

  public static final int scale = 2131362874;

  /**
   * Lowercase partner of SCREEN: 2131362875 here against 2131361801 for the uppercase field.
   */
  public static final int screen = 2131362875;

  public static final int scrollIndicatorDown = 2131362877;

  public static final int scrollIndicatorUp = 2131362878;

  public static final int scrollView = 2131362879;

  public static final int scrollable = 2131362880;

  public static final int search_badge = 2131362881;

  public static final int search_bar = 2131362882;

  public static final int search_button = 2131362883;

  public static final int search_close_btn = 2131362884;

  public static final int search_edit_frame = 2131362885;

  public static final int search_go_btn = 2131362886;

  public static final int search_mag_icon = 2131362887;

  public static final int search_plate = 2131362888;

  public static final int search_src_text = 2131362889;

  public static final int search_voice_btn = 2131362890;

  public static final int seekbar = 2131362894;

  public static final int seekbar_value = 2131362895;

  public static final int select_dialog_listview = 2131362896;

  public static final int selected = 2131362897;

  public static final int selection_type = 2131362898;

  public static final int sendButton = 2131362899;

  public static final int sendButtonLayout = 2131362900;

  public static final int sendProgress = 2131362901;

  public static final int serif = 2131362903;

  public static final int shareText = 2131362905;

  public static final int shortcut = 2131362908;

  public static final int sin = 2131362916;

  public static final int single_article = 2131362918;

  public static final int slide = 2131362922;

  public static final int sliding_pane_detail_container = 2131362923;

  public static final int sliding_pane_layout = 2131362924;

  public static final int small = 2131362925;

  public static final int snackbar_action = 2131362926;

  public static final int snackbar_text = 2131362927;

  public static final int software = 2131362931;

  public static final int space = 2131362933;

  public static final int spacer = 2131362937;

  public static final int special_effects_controller_view_tag = 2131362938;

  public static final int spinner = 2131362940;

  public static final int splashscreen_icon_view = 2131362942;

  public static final int spline = 2131362943;

  public static final int split_action_bar = 2131362944;

  public static final int spread = 2131362945;

  public static final int spread_inside = 2131362946;

  public static final int square = 2131362948;

  /**
   * src_atop, src_in and src_over mirror the uppercase SRC_ trio at the same 1143 offset; that
   * offset is particular to these pairs and must not be used to convert other twin spellings.
   */
  public static final int src_atop = 2131362949;

  public static final int src_in = 2131362950;

  public static final int src_over = 2131362951;

  public static final int standard = 2131362964;

  public static final int start = 2131362965;

  public static final int startHorizontal = 2131362966;

  public static final int startToEnd = 2131362967;

  public static final int startVertical = 2131362968;

  public static final int staticLayout = 2131362971;

  public static final int staticPostLayout = 2131362972;

  public static final int status_bar_latest_event_content = 2131362973;

  public static final int stop = 2131362975;

  public static final int stretch = 2131362976;

  public static final int submenuarrow = 2131362984;

  public static final int submit_area = 2131362985;

  public static final int switchNotifications = 2131362989;

  public static final int switchWidget = 2131362990;

  public static final int tabMode = 2131362991;

  /**
   * Thirteen tag_ fields fill 2131362997 to 2131363009 without gaps; crossing 2131363000 changes
   * nothing about them, as they remain plain int literals.
   */
  public static final int tag_accessibility_actions = 2131362997;

  public static final int tag_accessibility_clickable_spans = 2131362998;

  public static final int tag_accessibility_heading = 2131362999;

  public static final int tag_accessibility_pane_title = 2131363000;

  public static final int tag_on_apply_window_listener = 2131363001;

  public static final int tag_on_receive_content_listener = 2131363002;

  public static final int tag_on_receive_content_mime_types = 2131363003;

  public static final int tag_screen_reader_focusable = 2131363004;

  public static final int tag_state_description = 2131363005;

  public static final int tag_transition_group = 2131363006;

  public static final int tag_unhandled_key_event_manager = 2131363007;

  public static final int tag_unhandled_key_listeners = 2131363008;

  public static final int tag_window_insets_animation_callback = 2131363009;

  public static final int tbFeedback = 2131363010;

  public static final int termsPolicyActivity = 2131363033;

  /**
   * Four test_ fields take 2131363034 to 2131363037, the checkbox pair before the radiobutton pair
   * in text order.
   */
  public static final int test_checkbox_android_button_tint = 2131363034;

  public static final int test_checkbox_app_button_tint = 2131363035;

  public static final int test_radiobutton_android_button_tint = 2131363036;

  public static final int test_radiobutton_app_button_tint = 2131363037;

  public static final int text = 2131363038;

  public static final int text2 = 2131363039;

  public static final int textSpacerNoButtons = 2131363042;

  public static final int textSpacerNoTitle = 2131363043;

  public static final int text_input_end_icon = 2131363048;

  public static final int text_input_error_icon = 2131363049;

  public static final int text_input_start_icon = 2131363050;

  /**
   * The textinput_ fields (2131363053 to 2131363058) form a separate group from the text_input_
   * fields at 2131363048 to 2131363050; the latter come first because the underscore in
   * text_input_ sorts before the letter i.
   */
  public static final int textinput_counter = 2131363053;

  public static final int textinput_error = 2131363054;

  public static final int textinput_helper_text = 2131363055;

  public static final int textinput_placeholder = 2131363056;

  public static final int textinput_prefix_text = 2131363057;

  public static final int textinput_suffix_text = 2131363058;

  public static final int time = 2131363061;

  public static final int title = 2131363062;

  public static final int titleDividerNoCustom = 2131363063;

  public static final int title_search_EditText = 2131363066;

  public static final int title_search_TextView = 2131363067;

  public static final int title_template = 2131363068;

  public static final int tlbMyAccount = 2131363074;

  public static final int top = 2131363083;

  public static final int topBarLayout = 2131363084;

  public static final int topPanel = 2131363085;

  public static final int topic_details = 2131363088;

  public static final int touch_outside = 2131363091;

  /**
   * Five transition_ fields take 2131363094 to 2131363098 consecutively.
   */
  public static final int transition_current_scene = 2131363094;

  public static final int transition_layout_save = 2131363095;

  public static final int transition_position = 2131363096;

  public static final int transition_scene_layoutid_cache = 2131363097;

  public static final int transition_transform = 2131363098;

  public static final int triangle = 2131363099;

  /**
   * This field and the nineteen after it share one prefix and hold the twenty consecutive values
   * 2131363125 to 2131363144; the block opens after triangle at 2131363099, leaving 25 numbers
   * held by no field.
   */
  public static final int trinity_mirror_profile_accounts = 2131363125;

  public static final int trinity_mirror_profile_appbar = 2131363126;

  public static final int trinity_mirror_profile_avatar = 2131363127;

  public static final int trinity_mirror_profile_avatar_container = 2131363128;

  public static final int trinity_mirror_profile_button_email_us = 2131363129;

  public static final int trinity_mirror_profile_button_reset = 2131363130;

  public static final int trinity_mirror_profile_collapsing_toolbar = 2131363131;

  public static final int trinity_mirror_profile_default_avatar = 2131363132;

  public static final int trinity_mirror_profile_email = 2131363133;

  public static final int trinity_mirror_profile_field_desc = 2131363134;

  public static final int trinity_mirror_profile_field_icon = 2131363135;

  public static final int trinity_mirror_profile_field_value = 2131363136;

  public static final int trinity_mirror_profile_first_name = 2131363137;

  public static final int trinity_mirror_profile_last_name = 2131363138;

  public static final int trinity_mirror_profile_main_content = 2131363139;

  public static final int trinity_mirror_profile_nested_scroll_view = 2131363140;

  public static final int trinity_mirror_profile_password = 2131363141;

  public static final int trinity_mirror_profile_space = 2131363142;

  public static final int trinity_mirror_profile_toolbar = 2131363143;

  public static final int trinity_mirror_profile_username = 2131363144;

  public static final int tvApiEndpoint = 2131363157;

  public static final int tvFeedbackText = 2131363158;

  public static final int tvSsoEmail = 2131363160;

  public static final int tvSsoLabel = 2131363161;

  public static final int tvSsoNotVerifiedLabel = 2131363162;

  public static final int tvSsoUser = 2131363163;

  public static final int tvVersion = 2131363170;

  /**
   * The 21 fields with this double-underscore prefix take 2131363179 to 2131363199 in one unbroken
   * run.
   */
  public static final int tw__aspect_ratio_media_container = 2131363179;

  public static final int tw__author_attribution = 2131363180;

  public static final int tw__current_time = 2131363181;

  public static final int tw__duration = 2131363182;

  public static final int tw__entity_index = 2131363183;

  public static final int tw__gif_badge = 2131363184;

  public static final int tw__progress = 2131363185;

  public static final int tw__state_control = 2131363186;

  public static final int tw__tweet_action_bar = 2131363187;

  public static final int tw__tweet_author_avatar = 2131363188;

  public static final int tw__tweet_author_full_name = 2131363189;

  public static final int tw__tweet_author_screen_name = 2131363190;

  public static final int tw__tweet_like_button = 2131363191;

  public static final int tw__tweet_media_badge = 2131363192;

  public static final int tw__tweet_retweeted_by = 2131363193;

  public static final int tw__tweet_share_button = 2131363194;

  public static final int tw__tweet_text = 2131363195;

  public static final int tw__tweet_timestamp = 2131363196;

  public static final int tw__twitter_logo = 2131363197;

  public static final int tw__video_duration = 2131363198;

  public static final int tw__view_pager = 2131363199;

  /**
   * Continues directly at 2131363200 after the double-underscore group, because a second
   * underscore sorts before the letter e.
   */
  public static final int tweet_media_view = 2131363200;

  public static final int unchecked = 2131363202;

  public static final int uniform = 2131363203;

  public static final int unknown = 2131363204;

  public static final int unlabeled = 2131363205;

  public static final int up = 2131363206;

  /**
   * url_search_EditText and url_search_TextView (2131363207, 2131363208) follow the same
   * E-before-T order as title_search_EditText and title_search_TextView at 2131363066 and
   * 2131363067.
   */
  public static final int url_search_EditText = 2131363207;

  public static final int url_search_TextView = 2131363208;

  public static final int video_control_view = 2131363227;

  public static final int video_progress_view = 2131363230;

  public static final int video_view = 2131363231;

  public static final int view_offset_helper = 2131363233;

  public static final int view_tree_lifecycle_owner = 2131363235;

  public static final int view_tree_saved_state_registry_owner = 2131363236;

  public static final int view_tree_view_model_store_owner = 2131363237;

  public static final int visible = 2131363238;

  public static final int visible_removing_fragment_view_tag = 2131363239;

  public static final int webView1 = 2131363242;

  public static final int wide = 2131363248;

  public static final int width = 2131363249;

  public static final int withinBounds = 2131363251;

  public static final int wrap = 2131363252;

  public static final int wrap_content = 2131363253;

  /**
   * Last and highest value, 2131363260, which is 16120387 below Integer.MAX_VALUE (2147483647), so
   * every constant in the table fits in an int with room to spare.
   */
  public static final int zero_corner_chip = 2131363260;
}

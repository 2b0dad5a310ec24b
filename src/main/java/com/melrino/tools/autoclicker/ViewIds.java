/*
 * Holds 563 named int constants and nothing else: no methods run and no state changes, so code
 * elsewhere reads them only as fixed numbers. The names are in character-code order, with capitals
 * before lower case and digits and underscores compared as plain characters. The values climb by
 * one along that order, starting at ALT (2131230720) and ending at x_right (2131231282), so every
 * value is distinct. That ordering explains the placement of every later entry below. Each field
 * is a compile-time constant, so javac copies its number into any class that uses it; after
 * changing a value here, those classes must be recompiled or they keep the old number.
 */
package com.melrino.tools.autoclicker;

/**
 * Manages view ID values. 
 */
public final class ViewIds {

    /**
     * The private constructor and the final class together stop anyone from creating or
     * subclassing an instance, so the class serves only as a holder for its static fields.
     */
    private ViewIds() {
    }
    /**
     * This is the first and lowest value. Any entry's value equals 2131230720 plus its zero-based
     * position in the list. For example, SYM is tenth (position 9), so its value is 2131230729.
     */
    public static final int ALT = 2131230720;
    /**
     * All-capital names sort ahead of every lower-case name because capital letters have lower
     * character codes. That places CTRL through SYM at 2131230721 to 2131230729, before any
     * lower-case entry.
     */
    public static final int CTRL = 2131230721;
    public static final int FUNCTION = 2131230722;
    public static final int META = 2131230723;
    public static final int NO_DEBUG = 2131230724;
    public static final int SHIFT = 2131230725;
    public static final int SHOW_ALL = 2131230726;
    public static final int SHOW_PATH = 2131230727;
    public static final int SHOW_PROGRESS = 2131230728;
    public static final int SYM = 2131230729;
    /**
     * This is the first lower-case entry, at 2131230730, which is ALT plus 10 for the ten
     * capitalised names ahead of it.
     */
    public static final int accelerate = 2131230730;
    public static final int accessibility_action_clickable_span = 2131230731;
    /**
     * The 32 numbered entries from _0 to _31 take 2131230732 to 2131230763. Their suffixes are
     * sorted as text rather than as numbers, so an entry's value does not follow from its suffix
     * digits.
     */
    public static final int accessibility_custom_action_0 = 2131230732;
    public static final int accessibility_custom_action_1 = 2131230733;
    /**
     * _10 comes straight after _1 because '1' followed by '0' sorts before '2'. Its value,
     * 2131230734, is one above _1's 2131230733.
     */
    public static final int accessibility_custom_action_10 = 2131230734;
    public static final int accessibility_custom_action_11 = 2131230735;
    public static final int accessibility_custom_action_12 = 2131230736;
    public static final int accessibility_custom_action_13 = 2131230737;
    public static final int accessibility_custom_action_14 = 2131230738;
    public static final int accessibility_custom_action_15 = 2131230739;
    public static final int accessibility_custom_action_16 = 2131230740;
    public static final int accessibility_custom_action_17 = 2131230741;
    public static final int accessibility_custom_action_18 = 2131230742;
    public static final int accessibility_custom_action_19 = 2131230743;
    /**
     * _2 lands only after _10 through _19 have been placed, which puts it at 2131230744, eleven
     * above _1 rather than one.
     */
    public static final int accessibility_custom_action_2 = 2131230744;
    public static final int accessibility_custom_action_20 = 2131230745;
    public static final int accessibility_custom_action_21 = 2131230746;
    public static final int accessibility_custom_action_22 = 2131230747;
    public static final int accessibility_custom_action_23 = 2131230748;
    public static final int accessibility_custom_action_24 = 2131230749;
    public static final int accessibility_custom_action_25 = 2131230750;
    public static final int accessibility_custom_action_26 = 2131230751;
    public static final int accessibility_custom_action_27 = 2131230752;
    public static final int accessibility_custom_action_28 = 2131230753;
    public static final int accessibility_custom_action_29 = 2131230754;
    /**
     * By the same text ordering, _3 follows _29 and _30 and _31 follow it, so _3 holds 2131230755
     * and _31 holds 2131230757.
     */
    public static final int accessibility_custom_action_3 = 2131230755;
    public static final int accessibility_custom_action_30 = 2131230756;
    public static final int accessibility_custom_action_31 = 2131230757;
    public static final int accessibility_custom_action_4 = 2131230758;
    public static final int accessibility_custom_action_5 = 2131230759;
    public static final int accessibility_custom_action_6 = 2131230760;
    public static final int accessibility_custom_action_7 = 2131230761;
    public static final int accessibility_custom_action_8 = 2131230762;
    /**
     * _9 closes the numbered run at 2131230763, the largest value among the 32. The next entry
     * continues at 2131230764.
     */
    public static final int accessibility_custom_action_9 = 2131230763;
    public static final int accessibility_text = 2131230764;
    /**
     * actionDown, actionDownUp and actionUp (2131230765 to 2131230767) come before every action_
     * name. The capitals 'D' and 'U' have lower codes than '_', which decides the order at the
     * seventh character.
     */
    public static final int actionDown = 2131230765;
    public static final int actionDownUp = 2131230766;
    public static final int actionUp = 2131230767;
    public static final int action_bar = 2131230768;
    public static final int action_bar_activity_content = 2131230769;
    public static final int action_bar_container = 2131230770;
    public static final int action_bar_root = 2131230771;
    public static final int action_bar_spinner = 2131230772;
    public static final int action_bar_subtitle = 2131230773;
    public static final int action_bar_title = 2131230774;
    public static final int action_container = 2131230775;
    public static final int action_context_bar = 2131230776;
    public static final int action_divider = 2131230777;
    public static final int action_image = 2131230778;
    public static final int action_menu_divider = 2131230779;
    public static final int action_menu_presenter = 2131230780;
    public static final int action_mode_bar = 2131230781;
    public static final int action_mode_bar_stub = 2131230782;
    public static final int action_mode_close_button = 2131230783;
    public static final int action_share = 2131230784;
    public static final int action_star = 2131230785;
    public static final int action_text = 2131230786;
    /**
     * actions follows action_text because '_' sorts below 's'. It therefore takes 2131230787, one
     * past action_text's 2131230786.
     */
    public static final int actions = 2131230787;
    public static final int activity_chooser_view_content = 2131230788;
    public static final int add = 2131230789;
    public static final int alertTitle = 2131230790;
    public static final int aligned = 2131230791;
    public static final int allStates = 2131230792;
    public static final int always = 2131230793;
    public static final int animateToEnd = 2131230794;
    public static final int animateToStart = 2131230795;
    public static final int antiClockwise = 2131230796;
    public static final int anti_setting_btn = 2131230797;
    public static final int anticipate = 2131230798;
    public static final int app_name_text = 2131230799;
    public static final int asConfigured = 2131230800;
    public static final int async = 2131230801;
    public static final int auto = 2131230802;
    public static final int autoComplete = 2131230803;
    public static final int autoCompleteToEnd = 2131230804;
    public static final int autoCompleteToStart = 2131230805;
    public static final int barrier = 2131230806;
    public static final int baseline = 2131230807;
    public static final int beginOnFirstDraw = 2131230808;
    public static final int beginning = 2131230809;
    public static final int bestChoice = 2131230810;
    public static final int blocking = 2131230811;
    public static final int bottom = 2131230812;
    public static final int bounce = 2131230813;
    public static final int bounceBoth = 2131230814;
    public static final int bounceEnd = 2131230815;
    public static final int bounceStart = 2131230816;
    public static final int button = 2131230817;
    public static final int buttonPanel = 2131230818;
    public static final int cache_measures = 2131230819;
    public static final int callMeasure = 2131230820;
    public static final int cancel = 2131230821;
    public static final int carryVelocity = 2131230822;
    public static final int center = 2131230823;
    public static final int center_vertical = 2131230824;
    /**
     * chain, chain2 and chains take 2131230825 to 2131230827. A name that is a prefix of another
     * sorts first, and the digit '2' has a lower code than 's'.
     */
    public static final int chain = 2131230825;
    public static final int chain2 = 2131230826;
    public static final int chains = 2131230827;
    public static final int checkbox = 2131230828;
    public static final int checkbtn = 2131230829;
    public static final int checked = 2131230830;
    public static final int chronometer = 2131230831;
    public static final int click_min_id = 2131230832;
    public static final int click_title = 2131230833;
    public static final int clickdialog_cancel = 2131230834;
    public static final int clickdialog_save = 2131230835;
    public static final int clicksetting_btn = 2131230836;
    public static final int clicksetting_scrollbar = 2131230837;
    public static final int clockwise = 2131230838;
    public static final int closest = 2131230839;
    public static final int collapseActionView = 2131230840;
    public static final int confirm_info = 2131230841;
    public static final int confirm_n = 2131230842;
    public static final int confirm_y = 2131230843;
    public static final int constraint = 2131230844;
    public static final int content = 2131230845;
    public static final int contentPanel = 2131230846;
    public static final int continuousVelocity = 2131230847;
    public static final int control_item_down = 2131230848;
    public static final int control_item_up = 2131230849;
    public static final int control_layout = 2131230850;
    public static final int control_panel = 2131230851;
    /**
     * control_panel2 sits directly after control_panel (2131230851) at 2131230852, because
     * appending a character always places a name after its own prefix.
     */
    public static final int control_panel2 = 2131230852;
    public static final int control_service_icon = 2131230853;
    public static final int control_service_layout = 2131230854;
    public static final int control_stop = 2131230855;
    public static final int cos = 2131230856;
    public static final int currentState = 2131230857;
    public static final int curve_suggest_time = 2131230858;
    public static final int custom = 2131230859;
    public static final int customPanel = 2131230860;
    public static final int cycle_runin = 2131230861;
    /**
     * Four blocks of sixteen entries each, _button_, _edit, _image and _text, sit back to back
     * from 2131230862 to 2131230925, 64 values in all. Within each block, suffixes 10 to 16 fall
     * between 1 and 2, so d_radio_button_2 is 2131230870, eight above d_radio_button_1.
     */
    public static final int d_radio_button_1 = 2131230862;
    public static final int d_radio_button_10 = 2131230863;
    public static final int d_radio_button_11 = 2131230864;
    public static final int d_radio_button_12 = 2131230865;
    public static final int d_radio_button_13 = 2131230866;
    public static final int d_radio_button_14 = 2131230867;
    public static final int d_radio_button_15 = 2131230868;
    public static final int d_radio_button_16 = 2131230869;
    public static final int d_radio_button_2 = 2131230870;
    public static final int d_radio_button_3 = 2131230871;
    public static final int d_radio_button_4 = 2131230872;
    public static final int d_radio_button_5 = 2131230873;
    public static final int d_radio_button_6 = 2131230874;
    public static final int d_radio_button_7 = 2131230875;
    public static final int d_radio_button_8 = 2131230876;
    public static final int d_radio_button_9 = 2131230877;
    /**
     * d_radio_edit1 starts the second block at 2131230878, exactly sixteen after d_radio_button_1.
     * The same holds when going from the edit block to the image block (2131230894) and from the
     * image block to the text block (2131230910).
     */
    public static final int d_radio_edit1 = 2131230878;
    public static final int d_radio_edit10 = 2131230879;
    public static final int d_radio_edit11 = 2131230880;
    public static final int d_radio_edit12 = 2131230881;
    public static final int d_radio_edit13 = 2131230882;
    public static final int d_radio_edit14 = 2131230883;
    public static final int d_radio_edit15 = 2131230884;
    public static final int d_radio_edit16 = 2131230885;
    public static final int d_radio_edit2 = 2131230886;
    public static final int d_radio_edit3 = 2131230887;
    public static final int d_radio_edit4 = 2131230888;
    public static final int d_radio_edit5 = 2131230889;
    public static final int d_radio_edit6 = 2131230890;
    public static final int d_radio_edit7 = 2131230891;
    public static final int d_radio_edit8 = 2131230892;
    public static final int d_radio_edit9 = 2131230893;
    public static final int d_radio_image1 = 2131230894;
    public static final int d_radio_image10 = 2131230895;
    public static final int d_radio_image11 = 2131230896;
    public static final int d_radio_image12 = 2131230897;
    public static final int d_radio_image13 = 2131230898;
    public static final int d_radio_image14 = 2131230899;
    public static final int d_radio_image15 = 2131230900;
    public static final int d_radio_image16 = 2131230901;
    public static final int d_radio_image2 = 2131230902;
    public static final int d_radio_image3 = 2131230903;
    public static final int d_radio_image4 = 2131230904;
    public static final int d_radio_image5 = 2131230905;
    public static final int d_radio_image6 = 2131230906;
    public static final int d_radio_image7 = 2131230907;
    public static final int d_radio_image8 = 2131230908;
    public static final int d_radio_image9 = 2131230909;
    public static final int d_radio_text1 = 2131230910;
    public static final int d_radio_text10 = 2131230911;
    public static final int d_radio_text11 = 2131230912;
    public static final int d_radio_text12 = 2131230913;
    public static final int d_radio_text13 = 2131230914;
    public static final int d_radio_text14 = 2131230915;
    public static final int d_radio_text15 = 2131230916;
    public static final int d_radio_text16 = 2131230917;
    public static final int d_radio_text2 = 2131230918;
    public static final int d_radio_text3 = 2131230919;
    public static final int d_radio_text4 = 2131230920;
    public static final int d_radio_text5 = 2131230921;
    public static final int d_radio_text6 = 2131230922;
    public static final int d_radio_text7 = 2131230923;
    public static final int d_radio_text8 = 2131230924;
    public static final int d_radio_text9 = 2131230925;
    /**
     * Numbering carries straight on after d_radio_text9 (2131230925), so decelerate takes
     * 2131230926 and no value is skipped between the blocks and the names that follow.
     */
    public static final int decelerate = 2131230926;
    public static final int decelerateAndComplete = 2131230927;
    public static final int decor_content_parent = 2131230928;
    public static final int default_activity_button = 2131230929;
    public static final int defined_click_count = 2131230930;
    public static final int defined_frequency = 2131230931;
    public static final int defined_swipe_count = 2131230932;
    public static final int defined_swipe_touch_time = 2131230933;
    public static final int defined_touch_time = 2131230934;
    public static final int delay_play = 2131230935;
    public static final int delay_start_setting_btn = 2131230936;
    public static final int delete_point = 2131230937;
    public static final int deltaRelative = 2131230938;
    public static final int dependency_ordering = 2131230939;
    public static final int dialog_button = 2131230940;
    public static final int dialog_click_count = 2131230941;
    public static final int dialog_click_long = 2131230942;
    public static final int dialog_click_time = 2131230943;
    public static final int dialog_swip_count = 2131230944;
    public static final int dimensions = 2131230945;
    public static final int direct = 2131230946;
    public static final int disableHome = 2131230947;
    public static final int disableIntraAutoTransition = 2131230948;
    public static final int disablePostScroll = 2131230949;
    public static final int disableScroll = 2131230950;
    public static final int download_service_text = 2131230951;
    public static final int dragAnticlockwise = 2131230952;
    public static final int dragClockwise = 2131230953;
    public static final int dragDown = 2131230954;
    public static final int dragEnd = 2131230955;
    public static final int dragLeft = 2131230956;
    public static final int dragRight = 2131230957;
    public static final int dragStart = 2131230958;
    public static final int dragUp = 2131230959;
    public static final int drawview_id = 2131230960;
    public static final int drawview_text = 2131230961;
    public static final int easeIn = 2131230962;
    public static final int easeInOut = 2131230963;
    public static final int easeOut = 2131230964;
    public static final int east = 2131230965;
    /**
     * The three numbered easy_ entries are ordered character by character. '1' sorts before '5',
     * so easy_1000_clicker comes first at 2131230966. Then "5000" beats "500_" because '0' has a
     * lower code than '_', which gives easy_5000_clicker 2131230967 and easy_500_clicker
     * 2131230968.
     */
    public static final int easy_1000_clicker = 2131230966;
    public static final int easy_5000_clicker = 2131230967;
    public static final int easy_500_clicker = 2131230968;
    public static final int easy_cancel = 2131230969;
    public static final int easy_fast_clicker = 2131230970;
    public static final int easy_inNumber = 2131230971;
    public static final int easy_inclickcount = 2131230972;
    public static final int easy_inclicklong = 2131230973;
    public static final int easy_inswipcount = 2131230974;
    public static final int easy_inswiplong = 2131230975;
    public static final int easy_inswiptime = 2131230976;
    public static final int easy_save = 2131230977;
    public static final int easy_scrollbar = 2131230978;
    public static final int easy_scrollview_layout_view = 2131230979;
    public static final int easy_setting_dialog = 2131230980;
    public static final int edit_query = 2131230981;
    public static final int end = 2131230982;
    public static final int expand_activities_button = 2131230983;
    public static final int expanded_menu = 2131230984;
    public static final int fix_click_issue = 2131230985;
    public static final int flip = 2131230986;
    public static final int floating_switch = 2131230987;
    public static final int forever = 2131230988;
    public static final int fragment_container_view_tag = 2131230989;
    public static final int frost = 2131230990;
    public static final int gone = 2131230991;
    public static final int goto_spinner = 2131230992;
    public static final int graph = 2131230993;
    public static final int graph_wrap = 2131230994;
    public static final int group_divider = 2131230995;
    public static final int grouping = 2131230996;
    public static final int groups = 2131230997;
    public static final int gustureview_id = 2131230998;
    /**
     * home is 2131230999 and homeAsUp is 2131231000. The run crosses this round decimal boundary
     * with the same step of one.
     */
    public static final int home = 2131230999;
    public static final int homeAsUp = 2131231000;
    public static final int home_click_stop_switch = 2131231001;
    public static final int honorRequest = 2131231002;
    public static final int horizontal_only = 2131231003;
    public static final int icon = 2131231004;
    public static final int icon_group = 2131231005;
    public static final int ifRoom = 2131231006;
    public static final int ignore = 2131231007;
    public static final int ignoreRequest = 2131231008;
    public static final int image = 2131231009;
    /**
     * imageView1 and imageView3 are neighbours at 2131231010 and 2131231011. The values follow
     * list position, so digits that skip in the names leave no hole in the numbers.
     */
    public static final int imageView1 = 2131231010;
    public static final int imageView3 = 2131231011;
    public static final int image_view = 2131231012;
    public static final int img_bg = 2131231013;
    public static final int img_icon = 2131231014;
    public static final int img_text = 2131231015;
    public static final int immediateStop = 2131231016;
    public static final int inNumber = 2131231017;
    public static final int inclickcount = 2131231018;
    public static final int inclicklong = 2131231019;
    /**
     * inclickrandom and its longer relatives inclickrandom_layout, inclickrandom_text and
     * inclickrandom_text_tag occupy 2131231020 to 2131231023 in prefix-then-extension order.
     * inclicktimerandom comes next at 2131231024 because 'r' sorts before 't'.
     */
    public static final int inclickrandom = 2131231020;
    public static final int inclickrandom_layout = 2131231021;
    public static final int inclickrandom_text = 2131231022;
    public static final int inclickrandom_text_tag = 2131231023;
    public static final int inclicktimerandom = 2131231024;
    public static final int inclicktouchrandom = 2131231025;
    public static final int included = 2131231026;
    public static final int info = 2131231027;
    public static final int inswipcount = 2131231028;
    public static final int inswiplong = 2131231029;
    public static final int inswiptime = 2131231030;
    public static final int invisible = 2131231031;
    public static final int italic = 2131231032;
    /**
     * item1 to item4 take 2131231033 to 2131231036. With single-digit suffixes, text order and
     * numeric order agree.
     */
    public static final int item1 = 2131231033;
    public static final int item2 = 2131231034;
    public static final int item3 = 2131231035;
    public static final int item4 = 2131231036;
    public static final int iv_start = 2131231037;
    public static final int iv_stop = 2131231038;
    public static final int iv_target = 2131231039;
    public static final int iv_target2 = 2131231040;
    public static final int jumpToEnd = 2131231041;
    public static final int jumpToStart = 2131231042;
    public static final int jump_point_num = 2131231043;
    public static final int layout = 2131231044;
    public static final int layout_view = 2131231045;
    public static final int left = 2131231046;
    public static final int legacy = 2131231047;
    /**
     * line1 and line3 follow one another at 2131231048 and 2131231049, in the same way as the
     * imageView pair.
     */
    public static final int line1 = 2131231048;
    public static final int line3 = 2131231049;
    public static final int linear = 2131231050;
    public static final int listMode = 2131231051;
    public static final int list_item = 2131231052;
    public static final int lldialog = 2131231053;
    public static final int load = 2131231054;
    public static final int mail_btn = 2131231055;
    public static final int main_layout = 2131231056;
    public static final int main_view = 2131231057;
    public static final int match_constraint = 2131231058;
    public static final int match_parent = 2131231059;
    public static final int max_id = 2131231060;
    public static final int message = 2131231061;
    public static final int middle = 2131231062;
    public static final int more_downloaded_services_text = 2131231063;
    public static final int more_setting_view = 2131231064;
    public static final int more_settings = 2131231065;
    public static final int motion_base = 2131231066;
    public static final int multiply = 2131231067;
    public static final int never = 2131231068;
    public static final int neverCompleteToEnd = 2131231069;
    public static final int neverCompleteToStart = 2131231070;
    public static final int newinfo_dialog = 2131231071;
    public static final int newinfo_disable = 2131231072;
    public static final int newinfo_disable3 = 2131231073;
    public static final int newinfo_message = 2131231074;
    public static final int newinfo_message2 = 2131231075;
    public static final int newinfo_ok = 2131231076;
    public static final int newinfo_ok3 = 2131231077;
    public static final int newinfo_scrollview_layout_view = 2131231078;
    /**
     * noState (2131231079) comes before none (2131231080) because the capital 'S' has a lower code
     * than the lower-case 'n'.
     */
    public static final int noState = 2131231079;
    public static final int none = 2131231080;
    public static final int normal = 2131231081;
    public static final int north = 2131231082;
    public static final int notification_background = 2131231083;
    public static final int notification_main_column = 2131231084;
    public static final int notification_main_column_container = 2131231085;
    /**
     * off is 2131231086 and on is 2131231087. Their order comes from comparing 'f' with 'n' at the
     * second character.
     */
    public static final int off = 2131231086;
    public static final int on = 2131231087;
    public static final int onInterceptTouchReturnSwipe = 2131231088;
    public static final int one_point_num = 2131231089;
    public static final int one_scrollbar = 2131231090;
    public static final int open_text = 2131231091;
    public static final int overshoot = 2131231092;
    public static final int packed = 2131231093;
    public static final int parent = 2131231094;
    public static final int parentPanel = 2131231095;
    public static final int parentRelative = 2131231096;
    public static final int path = 2131231097;
    public static final int pathRelative = 2131231098;
    public static final int percent = 2131231099;
    public static final int position = 2131231100;
    public static final int postLayout = 2131231101;
    public static final int progress_circular = 2131231102;
    public static final int progress_horizontal = 2131231103;
    public static final int radio = 2131231104;
    public static final int radio_button_1 = 2131231105;
    public static final int radio_button_2 = 2131231106;
    public static final int radio_button_3 = 2131231107;
    public static final int radio_control_1 = 2131231108;
    public static final int radio_control_2 = 2131231109;
    public static final int radio_point_button_1 = 2131231110;
    public static final int radio_point_button_2 = 2131231111;
    public static final int radio_runcount = 2131231112;
    /**
     * The _h, _m and _s suffixes fall into plain alphabetical order, giving 2131231113, 2131231114
     * and 2131231115.
     */
    public static final int radio_runtime_h = 2131231113;
    public static final int radio_runtime_m = 2131231114;
    public static final int radio_runtime_s = 2131231115;
    public static final int radio_size_1 = 2131231116;
    public static final int radio_size_2 = 2131231117;
    public static final int radio_size_3 = 2131231118;
    /**
     * radio_size_res_1 (2131231119) follows radio_size_3 (2131231118) because the digit '3' sorts
     * below 'r'. All radio_size_ digit suffixes therefore come first.
     */
    public static final int radio_size_res_1 = 2131231119;
    public static final int radio_size_res_2 = 2131231120;
    public static final int radio_size_res_3 = 2131231121;
    public static final int radio_theme_control_1 = 2131231122;
    public static final int radio_theme_control_2 = 2131231123;
    public static final int radio_theme_control_3 = 2131231124;
    public static final int random_click_time = 2131231125;
    public static final int random_position = 2131231126;
    public static final int random_switch = 2131231127;
    public static final int random_touch_time = 2131231128;
    public static final int ratio = 2131231129;
    public static final int record_image = 2131231130;
    public static final int rectangles = 2131231131;
    public static final int reset_btn = 2131231132;
    public static final int reverseSawtooth = 2131231133;
    public static final int right = 2131231134;
    public static final int right_icon = 2131231135;
    public static final int right_side = 2131231136;
    public static final int save = 2131231137;
    /**
     * save_and_load is 2131231138, save_and_load2 and save_and_load3 follow, and
     * save_and_load_confirm comes at 2131231141. Digits sort below '_', so the numbered names
     * lead.
     */
    public static final int save_and_load = 2131231138;
    public static final int save_and_load2 = 2131231139;
    public static final int save_and_load3 = 2131231140;
    public static final int save_and_load_confirm = 2131231141;
    public static final int save_and_load_confirm_layout = 2131231142;
    public static final int save_scrollbar = 2131231143;
    public static final int sawtooth = 2131231144;
    public static final int sb_detectview = 2131231145;
    public static final int sb_normal = 2131231146;
    public static final int sb_random = 2131231147;
    public static final int screen = 2131231148;
    public static final int scrollIndicatorDown = 2131231149;
    public static final int scrollIndicatorUp = 2131231150;
    public static final int scrollView = 2131231151;
    public static final int search_badge = 2131231152;
    public static final int search_bar = 2131231153;
    public static final int search_button = 2131231154;
    public static final int search_close_btn = 2131231155;
    public static final int search_edit_frame = 2131231156;
    public static final int search_go_btn = 2131231157;
    public static final int search_mag_icon = 2131231158;
    public static final int search_plate = 2131231159;
    public static final int search_src_text = 2131231160;
    public static final int search_voice_btn = 2131231161;
    public static final int select_dialog_listview = 2131231162;
    /**
     * Set sorts before Unset because 'S' is below 'U', so the pair holds 2131231163 and
     * 2131231164.
     */
    public static final int sharedValueSet = 2131231163;
    public static final int sharedValueUnset = 2131231164;
    public static final int shortcut = 2131231165;
    public static final int showCustom = 2131231166;
    public static final int showHome = 2131231167;
    public static final int showTitle = 2131231168;
    public static final int show_click_switch = 2131231169;
    public static final int show_loop_btn = 2131231170;
    public static final int sin = 2131231171;
    public static final int skipped = 2131231172;
    public static final int south = 2131231173;
    public static final int spacer = 2131231174;
    public static final int special_effects_controller_view_tag = 2131231175;
    public static final int spinner = 2131231176;
    public static final int spline = 2131231177;
    public static final int split_action_bar = 2131231178;
    public static final int spread = 2131231179;
    public static final int spread_inside = 2131231180;
    public static final int spring = 2131231181;
    public static final int square = 2131231182;
    public static final int src_atop = 2131231183;
    public static final int src_in = 2131231184;
    public static final int src_over = 2131231185;
    public static final int standard = 2131231186;
    /**
     * start (2131231187) is followed by startHorizontal and startVertical before start_and_buy
     * (2131231190). Capitals 'H' and 'V' sort below '_'.
     */
    public static final int start = 2131231187;
    public static final int startHorizontal = 2131231188;
    public static final int startVertical = 2131231189;
    public static final int start_and_buy = 2131231190;
    public static final int start_and_buy2 = 2131231191;
    public static final int staticLayout = 2131231192;
    public static final int staticPostLayout = 2131231193;
    public static final int stop = 2131231194;
    public static final int str = 2131231195;
    public static final int submenuarrow = 2131231196;
    public static final int submit_area = 2131231197;
    public static final int supportScrollUp = 2131231198;
    /**
     * The swipe_ entries run from 2131231199 to 2131231217. swipesetting_btn (2131231218) follows
     * them because '_' sorts below 's', and swipview_id (2131231219) comes after that because 'e'
     * sorts below 'v'.
     */
    public static final int swipe_cancel = 2131231199;
    public static final int swipe_defined_frequency = 2131231200;
    public static final int swipe_delete_point = 2131231201;
    public static final int swipe_point_from_icon = 2131231202;
    public static final int swipe_point_from_num = 2131231203;
    public static final int swipe_point_to_icon = 2131231204;
    public static final int swipe_point_to_num = 2131231205;
    /**
     * These two differ from radio_point_button_1 and radio_point_button_2 only by their prefix,
     * yet they hold separate values (2131231206 and 2131231207), so the two pairs never compare
     * equal.
     */
    public static final int swipe_radio_point_button_1 = 2131231206;
    public static final int swipe_radio_point_button_2 = 2131231207;
    public static final int swipe_random_click_time = 2131231208;
    public static final int swipe_random_position = 2131231209;
    public static final int swipe_random_switch = 2131231210;
    public static final int swipe_random_touch_time = 2131231211;
    public static final int swipe_save = 2131231212;
    public static final int swipe_save_and_load2 = 2131231213;
    public static final int swipe_scrollbar = 2131231214;
    public static final int swipe_scrollview_layout_view = 2131231215;
    public static final int swipe_setting_dialog = 2131231216;
    public static final int swipe_type_name = 2131231217;
    public static final int swipesetting_btn = 2131231218;
    public static final int swipview_id = 2131231219;
    public static final int tabMode = 2131231220;
    /**
     * The thirteen tag_ entries fill 2131231221 to 2131231233 in alphabetical order of their
     * remainders.
     */
    public static final int tag_accessibility_actions = 2131231221;
    public static final int tag_accessibility_clickable_spans = 2131231222;
    public static final int tag_accessibility_heading = 2131231223;
    public static final int tag_accessibility_pane_title = 2131231224;
    public static final int tag_on_apply_window_listener = 2131231225;
    public static final int tag_on_receive_content_listener = 2131231226;
    public static final int tag_on_receive_content_mime_types = 2131231227;
    public static final int tag_screen_reader_focusable = 2131231228;
    public static final int tag_state_description = 2131231229;
    public static final int tag_transition_group = 2131231230;
    public static final int tag_unhandled_key_event_manager = 2131231231;
    public static final int tag_unhandled_key_listeners = 2131231232;
    public static final int tag_window_insets_animation_callback = 2131231233;
    /**
     * text, text2 and textSpacerNoButtons take 2131231234 to 2131231236. The digit '2' sorts below
     * the capital 'S', and both sort below 'N' in textSpacerNoTitle only after "textSpacer"
     * matches.
     */
    public static final int text = 2131231234;
    public static final int text2 = 2131231235;
    public static final int textSpacerNoButtons = 2131231236;
    public static final int textSpacerNoTitle = 2131231237;
    /**
     * time is 2131231238, and time_sceollbar, timeinterval_setting_btn, timesetting_btn and
     * timetext follow in that order. '_' sorts below 'i', 'i' below 's', and 's' below 't'.
     */
    public static final int time = 2131231238;
    public static final int time_sceollbar = 2131231239;
    public static final int timeinterval_setting_btn = 2131231240;
    public static final int timesetting_btn = 2131231241;
    public static final int timetext = 2131231242;
    public static final int title = 2131231243;
    public static final int titleDividerNoCustom = 2131231244;
    public static final int title_template = 2131231245;
    public static final int title_translate = 2131231246;
    public static final int toggle = 2131231247;
    public static final int toolbar = 2131231248;
    public static final int top = 2131231249;
    public static final int topPanel = 2131231250;
    /**
     * touch_max_id (2131231251) precedes touch_min_id (2131231252) because 'a' sorts below 'i' at
     * the second letter after the underscore.
     */
    public static final int touch_max_id = 2131231251;
    public static final int touch_min_id = 2131231252;
    public static final int transitionToEnd = 2131231253;
    public static final int transitionToStart = 2131231254;
    public static final int translate_btn = 2131231255;
    public static final int triangle = 2131231256;
    public static final int tv_index = 2131231257;
    public static final int txt_seek = 2131231258;
    public static final int unchecked = 2131231259;
    public static final int uniform = 2131231260;
    public static final int up = 2131231261;
    public static final int useLogo = 2131231262;
    public static final int vertical_only = 2131231263;
    /**
     * view_transition (2131231264) precedes the view_tree_ entries because "tra" and "tre" first
     * differ at 'a' versus 'e'.
     */
    public static final int view_transition = 2131231264;
    public static final int view_tree_lifecycle_owner = 2131231265;
    public static final int view_tree_saved_state_registry_owner = 2131231266;
    public static final int view_tree_view_model_store_owner = 2131231267;
    public static final int visible = 2131231268;
    public static final int visible_removing_fragment_view_tag = 2131231269;
    /**
     * welcome_TextTitle (2131231270) comes before welcome_accessibility_info because the capital
     * 'T' sorts below every lower-case letter.
     */
    public static final int welcome_TextTitle = 2131231270;
    public static final int welcome_accessibility_info = 2131231271;
    public static final int welcome_accessibility_text = 2131231272;
    public static final int welcome_background_image = 2131231273;
    public static final int welcome_layout = 2131231274;
    /**
     * welcomemain_layout (2131231275) follows welcome_layout because '_' sorts below 'm' at the
     * eighth character.
     */
    public static final int welcomemain_layout = 2131231275;
    public static final int west = 2131231276;
    public static final int withText = 2131231277;
    public static final int wrap = 2131231278;
    /**
     * wrap, wrap_content and wrap_content_constrained take 2131231278 to 2131231280 in prefix
     * order.
     */
    public static final int wrap_content = 2131231279;
    public static final int wrap_content_constrained = 2131231280;
    public static final int x_left = 2131231281;
    /**
     * This is the last and highest value, 2131231282, which is ALT plus 562. It stays below
     * Integer.MAX_VALUE (2147483647), so every constant is a positive int. Because no two values
     * are equal, any set of them can serve as case labels in one switch, where a duplicate value
     * would not compile.
     */
    public static final int x_right = 2131231282;
}

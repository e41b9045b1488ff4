/*
 * Holds view ids, the numbers that findViewById and similar lookups take. Each is a static final
 * int with a constant initializer, so javac copies the value into every class that reads it, and
 * it can serve as a switch case label; a changed value reaches only code recompiled against it.
 * Each value must equal the id that the resource build gives the view of the same name, or a
 * lookup finds another view or returns null.
 */
package app.res.ids;

/**
 * The annotation only mutes warnings for ids that no code reads; it changes nothing at run time.
 */
@SuppressWarnings("unused")
public final class ViewIds {

  /**
   * content is 2131230878 and dt_content is 2131230929: names that share a word are still separate
   * ids, and a lookup uses only the number.
   */
  public static final int content = 2131230878;
  public static final int title = 2131232445;
  public static final int recycler = 2131232287;
  public static final int refresh = 2131232290;
  public static final int tv_title1 = 2131233050;
  public static final int dt_content = 2131230929;
  public static final int iv_content = 2131231035;
  public static final int root = 2131232312;
  public static final int debugAreas = 2131230896;

  /**
   * Neighbouring names often hold neighbouring values: tv_time 2131233048, tv_title 2131233049 and
   * tv_title1 2131233050 follow each other.
   */
  public static final int view_1 = 2131233073;
  public static final int view_2 = 2131233074;
  public static final int tv_time = 2131233048;
  public static final int iv_icon = 2131231038;
  public static final int infos = 2131231022;
  public static final int tv_title = 2131233049;
  public static final int progress = 2131232277;
  public static final int tv_state = 2131233043;
  public static final int number = 2131232251;

  public static final int request_pay_post = 2131232294;

  /**
   * The space_ ids are 2131232361 to 2131232364 with no gaps, in the order space_1, space_close,
   * space_i, space_title.
   */
  public static final int space_i = 2131232363;
  public static final int space_1 = 2131232361;
  public static final int space_title = 2131232364;
  public static final int space_close = 2131232362;

  /**
   * With request_pay_post above, the eight request_ ids fill 2131232292 to 2131232299 with no
   * gaps, from request_give_reward to request_update.
   */
  public static final int request_pay_history_list = 2131232293;
  public static final int request_give_reward = 2131232292;
  public static final int request_report_video_status = 2131232295;
  public static final int request_sign = 2131232296;
  public static final int request_sign_list = 2131232297;
  public static final int request_task_list = 2131232298;
  public static final int request_update = 2131232299;

  /**
   * The cl_ ids run from 2131230859 (cl_list) to 2131230863 (cl_ppp); constraintLayout sits apart
   * at 2131230876.
   */
  public static final int constraintLayout = 2131230876;
  public static final int cl_ppp = 2131230863;
  public static final int cl_list = 2131230859;
  public static final int cl_money = 2131230860;
  public static final int cl_parent = 2131230861;
  public static final int cl_pop = 2131230862;

  public static final int iv_icon_jb = 2131231039;
  public static final int tv_cur_txt = 2131233006;
  public static final int tv_cur_txt_yue = 2131233007;
  public static final int tv_cur_yue = 2131233008;
  public static final int tv_cur_jb = 2131233005;
  public static final int tv_history = 2131233019;

  public static final int iv_kf = 2131231040;
  public static final int tv_money = 2131233028;
  public static final int iv_top = 2131231047;
  public static final int iv_line = 2131231041;

  /**
   * progress_view 2131232281 and progress 2131232277 are different ids, so each finds only the
   * view declared under its own name.
   */
  public static final int progress_view = 2131232281;

  public static final int money_recycler_list = 2131232195;
  public static final int recycler_list = 2131232288;

  public static final int view_line = 2131233076;
  public static final int tv_no_data = 2131233032;

  public static final int my_info = 2131232228;
  public static final int ri_avatar = 2131232303;
  public static final int ll_btn = 2131232155;
  public static final int iv_rb = 2131231045;
  public static final int tv_m = 2131233025;
  public static final int iv_txjl = 2131231049;
  public static final int tv_my = 2131233030;
  public static final int tv_name = 2131233031;
  public static final int login = 2131232162;

  public static final int red_envelope_layout_root = 2131232289;
  public static final int ic_back = 2131231005;
  public static final int anim_layout = 2131230803;

  public static final int open_task_list = 2131232257;
  public static final int tv_day = 2131233009;
  public static final int day_list = 2131230895;
  public static final int tv_progress = 2131233038;
  public static final int iv_go_tx = 2131231037;
  public static final int task_list = 2131232417;
  public static final int task_root_layout = 2131232418;
  public static final int task_details_item = 2131232416;
  public static final int target_coin = 2131232415;

  public static final int app_cmd = 2131230808;
  public static final int tv_error = 2131233014;
 
  /**
   * gold_coin 2131230970 is followed by gold_coin_1 to gold_coin_6 at 2131230971 to 2131230976,
   * then by gold_coin_count, gold_coin_count_rmb, gold_coin_explode, gold_error_info and
   * gold_progress at 2131230977 to 2131230981.
   */
  public static final int gold_coin = 2131230970;
  public static final int gold_coin_count = 2131230977;
  public static final int gold_coin_count_rmb = 2131230978;
  public static final int gold_coin_explode = 2131230979;
  public static final int gold_error_info = 2131230980;

  public static final int gold_coin_1 = 2131230971;
  public static final int gold_coin_2 = 2131230972;
  public static final int gold_coin_3 = 2131230973;
  public static final int gold_coin_4 = 2131230974;
  public static final int gold_coin_5 = 2131230975;
  public static final int gold_coin_6 = 2131230976;

  public static final int iv_top2 = 2131231048;
  public static final int view_top2 = 2131233082;
  public static final int iv_back = 2131231033;
  public static final int iv_close = 2131231034;
  public static final int tv_shuoming = 2131233039;

  public static final int iv_zg = 2131231052;
  public static final int tv_dkqd = 2131233012;
  public static final int sign_layout = 2131232348;
  public static final int sign_tips = 2131232349;
  public static final int ic_close = 2131231006;
  public static final int tv_max_count = 2131233027;
  public static final int tv_wx = 2131233058;
  public static final int tx = 2131233060;
  public static final int video_count = 2131233070;
  public static final int tv_video_content = 2131233057;
  public static final int tv_ss = 2131233042;
  public static final int tv_box = 2131232994;
  public static final int tv_skzh = 2131233041;
  public static final int tv_tag = 2131233045;
  public static final int tv_xjdk = 2131233059;
  public static final int tv_tag2 = 2131233046;
  public static final int tv_top = 2131233052;
  public static final int tv_lsztx = 2131233024;
  public static final int gold_progress = 2131230981;
  public static final int tv_sign_info = 2131233040;
  public static final int iv_type_icon = 2131231050;
  public static final int tv_state_btn = 2131233044;
  public static final int tv_btn = 2131232995;
  public static final int tv_num = 2131233033;
  public static final int lottie_red_envelope = 2131232165;
  public static final int lottie_rb4 = 2131232164;
  public static final int smart_refresh = 2131232354;
  public static final int radiusLinearLayout = 2131232284;

  /**
   * tv_hint 2131233016, tv_hint_txt 2131233017 and tv_hints 2131233018 are consecutive, while
   * group_hint at 2131230993 lies in a lower range.
   */
  public static final int tv_txsm  = 2131233054;
  public static final int tv_hints  = 2131233018;

  public static final int tv_hint  = 2131233016;
  public static final int tv_hint_txt  = 2131233017;
  public static final int group_hint  = 2131230993;

}

/*
 * Holds drawable resource ids, to be passed where Android takes one, such as setImageResource or
 * setBackgroundResource. As static final int constants they are copied into each class that reads
 * them at compile time, so a changed value reaches only code rebuilt against it. Each value must
 * match the drawable of the same name in the app's resources.
 */
package app.res.ids;

/**
 * The annotation only mutes warnings for constants that nothing reads; it has no run-time effect.
 */
@SuppressWarnings("unused")
public final class DrawableIds {

  public static final int ic_pop_top = 2131558444;
  public static final int ic_common_btn_once = 2131558429;

  public static final int ic_pop_close = 2131558442;
  public static final int ic_pop_jb = 2131558443;
  public static final int ic_common_close = 2131558431;
  public static final int ic_box_zg = 2131558422;
  public static final int ic_yuanbao = 2131558458;

  /**
   * The ic_box group runs without gaps: ic_box 2131558417, ic_box_close 2131558418, ic_box_jb
   * 2131558419, ic_box_play 2131558420, ic_box_top 2131558421, and ic_box_zg 2131558422 above.
   */
  public static final int ic_box = 2131558417;
  public static final int ic_box_top = 2131558421;
  public static final int ic_box_play = 2131558420;
  public static final int ic_box_jb = 2131558419;
  public static final int ic_box_close = 2131558418;

  public static final int ic_task_jb_icon = 2131558455;
  public static final int ic_task_go_tx = 2131558446;

  /**
   * The ic_task_item_ ids fill 2131558447 to 2131558454 in the order of their names, with adlook
   * first and video last.
   */
  public static final int ic_task_item_line = 2131558452;
  public static final int ic_task_item_video = 2131558454;
  public static final int ic_task_item_djlook = 2131558449;
  public static final int ic_task_item_adlook = 2131558447;
  public static final int ic_task_item_box = 2131558448;
  public static final int ic_task_item_invite = 2131558451;
  public static final int ic_task_item_djunlock = 2131558450;
  public static final int ic_task_item_rb = 2131558453;

  public static final int bg_task_top = 2131558413;
  public static final int ic_kf = 2131558435;
  public static final int ic_line = 2131558438;
  public static final int ic_no_data = 2131558441;

  public static final int ic_cash_kf = 2131558425;
  public static final int ic_cash_ok = 2131558426;

  public static final int ic_cash_index = 2131558424;
  public static final int ic_cash_back = 2131558423;
  public static final int bg_cash_btn = 2131558403;

  public static final int ic_cash_sure = 2131558427;
  public static final int bg_pop_title = 2131558409;

  public static final int ic_mine_go_tx = 2131558439;
  public static final int ic_mine_mm_line = 2131558440;
  public static final int bg_mine_money = 2131558404;

  /**
   * The bg_ ids span 2131558400 (bg_box_award) to 2131558416 (bg_withdraw_top); a new one needs a
   * value not already used here.
   */
  public static final int bg_box_btn = 2131558401;
  public static final int bg_pop_title_wxts = 2131558410;
  public static final int bg_pop_game_title = 2131558407;
  public static final int bg_box_content = 2131558402;
  public static final int bg_box_award = 2131558400;
  public static final int bg_pop_btn_once = 2131558405;
  public static final int bg_pop_content = 2131558406;

  public static final int ic_home_gotx = 2131558433;

  public static final int bg_task_sign_top = 2131558412;

  public static final int bg_task_sign_info = 2131558411;
  public static final int ic_task_sign_box = 2131558456;

  public static final int ic_common_btn_true = 2131558430;
  public static final int ic_common_btn_false = 2131558428;

  public static final int bg_withdraw_top = 2131558416;
  public static final int bg_withdraw = 2131558414;

  public static final int bg_withdraw_guide_hint = 2131558415;
  public static final int ic_home_icon_y_ = 2131558434;

  public static final int bg_pop_light = 2131558408;

  public static final int ic_history_txjl = 2131558432;
  public static final int ic_video_page_lun_redbag = 2131558457;

  public static final int ic_reward_red = 2131558445;

  public static final int ic_levelreward_wx = 2131558437;
}

/*
 * Resolves layout resource ids and layout tags to the matching ViewDataBinding classes for this
 * package's 25 data-bound layouts. Three tables drive it. INTERNAL_LAYOUT_ID_LOOKUP turns a
 * resource id into a small local number that picks a switch case. InnerLayoutIdLookup turns a root
 * view's tag string back into the resource id, and InnerBrLookup turns binding-variable ids into
 * names. getDataBinder compares the view's tag with the expected string before it builds a
 * binding, and collectDependencies lists other mappers for layouts this one does not hold.
 */
package com.gd.cin.dj.kbs;

import app.databinding.ArticleWebBinding;
import app.databinding.DjInfoItemBinding;
import app.databinding.BottomNavBinding;
import app.databinding.GuideBinding;
import app.databinding.WelcomeBinding;
import app.databinding.CycleItemBinding;
import app.databinding.PrivacyDialogBinding;
import app.databinding.HomeTitleNullBinding;
import app.databinding.HomeAdItemBinding;
import app.databinding.DrawFeedBinding;
import app.databinding.HistoryButtonBinding;
import app.databinding.HistoryItemBinding;
import app.databinding.HistoryPanelBinding;
import app.databinding.HomeTitleBinding;
import app.databinding.IndicatorBinding;
import app.databinding.PlayBinding;
import app.databinding.HistoryPageBinding;
import app.databinding.PlaceholderBinding;
import app.databinding.HomeNoDataBinding;
import app.databinding.ProfileCardBinding;
import app.databinding.RecyclerLayoutBinding;
import app.databinding.HomeBlockNullBinding;
import app.databinding.PermissionDialogBinding;
import app.databinding.SwipeRefreshBinding;
import app.databinding.TitleTextBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout takes four edits that must agree: a new constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder and an entry in InnerLayoutIdLookup.
 * If any piece is missing, lookups for that layout return 0 or null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 and run without gaps to 25. SparseIntArray.get returns 0 for
   * an absent key, so 0 must stay free to mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYGUIDE = 1;

  private static final int LAYOUT_ACTIVITYHISTORY = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYPLAY = 4;

  private static final int LAYOUT_ACTIVITYWEB = 5;

  private static final int LAYOUT_ACTIVITYWELCOM = 6;

  private static final int LAYOUT_DIALOGPERMISSIONREQUEST = 7;

  private static final int LAYOUT_DIALOGPRIVACY = 8;

  private static final int LAYOUT_FRAGMENTCYCLER = 9;

  private static final int LAYOUT_FRAGMENTHOME = 10;

  private static final int LAYOUT_FRAGMENTMINE = 11;

  private static final int LAYOUT_FRAGMENTNODATA = 12;

  private static final int LAYOUT_FRAGMENTYL = 13;

  private static final int LAYOUT_POPUPWINDOWSELECTDJ = 14;

  private static final int LAYOUT_VIEWITEMCYCLEBLOCK = 15;

  private static final int LAYOUT_VIEWITEMHISTORYBLOCK = 16;

  private static final int LAYOUT_VIEWITEMHISTORYTIME = 17;

  private static final int LAYOUT_VIEWITEMHOMEAD = 18;

  private static final int LAYOUT_VIEWITEMHOMEBLOCK = 19;

  private static final int LAYOUT_VIEWITEMHOMEBLOCKNULL = 20;

  private static final int LAYOUT_VIEWITEMHOMEFOODVIEW = 21;

  private static final int LAYOUT_VIEWITEMHOMEHISTORYBOCK = 22;

  private static final int LAYOUT_VIEWITEMHOMEHISTORYMORE = 23;

  private static final int LAYOUT_VIEWITEMHOMETITLE = 24;

  private static final int LAYOUT_VIEWITEMHOMETITLENULL = 25;

  /**
   * Maps each resource layout id to its local number, and the capacity of 25 matches the 25 puts
   * below. The array is public and mutable, so an entry changed elsewhere changes what
   * getDataBinder recognizes.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each put pairs a resource id with the constant whose switch case builds that layout's
    // binding. The tag string that case expects is the key InnerLayoutIdLookup uses for the same
    // resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a2, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a3, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a4, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a5, LAYOUT_ACTIVITYPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a7, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8, LAYOUT_ACTIVITYWELCOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ap, LAYOUT_DIALOGPERMISSIONREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aq, LAYOUT_DIALOGPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ar, LAYOUT_FRAGMENTCYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.as, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.at, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.au, LAYOUT_FRAGMENTNODATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.av, LAYOUT_FRAGMENTYL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.l8, LAYOUT_POPUPWINDOWSELECTDJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qf, LAYOUT_VIEWITEMCYCLEBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qg, LAYOUT_VIEWITEMHISTORYBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qh, LAYOUT_VIEWITEMHISTORYTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qi, LAYOUT_VIEWITEMHOMEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qj, LAYOUT_VIEWITEMHOMEBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qk, LAYOUT_VIEWITEMHOMEBLOCKNULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ql, LAYOUT_VIEWITEMHOMEFOODVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qm, LAYOUT_VIEWITEMHOMEHISTORYBOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qn, LAYOUT_VIEWITEMHOMEHISTORYMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qo, LAYOUT_VIEWITEMHOMETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qp, LAYOUT_VIEWITEMHOMETITLENULL);
  }

  /**
   * Builds the binding for a single root view. For example, a layoutId equal to R.layout.a3 maps
   * to 2, so the tag must equal "layout/activity_history_0" and a HistoryPageBinding is returned.
   * Any other tag throws IllegalArgumentException, and a layoutId not in the table reads as 0,
   * which leads to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table reads as 0, which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked once, before the switch, so a known layout whose root view has no tag
      // fails with RuntimeException whatever its case would have expected.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, and each of the 25 local numbers has a case, so
      // inside this block every outcome is a new binding or an exception.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new GuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if ("layout/activity_history_0".equals(tag)) {
            return new HistoryPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new BottomNavBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAY: {
          if ("layout/activity_play_0".equals(tag)) {
            return new PlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ArticleWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOM: {
          if ("layout/activity_welcom_0".equals(tag)) {
            return new WelcomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONREQUEST: {
          if ("layout/dialog_permission_request_0".equals(tag)) {
            return new PermissionDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_request is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACY: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new PrivacyDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCYCLER: {
          if ("layout/fragment_cycler_0".equals(tag)) {
            return new RecyclerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cycler is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new SwipeRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new ProfileCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNODATA: {
          if ("layout/fragment_no_data_0".equals(tag)) {
            return new PlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTYL: {
          if ("layout/fragment_yl_0".equals(tag)) {
            return new DrawFeedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_yl is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDOWSELECTDJ: {
          if ("layout/popupwindow_select_dj_0".equals(tag)) {
            return new IndicatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_select_dj is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCYCLEBLOCK: {
          if ("layout/viewitem_cycle_block_0".equals(tag)) {
            return new CycleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_cycle_block is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHISTORYBLOCK: {
          if ("layout/viewitem_history_block_0".equals(tag)) {
            return new HistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_history_block is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHISTORYTIME: {
          if ("layout/viewitem_history_time_0".equals(tag)) {
            return new TitleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_history_time is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHOMEAD: {
          if ("layout/viewitem_home_ad_0".equals(tag)) {
            return new HomeAdItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_home_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHOMEBLOCK: {
          if ("layout/viewitem_home_block_0".equals(tag)) {
            return new DjInfoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_home_block is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHOMEBLOCKNULL: {
          if ("layout/viewitem_home_block_null_0".equals(tag)) {
            return new HomeBlockNullBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_home_block_null is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHOMEFOODVIEW: {
          if ("layout/viewitem_home_food_view_0".equals(tag)) {
            return new HomeNoDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_home_food_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHOMEHISTORYBOCK: {
          if ("layout/viewitem_home_history_bock_0".equals(tag)) {
            return new HistoryPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_home_history_bock is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHOMEHISTORYMORE: {
          if ("layout/viewitem_home_history_more_0".equals(tag)) {
            return new HistoryButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_home_history_more is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHOMETITLE: {
          if ("layout/viewitem_home_title_0".equals(tag)) {
            return new HomeTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_home_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMHOMETITLENULL: {
          if ("layout/viewitem_home_title_null_0".equals(tag)) {
            return new HomeTitleNullBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewitem_home_title_null is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are missing from INTERNAL_LAYOUT_ID_LOOKUP; null tells the
    // caller that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. For a known layout it still requires a
   * tag on the first view and throws RuntimeException if the tag is missing. Every path that does
   * not throw returns null, so no layout in this mapper gets a binding through this form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to the resource layout id. Null or an unknown tag
   * returns 0, the same no-match value the resource-id table uses. For example,
   * "layout/fragment_home_0" yields R.layout.as, which INTERNAL_LAYOUT_ID_LOOKUP maps to 10, the
   * case that builds SwipeRefreshBinding.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary avoids unboxing a null Integer, which would throw NullPointerException for an
    // unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable by its numeric id; for example, 3 gives "djInfo". Ids
   * outside 0 to 7 give null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a fresh list holding fresh instances of the three other mappers this one
   * depends on; the capacity of 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    result.add(new com.qy.shortapp.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id table behind convertBrIdToString, keyed 0 through 7 with no gaps; the capacity of 8 matches
   * its eight entries.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cycleData");
      sKeys.put(2, "data");
      sKeys.put(3, "djInfo");
      sKeys.put(4, "time");
      sKeys.put(5, "userInfo");
      sKeys.put(6, "view");
      sKeys.put(7, "viewmodel");
    }
  }

  /**
   * Tag-to-resource-id table behind getLayoutId. Its keys must match, character for character, the
   * tag strings the switch cases in getDataBinder compare against, or a layout resolved through
   * one path fails the other.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      sKeys.put("layout/activity_guide_0", R.layout.a2);
      sKeys.put("layout/activity_history_0", R.layout.a3);
      sKeys.put("layout/activity_main_0", R.layout.a4);
      sKeys.put("layout/activity_play_0", R.layout.a5);
      sKeys.put("layout/activity_web_0", R.layout.a7);
      sKeys.put("layout/activity_welcom_0", R.layout.a8);
      sKeys.put("layout/dialog_permission_request_0", R.layout.ap);
      sKeys.put("layout/dialog_privacy_0", R.layout.aq);
      sKeys.put("layout/fragment_cycler_0", R.layout.ar);
      sKeys.put("layout/fragment_home_0", R.layout.as);
      sKeys.put("layout/fragment_mine_0", R.layout.at);
      sKeys.put("layout/fragment_no_data_0", R.layout.au);
      sKeys.put("layout/fragment_yl_0", R.layout.av);
      sKeys.put("layout/popupwindow_select_dj_0", R.layout.l8);
      sKeys.put("layout/viewitem_cycle_block_0", R.layout.qf);
      sKeys.put("layout/viewitem_history_block_0", R.layout.qg);
      sKeys.put("layout/viewitem_history_time_0", R.layout.qh);
      sKeys.put("layout/viewitem_home_ad_0", R.layout.qi);
      sKeys.put("layout/viewitem_home_block_0", R.layout.qj);
      sKeys.put("layout/viewitem_home_block_null_0", R.layout.qk);
      sKeys.put("layout/viewitem_home_food_view_0", R.layout.ql);
      sKeys.put("layout/viewitem_home_history_bock_0", R.layout.qm);
      sKeys.put("layout/viewitem_home_history_more_0", R.layout.qn);
      sKeys.put("layout/viewitem_home_title_0", R.layout.qo);
      sKeys.put("layout/viewitem_home_title_null_0", R.layout.qp);
    }
  }
}

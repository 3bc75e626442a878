/*
 * Maps Android layout resources to their generated binding classes for the data binding runtime.
 * getDataBinder turns a layout id into a binding by calling that layout's static bind with the
 * root view and the caller's component. getLayoutId turns a root-view tag of the form
 * "layout/<name>_0" back into a layout id. convertBrIdToString turns a bindable property id into
 * its name through a fixed table. All three lookups keep no state and return null or 0 for input
 * they do not know, so callers must treat those values as "no mapping".
 */
package android.databinding;

import android.view.View;

import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.databinding.ActivityMainBinding;
import com.gun0912.mutecamera.databinding.ActivityPoliceBinding;
import com.gun0912.mutecamera.databinding.ActivitySplashBinding;
import com.gun0912.mutecamera.databinding.AppListActivityBinding;
import com.gun0912.mutecamera.databinding.AppListItemBinding;
import com.gun0912.mutecamera.databinding.FaqActivityBinding;
import com.gun0912.mutecamera.databinding.GuideActivityBinding;
import com.gun0912.mutecamera.databinding.GuideViewPictureBinding;
import com.gun0912.mutecamera.databinding.LayoutMainCsBinding;
import com.gun0912.mutecamera.databinding.LayoutMainInfoBinding;
import com.gun0912.mutecamera.databinding.LayoutMainPremiumBinding;
import com.gun0912.mutecamera.databinding.LayoutMainSettingBinding;
import com.gun0912.mutecamera.databinding.MuteAppDefaultBinding;
import com.gun0912.mutecamera.databinding.MuteAppItemBinding;
import com.gun0912.mutecamera.databinding.PurchaseActivityBinding;
import com.gun0912.mutecamera.databinding.PurchaseListItemBinding;

/**
 * Lookup table for this app's layouts; it holds no state, so one instance can serve every call.
 */
@SuppressWarnings("unused")
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by layout id; a layout id not in the switch leaves dataBinding null,
   * and null is returned. Example: R.layout.faq_activity makes FaqActivityBinding.bind(view,
   * component) build the binding over view.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    ViewDataBinding dataBinding = null;
    switch (layoutId) {
      case R.layout.activity_main:
        dataBinding = ActivityMainBinding.bind(view, component);
        break;
      case R.layout.activity_police:
        dataBinding = ActivityPoliceBinding.bind(view, component);
        break;
      case R.layout.activity_splash:
        dataBinding = ActivitySplashBinding.bind(view, component);
        break;
      case R.layout.app_list_activity:
        dataBinding = AppListActivityBinding.bind(view, component);
        break;
      case R.layout.app_list_item:
        dataBinding = AppListItemBinding.bind(view, component);
        break;
      case R.layout.faq_activity:
        dataBinding = FaqActivityBinding.bind(view, component);
        break;
      case R.layout.guide_activity:
        dataBinding = GuideActivityBinding.bind(view, component);
        break;
      case R.layout.guide_view_picture:
        dataBinding = GuideViewPictureBinding.bind(view, component);
        break;
      case R.layout.layout_main_cs:
        dataBinding = LayoutMainCsBinding.bind(view, component);
        break;
      case R.layout.layout_main_info:
        dataBinding = LayoutMainInfoBinding.bind(view, component);
        break;
      case R.layout.layout_main_premium:
        dataBinding = LayoutMainPremiumBinding.bind(view, component);
        break;
      case R.layout.layout_main_setting:
        dataBinding = LayoutMainSettingBinding.bind(view, component);
        break;
      case R.layout.mute_app_default:
        dataBinding = MuteAppDefaultBinding.bind(view, component);
        break;
      case R.layout.mute_app_item:
        dataBinding = MuteAppItemBinding.bind(view, component);
        break;
      case R.layout.purchase_activity:
        dataBinding = PurchaseActivityBinding.bind(view, component);
        break;
      case R.layout.purchase_list_item:
        dataBinding = PurchaseListItemBinding.bind(view, component);
        break;
    }
    return dataBinding;
  }

  /**
   * Multi-root variant: returns null for every layout id, so none of these layouts is bound from
   * an array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }
  /**
   * Resolves a root-view tag to its layout id, with 0 meaning unknown; a null tag returns 0 before
   * hashCode is called on it.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the tag to one candidate cheaply, and the equals check in each
    // case then confirms the full tag. A different string that shares a hash breaks out and ends
    // at 0. Example: "layout/guide_activity_0" lands in its case, matches, and returns
    // R.layout.guide_activity.
    final int code = tag.hashCode();
    switch(code) {
      case 1573928931 :{
        if(tag.equals("layout/activity_splash_0")) {
          return R.layout.activity_splash;
        }
        break;
      }
      case 60369362 :{
        if(tag.equals("layout/layout_main_premium_0")) {
          return R.layout.layout_main_premium;
        }
        break;
      }
      case 65965132 :{
        if(tag.equals("layout/purchase_list_item_0")) {
          return R.layout.purchase_list_item;
        }
        break;
      }
      case 2141119575 :{
        if(tag.equals("layout/layout_main_cs_0")) {
          return R.layout.layout_main_cs;
        }
        break;
      }
      case 1506122867 :{
        if(tag.equals("layout/mute_app_default_0")) {
          return R.layout.mute_app_default;
        }
        break;
      }
      case 297740003 :{
        if(tag.equals("layout/mute_app_item_0")) {
          return R.layout.mute_app_item;
        }
        break;
      }
      case -1290815298 :{
        if(tag.equals("layout/app_list_activity_0")) {
          return R.layout.app_list_activity;
        }
        break;
      }
      case 423753077 :{
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case -240129830 :{
        if(tag.equals("layout/activity_police_0")) {
          return R.layout.activity_police;
        }
        break;
      }
      case 405135042 :{
        if(tag.equals("layout/app_list_item_0")) {
          return R.layout.app_list_item;
        }
        break;
      }
      case -725914983 :{
        if(tag.equals("layout/purchase_activity_0")) {
          return R.layout.purchase_activity;
        }
        break;
      }
      case -1760680626 :{
        if(tag.equals("layout/faq_activity_0")) {
          return R.layout.faq_activity;
        }
        break;
      }
      case -278438808 :{
        if(tag.equals("layout/guide_activity_0")) {
          return R.layout.guide_activity;
        }
        break;
      }
      case 169278845 :{
        if(tag.equals("layout/guide_view_picture_0")) {
          return R.layout.guide_view_picture;
        }
        break;
      }
      case 494006165 :{
        if(tag.equals("layout/layout_main_info_0")) {
          return R.layout.layout_main_info;
        }
        break;
      }
      case -1620881525 :{
        if(tag.equals("layout/layout_main_setting_0")) {
          return R.layout.layout_main_setting;
        }
        break;
      }
    }
    // Reached for tags with no matching case or a failed equals, such as a known layout name with
    // a suffix other than _0.
    return 0;
  }
  /**
   * Returns the name for a bindable property id, or null outside 0 to length-1. The table order
   * follows the BR constants, so id 5 gives "presenter", while 7 or -1 gives null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Holder for the name table, indexed by property id; "_all" sits at index 0 to match BR._all.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all"
      , "activity"
      , "appInfo"
      , "defaultAppInfo"
      , "holder"
      , "presenter"
      , "skuDetails"};
  }
}

/*
 * Turns Android layout resource ids and root-view tags into binding objects for 18 layouts, and
 * maps tags back to layout ids. The single-view getDataBinder translates an R.layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 18. It then checks that the view's tag
 * is the string "layout/<name>_0" and builds the matching *BindingImpl. getLayoutId goes the other
 * way, from a tag string to an R.layout id, using InnerLayoutIdLookup, while convertBrIdToString
 * names binding variable ids through InnerBrLookup. All shared state is in static tables filled
 * once by static initializers and only read afterwards, so the methods need no particular call
 * order.
 */
package com.dormetia.proxy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dormetia.proxy.databinding.AceFlowReceivePageBindingImpl;
import com.dormetia.proxy.databinding.AceNewActivityNewuserBindingImpl;
import com.dormetia.proxy.databinding.AceNewFlowPageBindingImpl;
import com.dormetia.proxy.databinding.AceNewTransparentPageBindingImpl;
import com.dormetia.proxy.databinding.ActivityAceGuideBindingImpl;
import com.dormetia.proxy.databinding.ActivityAceLoginBindingImpl;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.databinding.ActivityAcePayproductBindingImpl;
import com.dormetia.proxy.databinding.ActivityAceRegisterBindingImpl;
import com.dormetia.proxy.databinding.ActivityAceVpnProtocolBindingImpl;
import com.dormetia.proxy.databinding.ActivitySecondGuidePayBindingImpl;
import com.dormetia.proxy.databinding.ActivityServerListBindingImpl;
import com.dormetia.proxy.databinding.ActivityServerListNewBindingImpl;
import com.dormetia.proxy.databinding.ActivityStartupBindingImpl;
import com.dormetia.proxy.databinding.ActivityWebBrowserBindingImpl;
import com.dormetia.proxy.databinding.ActivityWebViewBindingImpl;
import com.dormetia.proxy.databinding.ActivityWevpnPermissionGuideBindingImpl;
import com.dormetia.proxy.databinding.SvgaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key;
   * getDataBinder treats 0 as "not one of these layouts". Each number must be unique and must
   * match both its table entry and its case label.
   */
  private static final int LAYOUT_ACEFLOWRECEIVEPAGE = 1;

  private static final int LAYOUT_ACENEWACTIVITYNEWUSER = 2;

  private static final int LAYOUT_ACENEWFLOWPAGE = 3;

  private static final int LAYOUT_ACENEWTRANSPARENTPAGE = 4;

  private static final int LAYOUT_ACTIVITYACEGUIDE = 5;

  private static final int LAYOUT_ACTIVITYACELOGIN = 6;

  private static final int LAYOUT_ACTIVITYACENEWMAIN = 7;

  private static final int LAYOUT_ACTIVITYACEPAYPRODUCT = 8;

  private static final int LAYOUT_ACTIVITYACEREGISTER = 9;

  private static final int LAYOUT_ACTIVITYACEVPNPROTOCOL = 10;

  private static final int LAYOUT_ACTIVITYSECONDGUIDEPAY = 11;

  private static final int LAYOUT_ACTIVITYSERVERLIST = 12;

  private static final int LAYOUT_ACTIVITYSERVERLISTNEW = 13;

  private static final int LAYOUT_ACTIVITYSTARTUP = 14;

  private static final int LAYOUT_ACTIVITYWEBBROWSER = 15;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 16;

  private static final int LAYOUT_ACTIVITYWEVPNPERMISSIONGUIDE = 17;

  private static final int LAYOUT_SVGA = 18;

  /**
   * Keys are R.layout ids and values are the local numbers 1 to 18; the initial capacity of 18
   * equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // A layout that has a case in getDataBinder but no entry here would look up as 0, and
    // getDataBinder would return null for it without checking its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ace_flow_receive_page, LAYOUT_ACEFLOWRECEIVEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ace_new_activity_newuser, LAYOUT_ACENEWACTIVITYNEWUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ace_new_flow_page, LAYOUT_ACENEWFLOWPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ace_new_transparent_page, LAYOUT_ACENEWTRANSPARENTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ace_guide, LAYOUT_ACTIVITYACEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ace_login, LAYOUT_ACTIVITYACELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ace_new_main, LAYOUT_ACTIVITYACENEWMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ace_payproduct, LAYOUT_ACTIVITYACEPAYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ace_register, LAYOUT_ACTIVITYACEREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ace_vpn_protocol, LAYOUT_ACTIVITYACEVPNPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second_guide_pay, LAYOUT_ACTIVITYSECONDGUIDEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_server_list, LAYOUT_ACTIVITYSERVERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_server_list_new, LAYOUT_ACTIVITYSERVERLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_startup, LAYOUT_ACTIVITYSTARTUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_browser, LAYOUT_ACTIVITYWEBBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wevpn_permission_guide, LAYOUT_ACTIVITYWEVPNPERMISSIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.svga, LAYOUT_SVGA);
  }

  /**
   * Builds the binding for one root view. For example, R.layout.svga looks up to 18, the tag must
   * equal "layout/svga_0", and an SvgaBindingImpl is returned. An unknown layout id returns null
   * with no tag check. A null tag throws RuntimeException, and any other tag on a known layout
   * throws IllegalArgumentException naming that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table yields 0 here, which skips the whole block and falls
    // through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of the 18, so views of other
      // layouts need no tag at all.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case calls equals on the string constant rather than on the tag, so a tag that is
      // not a String simply fails the match and reaches that case's throw instead of failing on a
      // cast. Every local number from 1 to 18 has a case, so a known layout always either returns
      // a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACEFLOWRECEIVEPAGE: {
          if ("layout/ace_flow_receive_page_0".equals(tag)) {
            return new AceFlowReceivePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ace_flow_receive_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACENEWACTIVITYNEWUSER: {
          if ("layout/ace_new_activity_newuser_0".equals(tag)) {
            return new AceNewActivityNewuserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ace_new_activity_newuser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACENEWFLOWPAGE: {
          if ("layout/ace_new_flow_page_0".equals(tag)) {
            return new AceNewFlowPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ace_new_flow_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACENEWTRANSPARENTPAGE: {
          if ("layout/ace_new_transparent_page_0".equals(tag)) {
            return new AceNewTransparentPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ace_new_transparent_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACEGUIDE: {
          if ("layout/activity_ace_guide_0".equals(tag)) {
            return new ActivityAceGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ace_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACELOGIN: {
          if ("layout/activity_ace_login_0".equals(tag)) {
            return new ActivityAceLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ace_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACENEWMAIN: {
          if ("layout/activity_ace_new_main_0".equals(tag)) {
            return new ActivityAceNewMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ace_new_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACEPAYPRODUCT: {
          if ("layout/activity_ace_payproduct_0".equals(tag)) {
            return new ActivityAcePayproductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ace_payproduct is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACEREGISTER: {
          if ("layout/activity_ace_register_0".equals(tag)) {
            return new ActivityAceRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ace_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACEVPNPROTOCOL: {
          if ("layout/activity_ace_vpn_protocol_0".equals(tag)) {
            return new ActivityAceVpnProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ace_vpn_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECONDGUIDEPAY: {
          if ("layout/activity_second_guide_pay_0".equals(tag)) {
            return new ActivitySecondGuidePayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second_guide_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVERLIST: {
          if ("layout/activity_server_list_0".equals(tag)) {
            return new ActivityServerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_server_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVERLISTNEW: {
          if ("layout/activity_server_list_new_0".equals(tag)) {
            return new ActivityServerListNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_server_list_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTUP: {
          if ("layout/activity_startup_0".equals(tag)) {
            return new ActivityStartupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_startup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBBROWSER: {
          if ("layout/activity_web_browser_0".equals(tag)) {
            return new ActivityWebBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEVPNPERMISSIONGUIDE: {
          if ("layout/activity_wevpn_permission_guide_0".equals(tag)) {
            return new ActivityWevpnPermissionGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wevpn_permission_guide is invalid. Received: " + tag);
        }
        // The expected tag is the layout's file name with the prefix "layout/" and the suffix
        // "_0", the same string that InnerLayoutIdLookup uses as the key for this layout.
        case  LAYOUT_SVGA: {
          if ("layout/svga_0".equals(tag)) {
            return new SvgaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for svga is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the lookup gave 0, that is, when layoutId is not one of the 18 layouts in
    // the table.
    return null;
  }

  /**
   * Handles a layout whose root is an array of views. A null or empty array returns null before
   * any lookup. For a known layout, the first view must carry a tag or a RuntimeException is
   * thrown. The switch has no cases, so any layout id ends at the null return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of views[0] is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: "layout/svga_0" gives R.layout.svga. A null tag or
   * a tag not in the table gives 0, the same "not found" value the forward lookup uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The result is checked for null before unboxing, because unboxing the null that HashMap.get
    // returns for an unknown tag would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Id 0 gives "_all". Any other id gives null, because SparseArray.get returns null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding exactly one mapper, from the androidx data binding
   * base adapters library. The capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in its own nested class, so under Java's class initialization rules it is
   * filled only on the first access to sKeys, which happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Holds one entry, pairing id 0 with the name of the single constant in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse table from tag string to R.layout id, filled on the first access to sKeys, which
   * happens in getLayoutId. Its keys must be exactly the strings that getDataBinder compares
   * against; otherwise getLayoutId and getDataBinder would disagree about which tag belongs to a
   * layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 18 is the number of entries put below. HashMap still resizes if the
     * table grows past its load factor.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Each key follows the pattern "layout/<layout name>_0" and is paired with the resource id
      // of that same layout.
      sKeys.put("layout/ace_flow_receive_page_0", com.dormetia.proxy.R.layout.ace_flow_receive_page);
      sKeys.put("layout/ace_new_activity_newuser_0", com.dormetia.proxy.R.layout.ace_new_activity_newuser);
      sKeys.put("layout/ace_new_flow_page_0", com.dormetia.proxy.R.layout.ace_new_flow_page);
      sKeys.put("layout/ace_new_transparent_page_0", com.dormetia.proxy.R.layout.ace_new_transparent_page);
      sKeys.put("layout/activity_ace_guide_0", com.dormetia.proxy.R.layout.activity_ace_guide);
      sKeys.put("layout/activity_ace_login_0", com.dormetia.proxy.R.layout.activity_ace_login);
      sKeys.put("layout/activity_ace_new_main_0", com.dormetia.proxy.R.layout.activity_ace_new_main);
      sKeys.put("layout/activity_ace_payproduct_0", com.dormetia.proxy.R.layout.activity_ace_payproduct);
      sKeys.put("layout/activity_ace_register_0", com.dormetia.proxy.R.layout.activity_ace_register);
      sKeys.put("layout/activity_ace_vpn_protocol_0", com.dormetia.proxy.R.layout.activity_ace_vpn_protocol);
      sKeys.put("layout/activity_second_guide_pay_0", com.dormetia.proxy.R.layout.activity_second_guide_pay);
      sKeys.put("layout/activity_server_list_0", com.dormetia.proxy.R.layout.activity_server_list);
      sKeys.put("layout/activity_server_list_new_0", com.dormetia.proxy.R.layout.activity_server_list_new);
      sKeys.put("layout/activity_startup_0", com.dormetia.proxy.R.layout.activity_startup);
      sKeys.put("layout/activity_web_browser_0", com.dormetia.proxy.R.layout.activity_web_browser);
      sKeys.put("layout/activity_web_view_0", com.dormetia.proxy.R.layout.activity_web_view);
      sKeys.put("layout/activity_wevpn_permission_guide_0", com.dormetia.proxy.R.layout.activity_wevpn_permission_guide);
      sKeys.put("layout/svga_0", com.dormetia.proxy.R.layout.svga);
    }
  }
}

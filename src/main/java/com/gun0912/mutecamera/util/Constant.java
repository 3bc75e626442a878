/*
 * Holds app-wide constants: support links, activity request codes, remote config key names, AdMob
 * and Facebook ad unit IDs, and in-app purchase product IDs.
 */
package com.gun0912.mutecamera.util;

import com.gun0912.library.util.BaseConstant;

import java.util.Arrays;
import java.util.List;

public class Constant extends BaseConstant {


    /**
     * ServiceCenterUtil opens this link when KakaoTalk is installed, falling back to a browser if
     * no app handles it.
     */
    public static final String CUSTOMER_CENTER_URL = "https://open.kakao.com/o/EXAMPLE";
    public static final String OPEN_SOURCE_LICENSE_URL = "https://terms.example/open_source_license_mute_camera.html";

    /**
     * Request codes must stay distinct so onActivityResult can tell the flows apart.
     * REQ_CODE_NEED_HELP is used by ServiceCenterUtil when it is called without a view.
     */
    public static final int REQ_CODE_ACCESSIBILITY = 2000;
    public static final int REQ_CODE_NEED_HELP = 2001;

    /**
     * These are key names to look up in remote config, not the values themselves.
     */
    public static final String REMOTE_CONFIG_KEY_IAB_KEY = "iab_key";
    public static final String REMOTE_CONFIG_KEY_REWARD_COUNT = "reward_count";


    public static final String ADMOB_FRONT_APP_ID = "YOUR_ADMOB_FRONT_APP_ID";
    public static final String ADMOB_FRONT_INTRO_ID = "YOUR_ADMOB_FRONT_INTRO_ID";
    public static final String ADMOB_BACK_PRESS_ADVANCED_ID = "YOUR_ADMOB_BACK_PRESS_ADVANCED_ID";
    public static final String ADMOB_BACK_PRESS_EXPRESS_ID = "YOUR_ADMOB_BACK_PRESS_EXPRESS_ID";
    public static final String ADMOB_NATIVE_ADVANCED_ID = "YOUR_ADMOB_NATIVE_ADVANCED_ID";
    public static final String ADMOB_NATIVE_EXPRESS_ID = "YOUR_ADMOB_NATIVE_EXPRESS_ID";
    public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    /**
     * RewardActivity loads its rewarded video with this unit ID.
     */
    public static final String ADMOB_REWARD_ID = "YOUR_ADMOB_REWARD_ID";

    public static final String FACEBOOK_FRONT_APP_ID = "YOUR_FACEBOOK_FRONT_APP_ID";
    public static final String FACEBOOK_FRONT_INTRO_ID = "YOUR_FACEBOOK_FRONT_INTRO_ID";
    public static final String FACEBOOK_BACK_PRESS_ID = "YOUR_FACEBOOK_BACK_PRESS_ID";
    public static final String FACEBOOK_NATIVE_ID = "YOUR_FACEBOOK_NATIVE_ID";
    public static final String FACEBOOK_BANNER_ID = "YOUR_FACEBOOK_BANNER_ID";

    public static final String SKU_PREMIUM = "premium";
    public static final String SKU_PREMIUM2 = "premium2";
    public static final String SKU_PREMIUM3 = "premium3";
    public static final String SKU_PREMIUM4 = "premium4";
    public static final String SKU_PREMIUM5 = "premium5";
    /**
     * Arrays.asList returns a fixed-size list, so add or remove on SKU_PREMIUM_LIST throws
     * UnsupportedOperationException; a new SKU has to be added here in the source.
     */
    public static final List<String> SKU_PREMIUM_LIST = Arrays.asList(SKU_PREMIUM, SKU_PREMIUM2, SKU_PREMIUM3, SKU_PREMIUM4, SKU_PREMIUM5);



}

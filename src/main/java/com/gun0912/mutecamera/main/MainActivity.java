/*
 * Drives the app's main screen: on creation it checks purchase state, loads the user's free usage
 * count, places banner and native ads unless the stored premium flag is set, prompts for the app's
 * accessibility service, and fills the muted-app list, default camera row, support and info
 * sections. It is the View half of an MVP pair; the layout binding gets both the presenter and
 * this activity, so clicks land either in the presenter or in the public handlers here. Several
 * results arrive through Rx subscriptions whose disposables are released in onDestroy. Screens
 * started for a result report back through onActivityResult, which can run the accessibility
 * prompt again. Selections from the app list arrive as bus events that update the stored mute list
 * and refresh the adapter.
 */
package com.gun0912.mutecamera.main;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.gun0912.library.BaseApplication;
import com.gun0912.library.base.MvpBindActivity;
import com.gun0912.library.custom.CustomActivityManager;
import com.gun0912.library.recommend.RecommendAppUtil;
import com.gun0912.library.util.AppUtil;
import com.gun0912.library.util.BaseUtil;
import com.gun0912.library.util.CustomDialog;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.HomepageUtil;
import com.gun0912.library.util.RemoteConfigUtil;
import com.gun0912.library.util.SharedPreferenceUtil;
import com.gun0912.mutecamera.CustomApplication;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.app.AppInfo;
import com.gun0912.mutecamera.app.AppListActivity;
import com.gun0912.mutecamera.billing.IabUtil;
import com.gun0912.mutecamera.databinding.ActivityMainBinding;
import com.gun0912.mutecamera.event.SelectApp;
import com.gun0912.mutecamera.faq.FaqActivity;
import com.gun0912.mutecamera.purchase.PurchaseActivity;
import com.gun0912.mutecamera.reward.RewardActivity;
import com.gun0912.mutecamera.term.PoliceNoticeActivity;
import com.gun0912.mutecamera.util.Constant;
import com.gun0912.mutecamera.util.FirebaseDatabaseUtil;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;
import com.gun0912.mutecamera.util.RxUtil;
import com.gun0912.mutecamera.util.ServiceCenterUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

import gun0912.tedadhelper.backpress.OnBackPressListener;
import gun0912.tedadhelper.backpress.TedBackPressDialog;
import gun0912.tedadhelper.banner.OnBannerAdListener;
import gun0912.tedadhelper.banner.TedAdBanner;
import gun0912.tedadhelper.nativead.OnNativeAdListener;
import gun0912.tedadhelper.nativead.TedNativeAdHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class MainActivity extends MvpBindActivity<ActivityMainBinding, MainContract.Presenter>
        implements MainContract.View {
    /**
     * Created in setMuteAppRecyclerView during onCreate and reused by onSelectAppEvent to reload
     * the rows from storage.
     */
    MainMuteAppAdapter mainMuteAppAdapter;
    /**
     * Set only when the banner library reports that it created a Facebook AdView; kept so
     * onDestroy can destroy it, and stays null for premium users or when that callback never
     * fires.
     */
    AdView facebookBanner;

    /**
     * Each disposable starts as an empty one so onDestroy can dispose all three unconditionally;
     * for example, disposableIncreaseCount is reassigned only if writeReviewReward ran.
     */
    Disposable disposableGetUser = Disposables.empty();
    Disposable disposableAdvertiseId = Disposables.empty();
    Disposable disposableIncreaseCount = Disposables.empty();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainContract.Presenter getPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        // The presenter and activity must be bound first, because the setters below write into
        // binding views and the layout's click expressions call through these variables.
        binding.setPresenter(presenter);
        binding.setActivity(this);

        // Runs asynchronously; the premium card's visibility changes only when the result arrives,
        // and an error leaves it as the layout set it.
        checkIabPurchase();

        setFreeUsageCount();


        setBanner();


        // May show the accessibility dialog or start the notice screen, but the calls after it
        // still run because it only opens dialogs or activities.
        requestAccessibilityEnable();
        checkMuteEnable();
        setDefaultCameraApp();
        setMuteAppRecyclerView();
        setCustomerCenterView();
        setInfoView();
        setSettingView();
        setNativeAd();

        RecommendAppUtil.setRecyclerView(this, binding.rcRecommend);
        // Non-premium users get SplashActivity started on top of the main screen every time this
        // activity is created.
        boolean isPremium = MySharedPreferenceUtil.getSharedPreference("is_premium", false);
        if (!isPremium) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        BaseApplication.getInstance().checkPlayServices(this);
    }

    private void setSettingView() {

        // Defaults to true, so the toast switch starts checked until the user turns it off through
        // the presenter.
        boolean showMuteToast = MySharedPreferenceUtil.getSharedPreference(MySharedPreferenceUtil.IS_MUTE_TOAST, true);
        binding.includeSetting.switchMuteToast.setChecked(showMuteToast);

    }

    private void setCustomerCenterView() {

        // The viewAskEmail row is shown only if the package named in the check is installed on the
        // device.
        if (AppUtil.isExistApp(this, "com.kakao.talk")) {
            binding.includeCs.viewAskEmail.setVisibility(View.VISIBLE);
        } else {
            binding.includeCs.viewAskEmail.setVisibility(View.GONE);
        }
    }

    private void setInfoView() {
        String appVersionName = AppUtil.getAppVersionName(this);
        // app_version is a format string; for example, a version name of 1.2.0 is inserted into
        // its placeholder.
        String resultAppVersionName = String.format(getResources().getString(R.string.app_version), appVersionName);
        binding.includeInfo.tvAppVersion.setText(resultAppVersionName);

        // The advertising ID arrives asynchronously; keeping the subscription lets onDestroy stop
        // it before it writes into a destroyed view, and errors are only printed.
        disposableAdvertiseId = CustomApplication.getInstance()
                .getAdvertiseId()
                .subscribe(advertiseId -> {
                    String resultMyId = String.format(getResources().getString(R.string.my_id), advertiseId);
                    binding.includeInfo.tvMyId.setText(resultMyId);
                }, ThrowableExtension::printStackTrace);
    }

    private void checkIabPurchase() {
        // Checks every SKU in SKU_PREMIUM_LIST; showPremiumView receives the inverse, so a
        // purchase (true) hides the upgrade card and no purchase (false) shows it.
        IabUtil.getInstance()
                .isPurchased(this, Constant.SKU_PREMIUM_LIST)
                .compose(RxUtil.applySchedulers())
                .subscribe(isPurchase -> {
                    Dlog.d("isPurchase: " + String.valueOf(isPurchase));
                    showPremiumView(!isPurchase);
                }, throwable -> Dlog.e(throwable.getMessage()));
    }

    @Override
    public void showPremiumView(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden premium card also gives up its layout space.
        int visibility = (isShow) ? View.VISIBLE : View.GONE;
        binding.includePremium.viewPremium.setVisibility(visibility);
    }

    /**
     * 무료 사용 가능 회수 Text 반영
     */

    public void setFreeUsageCount() {
        // getUser(false) emits the user record, and its free usage count, say 3, is formatted into
        // free_usage_count on the premium card. Failures are logged and sent to Crashlytics
        // wrapped with this method's name, leaving the old text in place.
        disposableGetUser = CustomApplication.appInstance
                .getUser(false)
                .compose(RxUtil.applySchedulers())
                .subscribe(user -> {
                    Dlog.d("");

                    int freeUsageCount = user.getFreeUsageCount();

                    String freeUsageCountString = String.format(getResources().getString(R.string.free_usage_count), freeUsageCount);
                    binding.includePremium.tvFreeUsageCount.setText(freeUsageCountString);

                }, throwable -> {
                    Dlog.e(throwable.getMessage());
                    Crashlytics.logException(new Throwable("setFreeUsageCount()", throwable));

                });
    }

    private void setBanner() {
        // The stored is_premium flag decides this, independently of the asynchronous result of
        // checkIabPurchase.
        boolean isPremium = MySharedPreferenceUtil.getSharedPreference("is_premium", false);
        if (isPremium) {
            binding.bannerContainer.setVisibility(View.GONE);
        } else {
            // Remote Config supplies the order in which ad networks are tried; the listener only
            // captures a created Facebook AdView so it can be destroyed later.
            Integer[] adPriorityList = RemoteConfigUtil.getAdPriorityFromRemoteConfig("ad_priority_banner");
            TedAdBanner.showBanner(binding.bannerContainer,
                    "YOUR_FACEBOOK_BANNER_PLACEMENT_ID",
                    "YOUR_ADMOB_BANNER_UNIT_ID",
                    adPriorityList,
                    new OnBannerAdListener() {
                        @Override
                        public void onLoaded(int adType) {

                        }

                        @Override
                        public void onError(String errorMessage) {

                        }

                        @Override
                        public void onAdClicked(int adType) {

                        }

                        @Override
                        public void onFacebookAdCreated(AdView adView) {
                            facebookBanner = adView;
                        }
                    });

        }
    }

    private void setNativeAd() {
        // Same stored flag as setBanner; premium users get the whole native ad area hidden.
        boolean isPremium = MySharedPreferenceUtil.getSharedPreference("is_premium", false);
        if (isPremium) {
            binding.viewNativeRoot.setVisibility(View.GONE);
        } else {
            Integer[] priority = RemoteConfigUtil.getAdPriorityFromRemoteConfig("ad_priority_native");
            int admobNativeType = RemoteConfigUtil.getAdmobNativeAdType("admob_native_type");

            String admobNativeKey;
            // The Remote Config type picks the AdMob unit: 1 and 2 map to their keys, and any
            // other value returns early without touching the native container or loading an ad.
            switch (admobNativeType) {

                case 1:
                    admobNativeKey = "YOUR_ADMOB_NATIVE_UNIT_ID_1";
                    break;
                case 2:
                    admobNativeKey = "YOUR_ADMOB_NATIVE_UNIT_ID_2";
                    break;
                default:
                    return;

            }

            // The holder renders into viewNativeRoot and receives both network IDs plus the chosen
            // type; loadAD then tries networks in the priority order, and errors are only logged.
            TedNativeAdHolder tedNativeAdHolder = new TedNativeAdHolder(binding.viewNativeRoot, this,
                    getString(R.string.app_name),
                    "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID",
                    admobNativeKey,
                    admobNativeType);
            tedNativeAdHolder.loadAD(priority, new OnNativeAdListener() {
                @Override
                public void onLoaded(int adType) {

                }

                @Override
                public void onError(String errorMessage) {

                    Dlog.d("errorMessage: " + errorMessage);

                }

                @Override
                public void onAdClicked(int adType) {

                }
            });
        }


    }

    private void checkMuteEnable() {
        // Reads IS_MUTE with default true, the same key and default that
        // requestAccessibilityEnable uses, so a fresh install shows muting switched on.
        boolean isMute = SharedPreferenceUtil.getSharedPreference(MySharedPreferenceUtil.IS_MUTE, true);
        binding.switchNotification.setChecked(isMute);
    }

    private void setMuteAppRecyclerView() {
        binding.rcMuteApp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rcMuteApp.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Turns off the list's own nested scrolling so an enclosing scrolling parent handles the
        // scroll.
        binding.rcMuteApp.setNestedScrollingEnabled(false);
        mainMuteAppAdapter = new MainMuteAppAdapter(this);
        // Loads the stored package names before the adapter is attached, so the first layout
        // already has its rows.
        mainMuteAppAdapter.updateMuteAppList();
        binding.rcMuteApp.setAdapter(mainMuteAppAdapter);
        // Each row's item is a package name, passed straight to startApp.
        mainMuteAppAdapter.setOnItemClickListener((view, item, position) -> startApp(item));
    }


    private void setDefaultCameraApp() {
        // Null when no default camera app resolves; the whole default-app row is then hidden
        // instead of showing empty data.
        ApplicationInfo defaultCameraAppInfo = AppUtil.getDefaultCameraApp(this);


        if (defaultCameraAppInfo == null) {
            binding.includeAppDefault.viewRoot.setVisibility(View.GONE);
        } else {
            AppInfo appInfo = new AppInfo();
            appInfo.setName(defaultCameraAppInfo.loadLabel(getPackageManager()).toString());
            appInfo.setPackageName(defaultCameraAppInfo.packageName);
            binding.setDefaultAppInfo(appInfo);

            // The click captures the resolved package name, so the row launches that camera app.
            binding.includeAppDefault.viewRoot.setOnClickListener(view -> startApp(defaultCameraAppInfo.packageName));
        }


    }

    public void startApp(String packageName) {
        Dlog.d("");
        try {
            // getLaunchIntentForPackage returns null for a package with no launcher activity; any
            // exception from starting it, including that case, is caught and ignored, so the tap
            // does nothing.
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
        }
    }


    @Override
    public void requestAccessibilityEnable() {
        // check if accessibility enable
        if (isAccessibilityEnable()) {

            // Reached only when the app's service is already enabled: logs a one-time analytics
            // event and may open the notice screen.
            sendAccessibilityInfo();
            startPoliceActivity();

        } else {
            // show accessibility setting dialog
            boolean isMute = SharedPreferenceUtil.getSharedPreference(MySharedPreferenceUtil.IS_MUTE, true);
            // The dialog appears only while the stored mute setting is on; with it off, nothing is
            // shown.
            if (isMute) {
                String message = String.format(getResources().getString(R.string.request_accessibility_message), getResources().getString(R.string.app_name));
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.NoTitleDialog);
                alertBuilder.setMessage(message);
                // Both buttons start screens for a result, and onActivityResult calls this method
                // again on return, so the prompt comes back until the service is enabled or muting
                // is turned off.
                alertBuilder.setPositiveButton(getString(R.string.confirm), (dialogInterface, i) -> {
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivityForResult(intent, Constant.REQ_CODE_ACCESSIBILITY);
                });

                alertBuilder.setNegativeButton(getString(R.string.need_help), (dialogInterface, i) -> {
                    startFaqActivity(null);
                });
                // Dismissing the dialog without pressing a button unchecks the mute switch on
                // screen; the stored IS_MUTE value is not written here.
                alertBuilder.setOnCancelListener(dialogInterface -> {
                    binding.switchNotification.setChecked(false);

                });
                alertBuilder.show();
            }

        }
    }


    private void sendAccessibilityInfo() {
        // Defaults to true and is set to false right after logging, so AccessibilityEnable is sent
        // at most once while the stored preferences remain.
        boolean isFirst = MySharedPreferenceUtil.getSharedPreference(MySharedPreferenceUtil.IS_FIRST_ACCESSIBILITY_ENABLE, true);
        if (isFirst) {
            FirebaseAnalytics.getInstance(this).logEvent("AccessibilityEnable", null);
            MySharedPreferenceUtil.putSharedPreference(MySharedPreferenceUtil.IS_FIRST_ACCESSIBILITY_ENABLE, false);

        }
    }

    private void startPoliceActivity() {
        // Only for a Korean-language setting, and only while NEED_SHOW_POLICE is true; this method
        // does not clear that flag itself.
        if (BaseUtil.isKoreanLanguage()) {
            boolean needShowPolice = MySharedPreferenceUtil.getSharedPreference(MySharedPreferenceUtil.NEED_SHOW_POLICE, true);
            if (needShowPolice) {
                startActivity(new Intent(this, PoliceNoticeActivity.class));
            }
        }
    }

    private boolean isAccessibilityEnable() {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        // Only services registered with generic feedback are listed; the result is true if any of
        // them belongs to this app's package, and an empty list gives false.
        List<AccessibilityServiceInfo> accessibilityServiceInfo = accessibilityManager.getEnabledAccessibilityServiceList
                (AccessibilityServiceInfo.FEEDBACK_GENERIC);
        for (AccessibilityServiceInfo accessibilityInfo : accessibilityServiceInfo) {
            Dlog.d(accessibilityInfo.getId());
            if (accessibilityInfo.getResolveInfo().serviceInfo.packageName.equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Started for a result with REQ_CODE_NEED_HELP, so returning from the FAQ re-runs the
     * accessibility prompt; the View argument is unused, which is why the dialog can pass null.
     */
    public void startFaqActivity(View view) {
        Intent intent = new Intent(this, FaqActivity.class);
        startActivityForResult(intent, Constant.REQ_CODE_NEED_HELP);
    }

    @Override
    public void startCustomerCenter(View view) {
        ServiceCenterUtil.startCustomerCenter(view, this);
    }

    @Override
    public void showOpenSourceLicense(View view) {
        HomepageUtil.loadUrl(this, Constant.OPEN_SOURCE_LICENSE_URL);
    }

    @Override
    public void startReviewAppstore(View view) {
        AppUtil.openPlayStore(this, getPackageName());
    }

    @Override
    public void startSendEmail(View view) {
        ServiceCenterUtil.sendEmail(this);
    }

    @Override
    public void startUpgradePremium(View view) {
        Dlog.d("");
        // Request code 3001 is matched in onActivityResult, where RESULT_OK hides the premium
        // card.
        startActivityForResult(new Intent(this, PurchaseActivity.class), 3001);
    }


    @Override
    public void showRewardAdDialog(View view) {
        // The review flag gives the dialog one of two shapes: before a review, the message gets a
        // second paragraph and a Write review button; after one, only View ad and Cancel remain.
        boolean isReview = MySharedPreferenceUtil.getSharedPreference("review", false);
        // reward_count is a Remote Config long narrowed to int; for example, 5 appears in both
        // messages and is the amount writeReviewReward adds.
        int rewardCount = (int) FirebaseRemoteConfig.getInstance().getLong("reward_count");

        StringBuffer stringBuffer = new StringBuffer();
        String rewardDialogMessage = String.format(getResources().getString(R.string.reward_dialog_message), rewardCount);
        stringBuffer.append(rewardDialogMessage);

        if (!isReview) {
            stringBuffer.append("\n\n");

            String reviewDialogMessage = String.format(getResources().getString(R.string.write_review_reward), rewardCount);
            stringBuffer.append(reviewDialogMessage);
        }

        if (!isReview) {
            CustomDialog.show(this,
                    false,
                    null,
                    stringBuffer.toString(),
                    getString(R.string.view_ad),
                    (dialogInterface, i) -> {
                        startRewardAd();
                    },
                    getString(R.string.write_review),
                    (dialogInterface, i) -> {
                        writeReviewReward(rewardCount);
                    },
                    getString(R.string.cancel),
                    null);
        } else {

            CustomDialog.show(this,
                    false,
                    null,
                    stringBuffer.toString(),
                    getString(R.string.view_ad),
                    (dialogInterface, i) -> {
                        startRewardAd();

                    },
                    getString(R.string.cancel),
                    null);


        }
    }

    private void writeReviewReward(int rewardCount) {
        // The flag is stored before the store opens and before the count update, so the review
        // offer disappears even if the update below fails.
        MySharedPreferenceUtil.putSharedPreference("review", true);
        AppUtil.openPlayStore(this, getPackageName());

        // getUser(true) fetches the user after the store is opened; errors are only logged, and no
        // new count is written.
        disposableIncreaseCount = CustomApplication.appInstance
                .getUser(true)
                .compose(RxUtil.applySchedulers())
                .subscribe(user -> {
                    int freeUsageCount = user.getFreeUsageCount();
                    Dlog.d("rewardItem.getAmount()" + rewardCount);
                    Dlog.d("freeUsageCount: " + freeUsageCount);


                    // Example: a fetched count of 3 and a rewardCount of 5 give 8, which is passed
                    // with the user's advertising ID as the new count.
                    int resultCount = freeUsageCount + rewardCount;
                    FirebaseDatabaseUtil.incrementFreeUsageCount(user.getAdvertiseId(), resultCount);

                }, throwable -> Dlog.e(throwable.getMessage()));
    }

    private void startRewardAd() {
        Intent intent = new Intent(this, RewardActivity.class);
        startActivity(intent);
    }

    @Override
    public void startAppListActivity() {
        Intent intent = new Intent(this, AppListActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {

            // purchase screen result
            case 3001:
                if (resultCode == RESULT_OK) {
                    showPremiumView(false);
                }
                break;

            // in-app billing result
            case IabUtil.REQUEST_CODE_PURCHASE: {
                // The billing helper is obtained asynchronously and must receive the raw request
                // code, result code and data to finish the purchase flow.
                IabUtil.getInstance().getIabHelper(this)
                        .compose(RxUtil.applySchedulers())
                        .subscribe(iabHelper -> iabHelper.handleActivityResult(requestCode, resultCode, data),
                                throwable -> Dlog.e(throwable.getMessage()));
            }
            break;

            // returned from accessibility settings or FAQ
            case Constant.REQ_CODE_ACCESSIBILITY:
            // Result codes are ignored here; the accessibility state is checked directly, which is
            // how a service enabled in settings is detected after the user returns.
            case Constant.REQ_CODE_NEED_HELP: {
                requestAccessibilityEnable();
            }
            break;

            default:
                // Request codes not matched above are passed to the base class unchanged.
                super.onActivityResult(requestCode, resultCode, data);

        }

    }


    /**
     * Receives selections from the Otto bus, adds those package names to the stored mute list,
     * then reloads the adapter from storage so the rows match what was saved.
     */
    @Subscribe
    public void onSelectAppEvent(SelectApp selectApp) {
        MySharedPreferenceUtil.addMuteAppPackageName(selectApp.getSelectedMutePackageNames());
        mainMuteAppAdapter.updateMuteAppList();

    }


    @Override
    protected void onDestroy() {
        // Destroyed only when the banner listener stored one.
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }

        // Disposing stops pending callbacks from touching the binding after the activity is gone.
        disposableGetUser.dispose();
        disposableAdvertiseId.dispose();
        disposableIncreaseCount.dispose();


        // Releases the shared billing helper before the base class tears down the activity.
        IabUtil.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Premium users leave normally. For others, the exit dialog's AdMob unit is chosen as in
        // setNativeAd; any type other than 1 or 2 returns without calling super, so that back
        // press neither shows a dialog nor closes the screen.
        boolean isPremium = MySharedPreferenceUtil.getSharedPreference("is_premium", false);
        if (isPremium) {
            super.onBackPressed();
        } else {
            Integer[] priority = RemoteConfigUtil.getAdPriorityFromRemoteConfig("ad_priority_back_press");

            int admobNativeType = RemoteConfigUtil.getAdmobNativeAdType(
                    "admob_backpress_type");

            String admobNativeKey;
            switch (admobNativeType) {

                case 1:
                    admobNativeKey = "YOUR_ADMOB_BACKPRESS_UNIT_ID_1";
                    break;
                case 2:
                    admobNativeKey = "YOUR_ADMOB_BACKPRESS_UNIT_ID_2";
                    break;
                default:
                    return;

            }
            TedBackPressDialog.startDialog(this, getString(R.string.app_name),
                    "YOUR_FACEBOOK_BACKPRESS_PLACEMENT_ID",
                    admobNativeKey,
                    priority,
                    admobNativeType,
                    true,
                    new OnBackPressListener() {
                        @Override
                        public void onLoaded(int adType) {

                        }

                        @Override
                        public void onError(String errorMessage) {

                            Dlog.d("errorMessage: " + errorMessage);
                        }

                        @Override
                        public void onAdClicked(int adType) {

                        }

                        @Override
                        public void onReviewClick() {

                        }

                        @Override
                        public void onFinish() {
                            // Confirming exit finishes every activity tracked by
                            // CustomActivityManager, not just this one.
                            CustomActivityManager.getInstance().finishAllActivity();
                        }
                    });
        }
    }


}

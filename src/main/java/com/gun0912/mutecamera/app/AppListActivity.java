/*
 * Screen that lists installed third-party apps so the user can pick several to mute. The list is
 * built on a background thread, minus system apps, apps already chosen and the default camera app;
 * it is then sorted by label and handed to the adapter. Loading progress is shown only once the
 * interstitial ad has finished, or at once for premium users. Done asks for confirmation, then
 * posts the selected package names as a SelectApp bus event and closes.
 */
package com.gun0912.mutecamera.app;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.gun0912.library.base.MvpBindActivity;
import com.gun0912.library.custom.adapter.BaseRecyclerViewAdapter;
import com.gun0912.library.util.AppUtil;
import com.gun0912.library.util.BusProvider;
import com.gun0912.library.util.CustomDialog;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.RemoteConfigUtil;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.databinding.AppListActivityBinding;
import com.gun0912.mutecamera.event.SelectApp;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;

import gun0912.tedadhelper.front.OnFrontAdListener;
import gun0912.tedadhelper.front.TedAdFront;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListActivity extends MvpBindActivity<AppListActivityBinding, AppListContract.Presenter> implements AppListContract.View {

    /**
     * Created in setRecyclerView; it holds both the rows and the user's selection.
     */
    AppListAdapter appListAdapter;
    /**
     * Package names left out of the list; it is read by the background task, so it must be filled
     * before setAppList runs.
     */
    ArrayList<String> exceptAppPackageNameList;

    @Override
    protected AppListContract.Presenter getPresenter() {
        return new AppListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_list_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setActivity(this);
        // For premium users this sets isFinishAd synchronously, before any progress arrives.
        showFrontAD();

        // The adapter must exist before setAppList and setTitle use it, and the exclusion list
        // must exist before the task filters against it.
        setRecyclerView();
        setExceptAppList();
        setAppList();


        setTitle();
    }

    /**
     * interstitial ad가 나와야 progressbar시작되게 플래그 설정
     */
    boolean isFinishAd;

    /**
     * Kept only so that onDestroy can release the Facebook interstitial.
     */
    InterstitialAd facebookFrontAD;

    private void showFrontAD() {
        boolean isPremium = MySharedPreferenceUtil.getSharedPreference("is_premium", false);
        if (isPremium) {
            isFinishAd = true;
        } else {
            // The ad network order comes from the remote config key "ad_priority_splash".
            Integer[] adPriority = RemoteConfigUtil.getAdPriorityFromRemoteConfig("ad_priority_splash");

            TedAdFront.showFrontAD(this, "249324485564089_249325475563990", "ca-app-pub-8564644296252992/8804736464", adPriority, new OnFrontAdListener() {
                @Override
                public void onLoaded(int type) {

                }

                @Override
                public void onFacebookAdCreated(InterstitialAd frontAD) {
                    facebookFrontAD = frontAD;
                }

                @Override
                public void onAdClicked(int type) {

                }

                @Override
                public void onDismissed(int type) {
                    // Dismissal and errors both open the gate for the progress dialog; updates
                    // that arrive earlier are dropped by showProgress.
                    isFinishAd = true;
                }

                @Override
                public void onError(String message) {
                    isFinishAd = true;
                }
            });
        }


    }

    /**
     * 이미 선택된 목록과 default카메라 에플케이션은 목록에서 제외
     */
    private void setExceptAppList() {
        // This is a new list, so adding the camera app below does not change the list returned by
        // MySharedPreferenceUtil.
        exceptAppPackageNameList = new ArrayList<>(MySharedPreferenceUtil.getMuteAppPackageNames());

        ApplicationInfo defaultCameraApp = AppUtil.getDefaultCameraApp(this);
        // getDefaultCameraApp may return null, and then nothing extra is excluded.
        if (defaultCameraApp != null) {
            exceptAppPackageNameList.add(defaultCameraApp.packageName);
        }
    }

    private void setAppList() {

        final PackageManager pm = getPackageManager();

        AsyncTask<Void, Integer, List<AppInfo>> asyncTask = new AsyncTask<Void, Integer, List<AppInfo>>() {

            @Override
            protected List<AppInfo> doInBackground(Void... voids) {
                Dlog.d("");
                List<ApplicationInfo> installedAppList = AppUtil.getInstalledAppList(AppListActivity.this);

                int total = installedAppList.size();
                int count = 0;

                List<AppInfo> appInfoList = new ArrayList<>(total);

                Dlog.d("start");
                for (ApplicationInfo packageInfo : installedAppList) {

                    AppInfo appInfo = new AppInfo();

                    count++;
                    // Progress is published for every installed app, including skipped ones, so
                    // count reaches total exactly. For example, total 120 and count 30 gives 25%.
                    publishProgress(total, count);
                    int flags = packageInfo.flags;

                    // Both preinstalled system apps and updated system apps are skipped.
                    if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0 || (flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        continue;
                    }

                    if (exceptAppPackageNameList != null && exceptAppPackageNameList.contains(packageInfo.packageName)) {
                        continue;
                    }
                    appInfo.setName(packageInfo.loadLabel(pm).toString());
                    appInfo.setPackageName(packageInfo.packageName);


                    appInfoList.add(appInfo);
                }
                Dlog.d("finish");
                return appInfoList;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                int total = values[0];
                int count = values[1];

                showProgress(total, count);
            }

            @Override
            protected void onPostExecute(List<AppInfo> appInfoList) {

                Comparator<AppInfo> myComparator = new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo app1, AppInfo app2) {

                        // String.compareTo is case-sensitive, so "Zoom" sorts before "alarm".
                        return app1.getName().compareTo(app2.getName());

                    }
                };

                Collections.sort(appInfoList, myComparator);
                updateAppList(appInfoList);
            }
        };

        // The thread pool executor lets this task run beside other AsyncTasks instead of queuing
        // on the default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void updateAppList(List<AppInfo> appInfoList) {
        appListAdapter.updateItems(appInfoList);
        // The progress dialog is closed once the list is in place, even if it was never shown.
        progressOFF();
    }

    @Override
    public void showProgress(int total, int count) {
        if (isFinishAd) {
            // Integer division truncates; count 1 of 3 gives 33. total is never zero here, because
            // progress is only published inside the loop.
            int percentage = (count * 100) / total;
            String loadingMessage = String.format(getResources().getString(R.string.app_list_progress), total, count, percentage);
            progressON(loadingMessage);
        }


    }

    private void setRecyclerView() {

        binding.rcAppList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rcAppList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        appListAdapter = new AppListAdapter(this);

        binding.rcAppList.setAdapter(appListAdapter);

        appListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<AppInfo>() {
            @Override
            public void onItemClick(View view, AppInfo item, int position) {
                // The title is refreshed after each toggle so that the selected count stays
                // current.
                appListAdapter.toggleSelection(position);
                setTitle();
            }

        });
    }

    protected void setTitle() {
        String title = getString(R.string.app_list_selected_count, appListAdapter.getSelectedItemCount());
        setTitle(title);
    }


    public void onDoneClicked() {
        // With no selection, only a toast is shown and the screen stays open.
        if ((appListAdapter.getSelectedItemCount() == 0)) {
            toast(getString(R.string.have_to_select));
        } else {
            // The dialog body lists one "- Name" line per selected app, joined by newlines.
            StringBuffer appList = new StringBuffer();
            for (AppInfo selectedItem : appListAdapter.getSelectedItems()) {
                if (appList.length() != 0) {
                    appList.append("\n");
                }
                appList.append("- ").append(selectedItem.getName());
            }

            // Only the positive button acts; cancel has a null listener and just closes the
            // dialog.
            CustomDialog.show(this, true, getString(R.string.selected_app), appList, getString(R.string.done), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    ArrayList<String> packageNames = getSelectedAppPackageNames();
                    // The selected package names leave this screen only through this bus event,
                    // just before finish().
                    BusProvider.getInstance().post(new SelectApp(packageNames));
                    finish();
                }
            }, getString(R.string.cancel), null);


        }
    }

    private ArrayList<String> getSelectedAppPackageNames() {
        // Package names follow the order of the adapter's getSelectedItems().
        ArrayList<String> packageNames = new ArrayList<>();

        for (AppInfo appInfo : appListAdapter.getSelectedItems()) {
            packageNames.add(appInfo.getPackageName());
        }

        return packageNames;

    }


    @Override
    protected void onDestroy() {
        // The field is set only when a Facebook interstitial was created, hence the null check.
        if (facebookFrontAD != null) {
            facebookFrontAD.destroy();
        }

        super.onDestroy();
    }
}

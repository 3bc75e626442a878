/*
 * Declares the MVP pair for the main screen: the View exposes actions such as opening other
 * screens, prompting for accessibility and toggling the premium card, and the Presenter receives
 * the add button and switch changes. Methods taking android.view.View match click-handler
 * signatures for layout binding.
 */
package com.gun0912.mutecamera.main;

import com.gun0912.library.base.mvp.BaseMvpContract;

public interface MainContract {

    interface View extends BaseMvpContract.View {
        void startAppListActivity();

        void requestAccessibilityEnable();

        void startCustomerCenter(android.view.View view);

        void startReviewAppstore(android.view.View view);

        void startSendEmail(android.view.View view);

        void showOpenSourceLicense(android.view.View view);

        void startUpgradePremium(android.view.View view);


        void showPremiumView(boolean showPremium);
        void showRewardAdDialog(android.view.View view);
    }

    interface Presenter extends BaseMvpContract.Presenter<View> {

        void onAddClicked();

        void onMuteSwitchClicked(boolean isChecked);
        void onMuteToastSwitchClicked(boolean isChecked);

    }
}

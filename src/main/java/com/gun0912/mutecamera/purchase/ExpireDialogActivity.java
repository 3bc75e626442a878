/*
 * Shows a dialog that cannot be cancelled, offering an upgrade, a rewarded ad, or cancel, while
 * checking in the background whether a premium SKU is already owned. A confirmed purchase,
 * RESULT_OK from PurchaseActivity under request code 3001, and the cancel button all go through
 * finishDialog. finishDialog dismisses the dialog, sets is_cancel_from_dialog in shared
 * preferences and finishes. The purchase-check subscription is disposed in onDestroy.
 */
package com.gun0912.mutecamera.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.gun0912.library.base.DialogActivity;
import com.gun0912.library.util.Dlog;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.billing.IabUtil;
import com.gun0912.mutecamera.reward.RewardActivity;
import com.gun0912.mutecamera.util.Constant;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;
import com.gun0912.mutecamera.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class ExpireDialogActivity extends DialogActivity {


	AlertDialog alertDialog;
	/**
	 * Starts as an empty disposable, so dispose() in onDestroy never meets null.
	 */
	Disposable isPurchasedDisposable = Disposables.empty();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check starts before the dialog is built; finishDialog copes with alertDialog being
		// null or hidden if the result comes first.
		checkIabPurchase();
		showAlertDialog();
	}

	private void checkIabPurchase() {
		isPurchasedDisposable = IabUtil.getInstance()
			.isPurchased(this, Constant.SKU_PREMIUM_LIST)
			.compose(RxUtil.applySchedulers())
			.subscribe(
				isPurchase -> {
					// A false result leaves the dialog up for the user to choose.
					if (isPurchase) {
						onPurchaseSuccess();
					}
				},
				throwable -> {
					Crashlytics.log("ExpireDialogActivity checkIabPurchase() exception: " + throwable.getMessage());
					Dlog.e(throwable.getMessage());
				}
			);
	}

	private void onPurchaseSuccess() {
		Dlog.d("Purchase is premium upgrade. Congratulating user.");
		finishDialog();

	}

	private void finishDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		MySharedPreferenceUtil.putSharedPreference("is_cancel_from_dialog", true);
		this.finish();
	}

	private void showAlertDialog() {

		// reward_count from Remote Config is formatted into the reward message shown between the
		// prefix and default texts.
		long reward_count = (int) FirebaseRemoteConfig.getInstance().getLong("reward_count");
		String rewardDialogMessage = String.format(getResources().getString(R.string.reward_dialog_message), reward_count);

		StringBuffer sb = new StringBuffer();
		sb.append(getString(R.string.payment_dialog_prefix_message));
		sb.append("\n\n");
		sb.append(rewardDialogMessage);
		sb.append("\n");
		sb.append(getString(R.string.payment_dialog_default_message));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(sb.toString());
		builder.setCancelable(false);
		// Builder listeners for these two buttons are null and real ones are attached to the
		// buttons after show, so tapping them does not auto-dismiss the dialog.
		builder.setPositiveButton(getString(R.string.upgrade), null);
		builder.setNegativeButton(getString(R.string.view_ad), null);
		// Only the cancel button goes through the builder, so it dismisses and then calls
		// finishDialog.
		builder.setNeutralButton(getString(R.string.cancel), (dialogInterface, i) -> {
			finishDialog();
		});

		alertDialog = builder.create();
		// The dialog is shown only while the activity is alive.
		if (!isDestroyed() && !isFinishing()) {
			alertDialog.show();
		}

		// Buttons are looked up after create and show, when the dialog has built them.
		Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		positiveButton.setOnClickListener(view -> {
			onPremiumClick();
		});

		Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		negativeButton.setOnClickListener(view -> {
			onViewAdClick();
		});

	}

	private void onViewAdClick() {
		// Started without a result request, so the dialog stays open underneath.
		Intent intent = new Intent(this, RewardActivity.class);
		startActivity(intent);
	}

	private void onPremiumClick() {
		Intent intent = new Intent(this, PurchaseActivity.class);
		// 3001 must match the case in onActivityResult for a successful purchase to close this
		// dialog.
		startActivityForResult(intent, 3001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 3001:
				if (resultCode == RESULT_OK) {
					finishDialog();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onDestroy() {
		isPurchasedDisposable.dispose();
		super.onDestroy();
	}

}

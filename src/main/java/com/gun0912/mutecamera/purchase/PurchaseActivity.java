/*
 * Lists the premium SKUs from in-app billing and buys the one the user taps. onCreate sets up the
 * adapter, then loads the SKU details, sorts them and hides the loading view; a load failure
 * closes the screen. A tap starts IabUtil.purchase, and the billing flow's result arriving under
 * IabUtil.REQUEST_CODE_PURCHASE is forwarded to the IabHelper. When the purchase emits, it is
 * logged to Answers and Firebase, is_premium is stored, RESULT_OK is set and the screen finishes.
 * Subscriptions and IabUtil are released in onDestroy.
 */
package com.gun0912.mutecamera.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gun0912.library.base.MvpBindActivity;
import com.gun0912.library.billing.util.IabHelper;
import com.gun0912.library.billing.util.Inventory;
import com.gun0912.library.billing.util.Purchase;
import com.gun0912.library.billing.util.SkuDetails;
import com.gun0912.library.util.Dlog;
import com.gun0912.mutecamera.CustomApplication;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.billing.IabUtil;
import com.gun0912.mutecamera.databinding.PurchaseActivityBinding;
import com.gun0912.mutecamera.util.Constant;
import com.gun0912.mutecamera.util.MySharedPreferenceUtil;
import com.gun0912.mutecamera.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Currency;

public class PurchaseActivity extends MvpBindActivity<PurchaseActivityBinding, PurchaseContract.Presenter>
	implements PurchaseContract.View {


	PurchaseAdapter purchaseAdapter;
	/**
	 * Both start empty, so onDestroy can dispose them even if no purchase or logging subscription
	 * was made.
	 */
	Disposable disposablePurchase = Disposables.empty();
	Disposable disposableGetUser = Disposables.empty();

	@Override
	protected PurchaseContract.Presenter getPresenter() {
		return new PurchasePresenter();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.purchase_activity;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.upgrade);

		setRecyclerView();
		getInventory();
	}

	private void setRecyclerView() {
		binding.rcPurchase.setNestedScrollingEnabled(false);
		binding.rcPurchase.setLayoutManager(
			new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		);
		binding.rcPurchase.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

		purchaseAdapter = new PurchaseAdapter(this);
		binding.rcPurchase.setAdapter(purchaseAdapter);
		// The item is the SkuDetails of the tapped row, and its SKU is what gets bought.
		purchaseAdapter.setOnItemClickListener((view, item, position) -> {
			startPremiumUpgrade(item);
		});

	}


	private void startPremiumUpgrade(SkuDetails item) {
		disposablePurchase = IabUtil.getInstance()
			.purchase(this, item.getSku())
			.compose(RxUtil.applySchedulers())
			.subscribe(
				purchase -> {
					// Logging runs before the result is set; its exceptions are caught inside, so
					// RESULT_OK is still reached.
					logPurchaseEvent(item, purchase);

					// A caller such as ExpireDialogActivity, using request 3001, reacts to
					// RESULT_OK by closing.
					MySharedPreferenceUtil.putSharedPreference("is_premium", true);
					setResult(RESULT_OK);
					finish();
				},
				throwable -> {
					// Only this exception type is inspected for an IabResult; any other throwable
					// is only logged below.
					if (throwable instanceof IabHelper.IabAsyncInProgressException) {

						IabHelper.IabAsyncInProgressException iabAsyncInProgressException = (IabHelper.IabAsyncInProgressException) throwable;

						if (iabAsyncInProgressException.getIabResult() != null) {
							// An item already owned is told to the user; every other error only gets logged.
							if (IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED == iabAsyncInProgressException.getIabResult().getResponse()) {
								toast(getString(R.string.purchase_already_own));
							}
						}
					}
					Dlog.e(throwable.getMessage());
				}
			);
	}

	private void logPurchaseEvent(SkuDetails item, Purchase purchase) {
		// Micros are divided by 1,000,000.0, so 1990000 micros becomes 1.99. An unknown currency
		// code makes Currency.getInstance throw, and that exception is swallowed here like any
		// other.
		try {
			// Crashlytics
			double price = item.getPriceAmountMicros() / 1000000.0;
			String currencyCode = item.getPriceCurrencyCode();
			Answers.getInstance().logPurchase(
				new PurchaseEvent()
					.putItemPrice(BigDecimal.valueOf(price))
					.putCurrency(Currency.getInstance(currencyCode))
					.putItemName(item.getTitle())
					.putItemType(item.getType())
					.putItemId(item.getSku())
					.putSuccess(true)
			);

			//Firebase
			disposableGetUser = CustomApplication.getInstance().getUser(true)
				.compose(RxUtil.applySchedulers())
				.subscribe(
					(user) -> {
						// Runs only after getUser(true) emits a user, whose advertising id is sent
						// as user_id.
						FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
						Bundle bundle = new Bundle();
						bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
						bundle.putDouble(FirebaseAnalytics.Param.PRICE, price);
						bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getTitle());
						bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, purchase.getOrderId());
						// VALUE carries the raw purchase JSON, not a number.
						bundle.putString(FirebaseAnalytics.Param.VALUE, purchase.getOriginalJson());
						bundle.putString("user_id", user.getAdvertiseId());
						firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle);
					},
					throwable -> Dlog.e(throwable.getMessage()));
		} catch (Exception e) {

		}


	}

	@Override
	public void finish() {
		super.finish();
	}

	private void getInventory() {
		Dlog.d("");
		IabUtil.getInstance().queryInventory(this, Constant.SKU_PREMIUM_LIST)
			.map(Inventory::getAllSkuDetails)
			.compose(RxUtil.applySchedulers())
			.subscribe(
				skuDetails -> {
					// Ordering comes from SkuDetails' own compareTo.
					Collections.sort(skuDetails);
					purchaseAdapter.updateItems(skuDetails);
					binding.lavLoading.setVisibility(View.GONE);
				},
				throwable -> {
					Dlog.e(throwable.getMessage());
					// Closing without setResult leaves the caller with RESULT_CANCELED.
					finish();
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case IabUtil.REQUEST_CODE_PURCHASE:

				// The helper is obtained asynchronously; handleActivityResult hands the billing
				// result to the pending purchase flow.
				IabUtil.getInstance().getIabHelper(PurchaseActivity.this)
					.compose(RxUtil.applySchedulers())
					.subscribe(
						iabHelper -> {
							iabHelper.handleActivityResult(requestCode, resultCode, data);
						},
						throwable -> Dlog.e(throwable.getMessage())
					);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		disposablePurchase.dispose();
		disposableGetUser.dispose();
		// The shared IabUtil is torn down together with this screen.
		IabUtil.getInstance().destroy();
		super.onDestroy();
	}

}

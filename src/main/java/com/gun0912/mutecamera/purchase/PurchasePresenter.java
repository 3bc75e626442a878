/*
 * Purchase presenter adding nothing beyond BaseMvpPresenter.
 */
package com.gun0912.mutecamera.purchase;

import com.gun0912.library.base.mvp.BaseMvpPresenter;

public class PurchasePresenter extends BaseMvpPresenter<PurchaseContract.View>
	implements PurchaseContract.Presenter {
}

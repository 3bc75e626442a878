/*
 * Declares the empty MVP view and presenter types for the purchase screen.
 */
package com.gun0912.mutecamera.purchase;

import com.gun0912.library.base.mvp.BaseMvpContract;

public interface PurchaseContract {

	interface View extends BaseMvpContract.View {
	}


	interface Presenter extends BaseMvpContract.Presenter<View> {

	}

}

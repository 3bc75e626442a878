/*
 * Inflates the activity's layout through data binding and keeps the binding for subclasses. It
 * registers with the shared tracking helpers at the same lifecycle points as DialogActivity.
 */
package com.gun0912.library.base.bind;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.gun0912.library.base.DialogActivity;
import com.gun0912.library.util.BaseUtil;

/**
 * Activity whose content is its bound layout; it is tracked like every base activity.
 */
public abstract class BindActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B binding;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogActivity.track(this);
        // binding is null until this line, so subclasses must call super.onCreate before they use
        // it.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogActivity.setCurrent(this);
    }

    @Override
    protected void onDestroy() {
        DialogActivity.untrack(this);
        super.onDestroy();
    }

    public void toast(String message) {
        BaseUtil.toast(this, message);
    }
}

/*
 * Shared base for the hand-written bindings. It marks the root as bound, and it leaves the binding
 * machinery idle, so values reach the views only through each subclass's setters.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base of the app's bindings (the binding compiler does not run in this build): values are applied
 * when they are set, so nothing is ever pending, and no variable is bound unless a binding maps it.
 */
abstract class BaseBinding extends ViewDataBinding {

    /** The layout's "layout/<name>_0" tag is cleared once bound, as generated bindings do. */
    BaseBinding(DataBindingComponent component, View root) {
        // Zero local fields are observed, in line with onFieldChange never reacting.
        super(component, root, 0);
        root.setTag(null);
        // Stores this binding on the root, so later lookups for the root find it.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Subclasses override this for the variables they map; anything else is reported as
        // unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Because nothing is pending, executePendingBindings has no work to do.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

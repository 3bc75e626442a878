// Stand-in for the data binding runtime's base class (the binding compiler does not run in this
// build): a binding holds its root view; its generated-style subclasses apply values at once.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Values are applied when they are set, so nothing is ever pending. */
    public void executePendingBindings() {
    }
}

// Stand-in for the data binding runtime's base class (the binding compiler does not run in this
// build): a binding holds its root view; its generated-style subclasses apply values at once.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    /** The layout's "layout/<name>_0" tag is cleared once bound, as generated bindings do. */
    protected ViewDataBinding(View root) {
        this.root = root;
        root.setTag(null);
    }

    public View getRoot() {
        return root;
    }

    /** Values are applied when they are set, so nothing is ever pending. */
    public void executePendingBindings() {
    }
}

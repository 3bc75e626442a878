// Stand-in for the data binding runtime's entry point: it finds a layout by its root's
// "layout/<name>_0" tag and binds it through the project's DataBinderMapper.
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapper();

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent component) {
        Object tag = root.getTag();
        int layoutId = MAPPER.getLayoutId(tag instanceof String ? (String) tag : null);
        return (T) MAPPER.getDataBinder(component, root, layoutId);
    }
}

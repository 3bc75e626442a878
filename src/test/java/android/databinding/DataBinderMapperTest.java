/*
 * Checks the generated data binding mapper against the app's resources. Every layout with a
 * binding class must map from its tag to its layout id and inflate to that binding, and every BR
 * id must map back to its field name. Unknown and null inputs must give 0 or null.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.faq.FaqActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DataBinderMapperTest extends Host {
    private final DataBinderMapper mapper = new DataBinderMapper();

    @Test
    public void everyLayoutTagMapsToItsLayoutAndBinding() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(FaqActivity.class).setup().get());
        for (java.lang.reflect.Field field : R.layout.class.getFields()) {
            String name = field.getName();
            // Turns the layout name into its binding class name by capitalising each
            // underscore-separated part, so layout_main_info becomes LayoutMainInfoBinding in the
            // databinding package.
            String bindingName = "com.gun0912.mutecamera.databinding." + java.util.Arrays.stream(name.split("_"))
                    .map(part -> Character.toUpperCase(part.charAt(0)) + part.substring(1)).reduce("", String::concat) + "Binding";
            // A layout counts as bound only if that class file is on the classpath; layouts
            // without one must map to 0.
            boolean bound = getClass().getClassLoader().getResource(bindingName.replace('.', '/') + ".class") != null;
            int layoutId = field.getInt(null);
            assertEquals(name, bound ? layoutId : 0, mapper.getLayoutId("layout/" + name + "_0"));
            if (bound) {
                View view = inflater.inflate(layoutId, null);
                ViewDataBinding binding = DataBindingUtil.bind(view);
                assertEquals(name, bindingName, binding.getClass().getName());
                assertTrue(name, binding.getRoot() == view);
                // Binding the same view again must return the existing instance, not a new one.
                assertTrue(name, DataBindingUtil.bind(view) == binding);
            }
        }
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertNull(mapper.getDataBinder(null, new View(inflater.getContext()), 0));
    }

    @Test
    public void brIdsMapBackToTheirNames() throws Exception {
        for (java.lang.reflect.Field field : BR.class.getFields()) {
            assertEquals(field.getName(), mapper.convertBrIdToString(field.getInt(null)));
        }
        assertNull(mapper.convertBrIdToString(-1));
        assertNull(mapper.convertBrIdToString(7));
    }
}

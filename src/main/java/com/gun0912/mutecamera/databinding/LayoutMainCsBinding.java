/*
 * Binding for layout_main_cs, the support section of the main screen. The FAQ, customer-centre and
 * email views send their taps, with the tapped view, to the MainActivity passed through
 * setActivity or setVariable. viewAskEmail is exposed so the caller can use it directly.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.main.MainActivity;

/**
 * Binding of layout_main_cs: FAQ, customer centre and email reach the activity.
 */
public class LayoutMainCsBinding extends BaseBinding {
    /**
     * Exposed so code outside this binding can reach the email row directly.
     */
    public final View viewAskEmail;
    /**
     * Set by ActivityMainBinding.setActivity; while null, all three taps are ignored.
     */
    private MainActivity activity;

    LayoutMainCsBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewAskEmail = root.findViewById(R.id.view_ask_email);
        // The FAQ and customer-centre views are not kept as fields; only their listeners are
        // attached.
        root.findViewById(R.id.tv_faq).setOnClickListener(v -> {
            if (activity != null) {
                activity.startFaqActivity(v);
            }
        });
        root.findViewById(R.id.tv_customer_center).setOnClickListener(v -> {
            if (activity != null) {
                activity.startCustomerCenter(v);
            }
        });
        viewAskEmail.setOnClickListener(v -> {
            if (activity != null) {
                activity.startSendEmail(v);
            }
        });
    }

    public static LayoutMainCsBinding bind(View view, DataBindingComponent component) {
        return new LayoutMainCsBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the activity variable is mapped; other ids return false.
        if (variableId == BR.activity) {
            setActivity((MainActivity) variable);
            return true;
        }
        return false;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }
}

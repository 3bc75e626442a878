/*
 * Binding for faq_activity. It exposes the FAQ list and sends taps on the customer-centre and
 * guide buttons to the activity given through setVariable or setActivity. Taps before an activity
 * is set are ignored.
 */
package com.gun0912.mutecamera.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gun0912.mutecamera.BR;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.faq.FaqActivity;

/**
 * Binding of faq_activity: the questions, and the customer centre and guide buttons.
 */
public class FaqActivityBinding extends BaseBinding {
    public final RecyclerView rcFaq;
    /**
     * Read by the listeners when a button is tapped; null leaves the tap ignored.
     */
    private FaqActivity activity;

    FaqActivityBinding(DataBindingComponent component, View root) {
        super(component, root);
        rcFaq = root.findViewById(R.id.rc_faq);
        // The tapped view is passed on to the activity's handler, as an XML onClick method would
        // receive it.
        root.findViewById(R.id.btn_customer_center).setOnClickListener(v -> {
            if (activity != null) {
                activity.startCustomerCenter(v);
            }
        });
        root.findViewById(R.id.btn_guide).setOnClickListener(v -> {
            if (activity != null) {
                activity.startGuideActivity(v);
            }
        });
    }

    public static FaqActivityBinding bind(View view, DataBindingComponent component) {
        return new FaqActivityBinding(component, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the activity variable is mapped; other ids return false.
        if (variableId == BR.activity) {
            setActivity((FaqActivity) variable);
            return true;
        }
        return false;
    }

    public void setActivity(FaqActivity activity) {
        this.activity = activity;
    }
}

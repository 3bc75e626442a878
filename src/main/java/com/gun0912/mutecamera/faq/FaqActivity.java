/*
 * Shows a screen of expandable question-and-answer rows built from a string-array resource, plus
 * buttons for customer support and the setting guide. onCreate binds the activity to the layout
 * and then builds the list through setRecyclerView, which turns each array entry into one
 * FaqQuestion holding a single FaqAnswer. The adapter created there is also used by the save and
 * restore callbacks, so it has to exist before Android calls them.
 */
package com.gun0912.mutecamera.faq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gun0912.library.base.bind.BindActivity;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.databinding.FaqActivityBinding;
import com.gun0912.mutecamera.guide.GuideActivity;
import com.gun0912.mutecamera.util.ServiceCenterUtil;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class FaqActivity extends BindActivity<FaqActivityBinding> {

    FaqAdapter faqAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.faq_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.faq));

        // Exposes this activity to the layout so its click handlers, such as startCustomerCenter
        // and startGuideActivity, can be reached from XML.
        binding.setActivity(this);
        setRecyclerView();


    }

    private void setRecyclerView() {

        // Assigned to the field because the instance-state callbacks below read it later.
        faqAdapter = new FaqAdapter(getFaqs());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rcFaq.setLayoutManager(layoutManager);

        // Disable change animations on the default item animator
        RecyclerView.ItemAnimator itemAnimator = binding.rcFaq.getItemAnimator();
        // Only DefaultItemAnimator offers this switch, so any other animator is left unchanged.
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }


        // Draws a divider between vertically stacked rows, matching the vertical layout manager.
        binding.rcFaq.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        binding.rcFaq.setAdapter(faqAdapter);
    }

    private List<? extends ExpandableGroup> getFaqs() {

        // Each entry is expected to hold the question and the answer separated by a pipe.
        String[] faqs = getResources().getStringArray(R.array.faqs);


        List<FaqQuestion> faqList = new ArrayList<>();
        for (String faq : faqs) {
            // A limit of 2 splits only at the first pipe, so "Q?|A|B" gives ["Q?", "A|B"]; an
            // entry with no pipe gives one element and qna[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] qna = faq.split("\\|", 2);

            List<FaqAnswer> answers = new ArrayList<>();
            answers.add(new FaqAnswer(qna[1]));
            FaqQuestion faqQuestion = new FaqQuestion(qna[0], answers);
            faqList.add(faqQuestion);
        }

        return faqList;
    }

    /**
     * Click handler bound from the layout; it passes the view and activity on to the shared
     * support helper.
     */
    public void startCustomerCenter(View view) {
        ServiceCenterUtil.startCustomerCenter(view, this);
    }

    public void startGuideActivity(View view) {
        startActivity(new Intent(this, GuideActivity.class));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores which groups are expanded so the open answers come back after recreation.
        faqAdapter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so faqAdapter already holds a freshly built adapter that
        // receives the saved expansion state.
        faqAdapter.onRestoreInstanceState(savedInstanceState);
    }
}

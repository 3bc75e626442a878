/*
 * Groups a question title with its answers so the expandable adapter can show it as a row.
 */
package com.gun0912.mutecamera.faq;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class FaqQuestion extends ExpandableGroup<FaqAnswer> {

    public FaqQuestion(String title, List<FaqAnswer> items) {
        super(title, items);
    }
}

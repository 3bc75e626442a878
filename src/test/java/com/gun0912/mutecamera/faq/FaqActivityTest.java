/*
 * Checks the FAQ screen and the guide it links to. Questions expand and collapse in place with a
 * rotating arrow, the expanded state survives recreation, the two buttons start the expected
 * activities, and the guide's indicator tracks the pager.
 */
package com.gun0912.mutecamera.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.gun0912.mutecamera.Host;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.guide.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FaqActivityTest extends Host {

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView answer = list.getChildAt(i).findViewById(R.id.tv_answer);
            // A row with an answer view is an answer row and any other row is a question, so the
            // list reads as Q and A lines in order.
            TextView text = answer != null ? answer : list.getChildAt(i).findViewById(R.id.tv_question);
            texts.add((answer != null ? "A: " : "Q: ") + text.getText());
        }
        return texts;
    }

    @Test
    public void questionsExpandOnTapAndStayExpandedAcrossRecreation() {
        ActivityController<FaqActivity> controller = Robolectric.buildActivity(FaqActivity.class).setup().visible();
        RecyclerView list = controller.get().findViewById(R.id.rc_faq);
        assertEquals(Arrays.asList("Q: The camera still makes a sound.", "Q: Which apps are muted?", "Q: What is a free use?"), rows(list));

        click(list.getChildAt(1));
        // Tapping the second question inserts its answer right below it, at index 2.
        assertEquals("A: The default camera app and the apps you add to the list.", rows(list).get(2));
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_arrow).getAnimation() instanceof RotateAnimation);
        click(list.getChildAt(0));
        // The first question is tapped twice, expanding and then collapsing it. Its answer sits
        // below it, so index 0 stays the question, and four rows remain: three questions and the
        // one open answer.
        click(list.getChildAt(0));
        assertEquals(4, rows(list).size());

        // Recreation must restore which questions were open, not just the list.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView restored = controller.get().findViewById(R.id.rc_faq);
        assertEquals("A: The default camera app and the apps you add to the list.", rows(restored).get(2));
        click(restored.getChildAt(1));
        // Tapping the restored question collapses it, leaving the three questions.
        assertEquals(3, rows(restored).size());
    }

    @Test
    public void buttonsOpenTheCustomerCentreAndTheGuide() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_customer_center));
        // The customer centre goes through a chooser rather than one fixed app.
        assertEquals("android.intent.action.CHOOSER", shadowOf(activity).getNextStartedActivity().getAction());
        click(activity.findViewById(R.id.btn_guide));
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideShowsThreePicturesWithAnIndicatorThatFollowsThePage() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        ViewGroup indicator = activity.findViewById(R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getChildCount());
        // The current page's dot is fully opaque and the others are at half alpha.
        assertEquals(1.0f, indicator.getChildAt(0).getAlpha(), 0.01f);
        assertEquals(0.5f, indicator.getChildAt(2).getAlpha(), 0.01f);
        pager.setCurrentItem(2);
        // A second of looper time lets the page change settle before the dots are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0.5f, indicator.getChildAt(0).getAlpha(), 0.01f);
        assertEquals(1.0f, indicator.getChildAt(2).getAlpha(), 0.01f);
    }
}

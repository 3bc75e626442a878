/*
 * Adapts the expandable-list library to FAQ rows, with question rows as groups and answer rows as
 * their children. The library asks for a holder per row type, and the two create methods inflate
 * separate item layouts for them. When a row is bound, a group is shown by its title and a child
 * is found in its group by childIndex. Question holders react to the library's expand and collapse
 * calls by rotating an arrow icon half a turn each way.
 */
package com.gun0912.mutecamera.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gun0912.library.util.Dlog;
import com.gun0912.mutecamera.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class FaqAdapter extends ExpandableRecyclerViewAdapter<FaqAdapter.QuestionHolder, FaqAdapter.AnswerHolder> {

    public FaqAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public QuestionHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq_question_item, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public AnswerHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq_answer_item, parent, false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindChildViewHolder(AnswerHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast assumes every group given to the constructor is a FaqQuestion; any other
        // ExpandableGroup subclass would throw ClassCastException here.
        FaqQuestion faqQuestion = (FaqQuestion) group;
        FaqAnswer faqAnswer = faqQuestion.getItems().get(childIndex);
        holder.onBind(faqAnswer);
    }

    @Override
    public void onBindGroupViewHolder(QuestionHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setQuestion(group);

    }


    /**
     * Shows the question text and the arrow, whose rotation follows the group's open or closed
     * state.
     */
    public class QuestionHolder extends GroupViewHolder {

        private TextView tvQuestion;
        private ImageView ivArrow;

        public QuestionHolder(View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            ivArrow = itemView.findViewById(R.id.iv_arrow);


        }

        public void setQuestion(ExpandableGroup group) {
            tvQuestion.setText(group.getTitle());
        }

        /**
         * Called by the library when this group opens, which starts the arrow rotation.
         */
        @Override
        public void expand() {
            Dlog.d("");
            animateExpand();
        }

        private void animateExpand() {
            // Turns from 360 to 180 degrees around the icon's centre (0.5 of its own width and
            // height), which is half a turn.
            RotateAnimation rotate =
                    new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            // Keeps the arrow at its final angle after the 300 ms run instead of snapping back to
            // the start.
            rotate.setFillAfter(true);
            ivArrow.setAnimation(rotate);
        }

        @Override
        public void collapse() {
            Dlog.d("");
            animateCollapse();
        }

        /**
         * Runs the opening rotation in reverse, 180 back to 360 degrees, so the arrow returns to
         * its first position.
         */
        private void animateCollapse() {
            RotateAnimation rotate =
                    new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            ivArrow.setAnimation(rotate);
        }
    }


    /**
     * Shows the text of one answer beneath its question.
     */
    public class AnswerHolder extends ChildViewHolder {

        private TextView tvAnswer;

        public AnswerHolder(View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
        }

        public void onBind(FaqAnswer faqAnswer) {
            tvAnswer.setText(faqAnswer.getAnswer());
        }
    }


}

/*
 * Shows one drawable resource per pager page, where each list item is a drawable resource id. The
 * base adapter inflates the layout named by getLayoutResId, creates a GuideViewHolder for it
 * through onCreateViewHolder, and binds each item to the holder. The holder gets its data-binding
 * object once at creation and then places the image on each bind.
 */
package com.gun0912.mutecamera.guide;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.bumptech.glide.Glide;
import com.gun0912.library.custom.adapter.BasePagerAdapter;
import com.gun0912.library.custom.adapter.BaseViewHolder;
import com.gun0912.library.util.Dlog;
import com.gun0912.mutecamera.R;
import com.gun0912.mutecamera.databinding.GuideViewPictureBinding;

import java.util.List;

public class GuideViewpagerAdapter extends BasePagerAdapter<Integer, GuideViewpagerAdapter.GuideViewHolder> {

    public GuideViewpagerAdapter(Context context, List<Integer> itemList) {
        super(context, itemList);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.guide_view_picture;
    }

    @Override
    protected GuideViewHolder onCreateViewHolder(View view) {
        return new GuideViewHolder(view);
    }

    @Override
    protected void onBindView(GuideViewHolder holder, Integer object, int position) {
        // Only delegates to the base class, so binding behaves as it does there.
        super.onBindView(holder, object, position);
    }


    /**
     * Keeps the data binding for one page so bind can reach the image view without searching for
     * it again.
     */
    public class GuideViewHolder extends BaseViewHolder<Integer> {

        private GuideViewPictureBinding binding;

        GuideViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public GuideViewPictureBinding getBinding() {
            return this.binding;
        }

        @Override
        protected void bind(Integer item) {
            Dlog.d("");
            // Cancels any Glide request tied to this view first, so a pending load cannot replace
            // the image set next.
            Glide.clear(binding.ivPicture);
            // The item is a drawable resource id and is set directly rather than loaded through
            // Glide.
            binding.ivPicture.setImageResource(item);
        }
    }
}

package cn.callerio.news.ui.littlevideo;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.callerio.news.model.LittleVideoBean;

/** Base of the little-video pages: holds the page's binding and its player, if it has one. */
public abstract class LittleVideoTTViewHolder<B extends ViewBinding> extends BaseViewHolder {
    public final B dataBinding;

    public LittleVideoTTViewHolder(B binding) {
        super(binding.getRoot());
        dataBinding = binding;
    }

    public abstract LittleVideoTTPlayer getVideoPlayer();

    public abstract void convert(LittleVideoBean data);
}

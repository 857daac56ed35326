/*
 * Binds comments from a detail page: the avatar image, then the name, time and content text set in
 * one chained call.
 */
package v.b.index.adapter;

import app.support.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.commercial.overhead.scaffolding.R;
import com.google.android.material.imageview.ShapeableImageView;

import org.jetbrains.annotations.NotNull;

import v.b.index.bean.CartoonDetailBean;

/**
 * 评论
 */
public class DetailCommentAdapter extends BaseQuickAdapter<CartoonDetailBean.CommentsBean, BaseViewHolder> {

    public DetailCommentAdapter(){
        super(R.layout.item_comment);
    }



    @Override
    public void convert(@NotNull BaseViewHolder helper, CartoonDetailBean.CommentsBean comment) {
        ShapeableImageView imageView = helper.getView(R.id.comment_avatar);
        ImageLoader.getInstance().displayImageNoContext(imageView, comment.getAvatar());

        // The time string goes into the view whose id is comment_id. Each setText returns the
        // holder, which lets the three calls chain.
        helper.setText(R.id.comment_nick, comment.getName())
                   .setText(R.id.comment_id, comment.getTime())
                   .setText(R.id.comment_desc, comment.getContent());
    }
}

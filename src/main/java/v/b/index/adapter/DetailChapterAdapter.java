/*
 * Lists chapters inside the detail screen with a cover, name and VIP marker, colouring each title
 * to mark the current chapter and read chapters. The current chapter id comes in through the
 * constructor and has no setter, so it stays fixed for the adapter's life.
 */
package v.b.index.adapter;

import android.graphics.Color;
import android.widget.TextView;

import app.support.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.commercial.overhead.scaffolding.R;
import com.google.android.material.imageview.ShapeableImageView;

import org.jetbrains.annotations.NotNull;

import v.b.index.bean.ChaptersBean;

/**
 * 详情内的选集适配器
 */
public class DetailChapterAdapter extends BaseQuickAdapter<ChaptersBean, BaseViewHolder> {

    public DetailChapterAdapter(String currentChapterId){
        super(R.layout.item_detail_chapter);
        this.currentChapterId = currentChapterId;
    }

    private String currentChapterId;

    @Override
    public void convert(@NotNull BaseViewHolder helper, ChaptersBean chapter) {
        ShapeableImageView imageView = helper.getView(R.id.chapter_cover);
        ImageLoader.getInstance().displayImageNoContext(imageView, chapter.getChaptercover());
        TextView chapterTitle = helper.getView(R.id.chapter_title);
        chapterTitle.setText(chapter.getChapter_name());
        // currentChapterId must be non-null when rows bind, because equals is called on it; a null
        // chapter id simply fails the match. Unmatched rows take the second colour when is_read is
        // "1" and the third otherwise.
        if(currentChapterId.equals(chapter.getId())) {
            chapterTitle.setTextColor(Color.parseColor("#9347FF"));
        } else {
            chapterTitle.setTextColor(Color.parseColor(("1".equals(chapter.getIs_read())? "#CCCCCC": "#333333")));
        }
        helper.setVisible(R.id.chapter_vip, "0".equals(chapter.getFree()));
    }

    public String getCurrentChapterId() {
        return currentChapterId;
    }
}

/*
 * Lists a work's chapters with a cover, name, added time and VIP marker, and colours each title to
 * mark the current chapter and read chapters. The current chapter id is set from outside through
 * setCurrentChapterId.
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
 * 选集
 */
public class ChapterAdapter extends BaseQuickAdapter<ChaptersBean, BaseViewHolder> {

    public ChapterAdapter(){
        super(R.layout.item_chapter);
    }

    private String currentChapterId;

    @Override
    public void convert(@NotNull BaseViewHolder helper, ChaptersBean chapter) {
        ShapeableImageView imageView = helper.getView(R.id.chapter_cover);
        ImageLoader.getInstance().displayImageNoContext(imageView, chapter.getChaptercover());
        TextView chapterTitle = helper.getView(R.id.chapter_title);
        chapterTitle.setText(chapter.getChapter_name());
        // equals is called on currentChapterId, so it must be set before rows bind. The current
        // chapter takes the first colour; other chapters take the second when is_read is "1" and
        // the third otherwise.
        if(currentChapterId.equals(chapter.getId())) {
            chapterTitle.setTextColor(Color.parseColor("#9347FF"));
        } else {
            chapterTitle.setTextColor(Color.parseColor(("1".equals(chapter.getIs_read())? "#CCCCCC": "#333333")));
        }
        helper.setText(R.id.chapter_time, chapter.getAddtime());
        // The VIP marker shows only when free is exactly "0".
        helper.setVisible(R.id.chapter_vip, "0".equals(chapter.getFree()));
    }

    public void setCurrentChapterId(String currentChapterId) {
        this.currentChapterId = currentChapterId;
    }
}

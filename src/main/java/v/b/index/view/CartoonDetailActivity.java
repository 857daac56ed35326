/*
 * Shows one cartoon's detail and gates its chapters behind a free flag, an access check and reward
 * videos. The setContentView call in onCreate runs onLayoutReady, which settles item, wires the
 * lists and buttons, and asks CartoonContent for the detail with the activity as its Callback.
 * onComplete shows the loading dialog; then onSuccess fills the views and stamps each chapter's
 * free flag, or onError shows the message. A tap on a chapter goes through openChapter and
 * checkAccess, then to readChapter or to the unlock dialog, whose videos count unlocks until
 * access holds.
 */
package v.b.index.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commercial.overhead.scaffolding.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import ad.callback.AdCallback;
import ad.loader.AdResult;
import app.ads.AdManager;
import app.cartoon.content.CartoonContent;
import app.support.ConfigCache;
import app.support.ImageLoader;
import app.support.ScreenUtil;
import app.support.ToastUtil;
import app.util.CacheStore;
import app.util.UserProfile;
import callback.Callback;
import v.b.base.BaseActivity;
import v.b.index.adapter.DetailChapterAdapter;
import v.b.index.adapter.DetailCommentAdapter;
import v.b.index.bean.CartoonDetailBean;
import v.b.index.bean.CartoonItem;
import v.b.index.bean.CategoryBean;
import v.b.index.bean.ChaptersBean;

/**
 * A cartoon's page: the cartoon it was opened with (or, opened by id, the packed cartoon of that
 * id, else the one of the loaded detail), follow and like, the chapters of the detail (the first
 * free_num free, the others open once CartoonContent.checkAccess holds, else UnlockMoreDialog
 * offers videos), comments and recommendations.
 */
public class CartoonDetailActivity extends BaseActivity implements Callback<CartoonDetailBean> {

    /**
     * The cartoon shown: parsed from the "item" extra, else the packed cartoon whose id matches
     * the "id" extra, else built from the loaded detail in onSuccess. It stays null until one of
     * these sets it.
     */
    private CartoonItem item;
    private final DetailChapterAdapter chapterAdapter = new DetailChapterAdapter("");
    private final DetailCommentAdapter commentAdapter = new DetailCommentAdapter();
    /**
     * Made on the first locked tap and reused, so its listener is set only once.
     */
    private UnlockMoreDialog unlockDialog;

    /**
     * The item travels as JSON text and is parsed back in onLayoutReady.
     */
    public static void startDetail(Context context, CartoonItem item) {
        context.startActivity(new Intent(context, CartoonDetailActivity.class).putExtra("item", new Gson().toJson(item)));
    }

    /**
     * Only the id is sent; onLayoutReady looks it up among the packed cartoons.
     */
    public static void startDetail(Context context, String id) {
        context.startActivity(new Intent(context, CartoonDetailActivity.class).putExtra("id", id));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's setContentView calls onLayoutReady right after the layout is set.
        setContentView(R.layout.activity_cartoon_detail);
    }

    @Override
    public void onLayoutReady() {
        setupStatusBar();
        // The content draws under the transparent status bar, so this spacer view takes the bar's
        // height.
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtil.getStatusBarHeight(this);
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        // Gson gives null for a null text, so a start by id leaves item null here.
        item = new Gson().fromJson(getIntent().getStringExtra("item"), CartoonItem.class);
        for (CartoonItem packed : ConfigCache.loadMore().getList()) {
            // Once item is set, the condition short-circuits, so the first match wins and later
            // ones are skipped. The scan still walks the whole list.
            if (item == null && packed.getId().equals(getIntent().getStringExtra("id"))) {
                item = packed;
            }
        }
        RecyclerView chapters = findViewById(R.id.detail_chapters);
        chapters.setLayoutManager(new LinearLayoutManager(this));
        chapterAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> openChapter(position));
        chapters.setAdapter(chapterAdapter);
        RecyclerView comments = findViewById(R.id.detail_comments);
        comments.setLayoutManager(new LinearLayoutManager(this));
        comments.setAdapter(commentAdapter);
        findViewById(R.id.follow_btn).setOnClickListener(v -> CartoonContent.toggleFollow(item, new Toggle()));
        findViewById(R.id.like_btn).setOnClickListener(v -> CartoonContent.toggleLike(item.getId(), new Toggle()));
        ((RecommendLikeView) findViewById(R.id.detail_like)).loadData();
        CartoonContent.loadCartoonDetail(this);
    }

    @Override
    public void onComplete() {
        showLoading("加载中");
    }

    @Override
    public void onSuccess(CartoonDetailBean detail) {
        hideLoading();
        // When the activity is opened by an id with no packed match, the cartoon is built from the
        // detail itself.
        if (item == null) {
            item = new CartoonItem();
            item.format(detail);
        }
        ImageLoader.getInstance().displayImageNoContext(findViewById(R.id.detail_cover), item.getCover());
        ((TextView) findViewById(R.id.title_tv)).setText(item.getTitle());
        ((TextView) findViewById(R.id.detail_intro)).setText(item.getIntro());
        if (item.existCategory()) {
            // Titles are joined with a space after each, so tags A and B show as "A B ".
            StringBuilder tags = new StringBuilder();
            for (CategoryBean category : item.getCategory()) {
                tags.append(category.getTitle()).append(" ");
            }
            ((TextView) findViewById(R.id.detail_tags)).setText(tags);
        }
        List<ChaptersBean> list = detail.getChapters();
        for (int i = 0; i < list.size(); i++) {
            // Each chapter gets "1" or "0" from item.isFree at its index; openChapter reads this
            // flag instead of asking again.
            list.get(i).setFree(item.isFree(i) ? "1" : "0");
        }
        chapterAdapter.setList(list);
        commentAdapter.setList(detail.getComment());
        showToggles();
    }

    @Override
    public void onError(int code, String msg) {
        hideLoading();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /** Follow and like as CartoonContent keeps them. */
    private void showToggles() {
        // Followed means a non-empty string under follow_id_ plus the id. Liked is a boolean under
        // like_id_ plus the id, and is false when absent.
        boolean followed = !TextUtils.isEmpty(CacheStore.getInstance().getString("follow_id_" + item.getId()));
        boolean liked = CacheStore.getInstance().getBoolean("like_id_" + item.getId(), false);
        TextView follow = findViewById(R.id.follow_btn);
        follow.setSelected(followed);
        follow.setText(followed ? "已追漫" : "追漫");
        TextView like = findViewById(R.id.like_btn);
        like.setSelected(liked);
        like.setText(liked ? "已点赞" : "点赞");
    }

    private void openChapter(final int position) {
        // A free chapter opens at once, without the access call.
        if ("1".equals(chapterAdapter.getItem(position).getFree())) {
            readChapter(position);
            return;
        }
        // Access drops errors, so a failed check neither opens the chapter nor shows the dialog.
        CartoonContent.checkAccess(item.getId(), new Access() {
            @Override
            public void onSuccess(Boolean access) {
                if (access) {
                    readChapter(position);
                } else {
                    showUnlockDialog();
                }
            }
        });
    }

    /** There is no reader: the chapter shows as read. */
    private void readChapter(int position) {
        // Only the adapter's item changes, and only its row is redrawn.
        chapterAdapter.getItem(position).setIs_read("1");
        chapterAdapter.notifyItemChanged(position);
    }

    private void showUnlockDialog() {
        if (unlockDialog == null) {
            unlockDialog = new UnlockMoreDialog(this);
            unlockDialog.setOnUnlockListener(this::playUnlockVideo);
        }
        // Each show passes the current title, cover and id, so the reused dialog reflects this
        // cartoon.
        unlockDialog.showDialog(item.getTitle(), item.getCover(), item.getId());
    }

    /** A watched video counts one unlock; at the limit the dialog closes. */
    private void playUnlockVideo() {
        AdManager.showRewardVideo(this, new AdCallback() {
            @Override
            public void onReady(AdResult result) {
                // An invalid result counts nothing and leaves the dialog open.
                if (!result.isValid()) {
                    ToastUtil.showToast("请播放完整视频");
                    return;
                }
                // The unlock is stored before the re-check, so checkAccess sees this video. While
                // access still fails, the dialog stays up for another video.
                UserProfile.getInstance().unlockMore(item.getId());
                unlockDialog.refreshTitle();
                CartoonContent.checkAccess(item.getId(), new Access() {
                    @Override
                    public void onSuccess(Boolean access) {
                        if (access) {
                            unlockDialog.dismiss();
                            ToastUtil.showToast("已解锁全部章节");
                        }
                    }
                });
            }
        });
    }

    /**
     * Base for access checks: only onSuccess is used, and errors and onComplete do nothing.
     */
    private abstract static class Access implements Callback<Boolean> {
        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Handles follow and like results: a success repaints both buttons from CacheStore, and an
     * error shows the message.
     */
    private class Toggle implements Callback<JsonObject> {
        @Override
        public void onSuccess(JsonObject result) {
            showToggles();
        }

        @Override
        public void onError(int code, String msg) {
            Toast.makeText(CartoonDetailActivity.this, msg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onComplete() {
        }
    }
}

/*
 * Backs the scrolling reader's RecyclerView with one row per TxtPage in a shared list, choosing
 * each row's layout from the page's type: drawn text pages, native ad pages, a last page,
 * recommendation pages and a chapter-end task layout. Binding reads the page object and the host
 * ReadActivity. Text rows take their height and content from the page. Ad rows request a native ad
 * once and keep the returned view on the page itself, so later binds reuse it. Recycling a holder
 * clears that stored view, so the next bind of that page requests a new ad. The enabled flag gates
 * menu toggling on taps, cacheFinished swaps the head-ad caption once, and progress text for ad
 * requests and reports is derived from chapter and page positions.
 */
package com.pelsavo.novel.adapter.book.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdSdk;
import com.pelsavo.novel.R;
import com.pelsavo.novel.bean.book.CollBookBean;
import com.pelsavo.novel.customview.book.LastPageReadView;
import com.pelsavo.novel.customview.book.read.ChapterEndTaskView;
import com.pelsavo.novel.customview.book.read.NoAdBtnView;
import com.pelsavo.novel.customview.book.read.ReadRecommendPageView;
import com.pelsavo.novel.pagereader.utils.ReadSettingManager;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;
import com.pelsavo.novel.pagereader.view.PageStyle;
import com.pelsavo.novel.pagereader.view.TextDrawView;
import com.pelsavo.novel.pagereader.view.TxtPage;
import com.pelsavo.novel.ui.book.ReadActivity;
import com.pelsavo.novel.utils.book.ReadUtils;
import com.pelsavo.novel.utils.other.NumberUtils;
import com.pelsavo.novel.utils.other.UIUtils;

import shared.lib.core.utils.AdDataMapUtils;
import core.base.lib.util.LogUtils;
import shared.lib.stats.EventReporter;

import java.util.ArrayList;

public class ScrollPageItemAdapter extends RecyclerView.Adapter<BaseMyHolder> {
    public Context context;
    /**
     * Shared with the caller by reference. Each entry's type picks the row layout, and its view
     * field caches a loaded ad view.
     */
    public ArrayList<TxtPage> list;
    public LayoutInflater inflater;
    public CollBookBean collBookBean;

    public ReadActivity readActivity;
    public ReadSettingManager readSettingManager;

    public ScrollPageItemAdapter(Context mContext, ArrayList<TxtPage> viewList, CollBookBean bookBean) {
        this.context = mContext;
        this.list = viewList;
        collBookBean = bookBean;
        inflater = LayoutInflater.from(context);
        readSettingManager = ReadSettingManager.getInstance();
        // The context must be a ReadActivity, or this cast throws ClassCastException. The activity
        // supplies toggleMenu, the page loader colors and noAdMinutes used while binding.
        readActivity = (ReadActivity) context;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the page, so onCreateViewHolder and onBindViewHolder
        // branch on the same value.
        return list.get(position).type;
    }

    @Override
    public void onViewRecycled(@NonNull BaseMyHolder holder) {
        super.onViewRecycled(holder);
        // The adapter position can be NO_POSITION (-1) once the item is gone, hence the bounds
        // check before touching the list.
        int pos = holder.getAdapterPosition();
        if (pos >= 0 && pos < list.size()) {
            if (list.get(pos).view != null) {
                // Dropping the stored ad view makes the next bind of this page request a new ad
                // instead of re-adding the old one.
                list.get(pos).view = null;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseMyHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @NonNull
    @Override
    public BaseMyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0, 1, 3 and 4 inflate with no parent, so their root's XML layout_ attributes are
        // not applied. Type 2 inflates against the parent without attaching, which keeps them.
        if (viewType == 0) {
            return new ScrollViewHolder(inflater.inflate(R.layout.test_tv_layout, null));
        } else if (viewType == 2) {
            return new LastPageViewHolder(inflater.inflate(R.layout.lastpage_scroll_layout, parent, false));
        } else if (viewType == 3) {
            return new TuijianViewHolder(inflater.inflate(R.layout.read_tuijian_scroll_layout, null));
        } else if (viewType == 1) {
            return new ScrollAdHolder(inflater.inflate(R.layout.ad_item_layout, null));
        }  else if (viewType == 4) {
            return new ScrollAdHolder(inflater.inflate(R.layout.chapter_end_task_item_layout, null));
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMyHolder baseHolder, int position) {
        if (baseHolder != null) {
            if (list.get(position).type == 0) {
                if (baseHolder instanceof ScrollViewHolder) {
                    ScrollViewHolder holder = (ScrollViewHolder) baseHolder;
                    holder.getTextDrawView().setPageStyle();
                    FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Each text row is sized to the page's precomputed viewHeight, so scrolling
                    // passes through pages of exactly their drawn height. The cast truncates, so
                    // 812.7 becomes 812.
                    bp.height = (int) list.get(position).viewHeight;
                    holder.getTextDrawView().setLayoutParams(bp);
                    holder.getTextDrawView().setmCurPage(list.get(position));
                    // Taps on text toggle the reader menu unless setEnabled(false) has been
                    // called.
                    holder.getTextDrawView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (enabled) {
                                readActivity.toggleMenu();
                            }
                        }
                    });
                }
            } else if (list.get(position).type == 1) {
                LogUtils.e("=============po==add==" + position);
                int pageStyleIndex = readSettingManager.getPageStyleIndex();
                PageStyle pageStyle = PageStyle.getInstance(pageStyleIndex);
                if (baseHolder instanceof ScrollAdHolder) {
                    final ScrollAdHolder holder = (ScrollAdHolder) baseHolder;
                    // A reused holder may still contain another page's ad view, so the container
                    // is emptied before this page's content is added.
                    holder.getFrameLayout().removeAllViews();

                    if (!list.get(position).isHeadAd) {
                        holder.getBtnTv().setVisibility(View.VISIBLE);
                        holder.getBtnTv().setText("支持正版 · 感谢观看");
                    } else {
                        holder.getBtnTv().setTextColor(pageStyle.getOtherColor());
                        holder.getBtnTv().setVisibility(View.VISIBLE);
                        if(!cacheFinished) {
                            holder.getBtnTv().setText("正在缓存后续章节...");
                        } else {
                            // cacheFinished is consumed here. The first head-ad bind after it
                            // turns true shows the finished caption and resets it, so later binds
                            // fall back to the caching caption.
                            cacheFinished = false;
                            holder.getBtnTv().setText("已缓存，可继续阅读");
                        }
                    }
                    holder.getBtnTv().setTextColor(pageStyle.getFontColor());

                    FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    bp.width = UIUtils.getInstance(context).displayMetricsWidth;
                    holder.getFrameLayout().setLayoutParams(bp);
                    // The page this holder now shows; an ad that arrives later checks it.
                    final TxtPage page = list.get(position);
                    holder.getFrameLayout().setTag(page);

                    // An ad is requested only when this page has no stored view. Once the callback
                    // stores one, rebinding puts it back and does not request again until the
                    // holder is recycled.
                    if (list.get(position).view == null) {
                        //position 广告位置  1章节末尾 2章节开头
                        String adPosition;
                        if (list.get(position).isHeadAd) {
                            adPosition = "2";
                        } else {
                            adPosition = "1";
                        }
                        // Colors stay 0 when the activity, its page loader or its style is
                        // missing; the ad is still requested.
                        int otherColor = 0;
                        int fontColor = 0;
                        int progressBarColor = 0;
                        if(readActivity!=null&&readActivity.mPageLoader!=null&&readActivity.mPageLoader.getPageStyle()!=null){
                            otherColor = readActivity.mPageLoader.getPageStyle().getOtherColor();
                            fontColor = readActivity.mPageLoader.getPageStyle().getFontColor();
                            progressBarColor = readActivity.mPageLoader.getPageStyle().getProssBarColor();
                        }
                        // The ad area is the screen width less 20dp converted to pixels, with the
                        // height from ReadUtils.
                        int adWidth = UIUtils.getInstance(context).displayMetricsWidth-ScreenUtils.dpToPx(20);
                        int adHeight = ReadUtils.computeAdHeight();
                        // Chapter numbers sent to the SDK are 1-based (chapterPosition + 1), and
                        // the progress text comes from getProgressText for the same row.
                        QqjAdConf adConf = new QqjAdConf.Builder()
                                .setPosition(adPosition).setAvailableSize(adWidth, adHeight)
                                .setColor(fontColor,otherColor,progressBarColor)
                                .setDataMap(AdDataMapUtils.createDataMap(collBookBean.get_id()+"", list.get(position).chapterPosition + 1 + "", getProgressText(position)))
                                .build();
                        // Placeholder caption shown until the callback adds the ad view.
                        holder.getMsgTv().setText("精彩即将呈现");

                        QqjAdSdk.showNativeAd(adConf, (Activity) context, new AdvertSdk.AdvertSdkViewInflater() {
                            @Override
                            public void inflaterView(View adView) {
                                // Dropped when the holder shows another page by now: that page's
                                // next bind requests its own.
                                if (adView != null && holder.getFrameLayout().getTag() == page) {
                                    // A View can have only one parent, and addView throws
                                    // IllegalStateException otherwise, so the ad is detached from
                                    // any earlier container first.
                                    if (adView.getParent() != null) {
                                        ((ViewGroup) adView.getParent()).removeView(adView);
                                    }
                                    holder.getFrameLayout().addView(adView);
                                    // Storing the view on the page lets a rebind reuse it without
                                    // a new request.
                                    page.view = adView;

                                    // Uses the bind-time position captured by this callback.
                                    reportPageEvent("page_ad_show", position);
                                }
                            }

                            @Override
                            public void report(String event) {
                                // Forwards SDK-defined events with the book id, 1-based chapter,
                                // progress and this row's ad position, whereas reportPageEvent
                                // always sends "0" there.
                                EventReporter.getInstance().report(event, collBookBean.get_id(), "" + (page.chapterPosition + 1), getProgressText(position), adPosition);
                            }
                        });
                    } else {
                        // On the reuse path the same detach-then-add rule applies, because the
                        // stored view may still sit in the holder that first showed it.
                        View adView = list.get(position).view;
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        holder.getFrameLayout().addView(adView);
                    }
                    //给广告加上倒计时
                    holder.getNoAdBtnView().setNoAdTime(readActivity.noAdMinutes+"");
                    // Taps anywhere on the ad container toggle the menu through the same enabled
                    // check as text rows; a new listener is made per bind.
                    holder.getFrameLayout().setOnClickListener(new OnReaderClickListener());
                    holder.getMsgTv().setTextColor(pageStyle.getFontColor());
                }
            } else if (list.get(position).type == 2) {
                // Cast without an instanceof check, relying on onCreateViewHolder mapping type 2
                // to a LastPageViewHolder.
                LastPageViewHolder holder = (LastPageViewHolder) baseHolder;
                holder.getLastPageView().setData(collBookBean);
                holder.getLastPageView().setPageStyle(collBookBean);
            } else if (list.get(position).type == 3) {

                FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bp.width = UIUtils.getInstance(context).displayMetricsWidth;

                TuijianViewHolder holder = (TuijianViewHolder) baseHolder;
                holder.getFrameLayout().setLayoutParams(bp);

                // Tag 1 shows the recommendation view, loaded for this book and 1-based chapter
                // and styled with the current page style. Any other tag hides it and shows the
                // no-ad button view instead.
                if (list.get(position).tag == 1) {
                    int pageStyleIndex = readSettingManager.getPageStyleIndex();
                    PageStyle pageStyle = PageStyle.getInstance(pageStyleIndex);
                    holder.getRecommendPageView().loadData(collBookBean.get_id(), (list.get(position).chapterPosition + 1) + "");
                    holder.getRecommendPageView().setPageStyle(pageStyle);
                    holder.getNoAdBtnView().setVisibility(View.GONE);
                    holder.getRecommendPageView().setVisibility(View.VISIBLE);
                } else {
                    holder.getNoAdBtnView().setVisibility(View.VISIBLE);
                    holder.getRecommendPageView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Read on every tap by both click handlers, so changing it takes effect without rebinding.
     */
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Public flag. The next head-ad bind that sees it true shows the finished caption and sets it
     * back to false.
     */
    public boolean cacheFinished = false;

    private void reportPageEvent(String eventKey, int position) {
        // Page events carry "0" as the ad position, unlike the SDK report events.
        EventReporter.getInstance().report(eventKey, collBookBean.get_id(), (list.get(position).chapterPosition + 1) + "", getProgressText(position),"0");
    }

    /**
     * Sums the share of whole chapters before this one and the part of the current chapter
     * reached. With 10 chapters, chapterPosition 2, page position 1 and listSize 4, this gives 2 /
     * 10 * 100 = 20, plus 1 / 10 * 2 / 4 * 100 = 5, total 25, which NumberUtils then formats. Any
     * exception, such as one from a null chapter list, leaves the empty string as the result.
     */
    public String getProgressText(int position) {
        String progress = "";
        try {
            double chapterProgress = Double.parseDouble(list.get(position).chapterPosition + "") / collBookBean.getBookChapters().size() * 100.0;
            double pageProgress = 1.0 / Double.parseDouble(collBookBean.getBookChapters().size() + "") * Double.parseDouble("" + (list.get(position).position + 1)) / list.get(position).listSize * 100.0;

            progress = NumberUtils.getThreeDouble(chapterProgress + pageProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    /**
     * Applies the same enabled check as the text-row listener, so ad rows and text rows respond to
     * taps alike.
     */
    private class OnReaderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (enabled) {
                readActivity.toggleMenu();
            }
        }
    }


    /**
     * Holds the TextDrawView that renders one TxtPage; bind sets its style, height and page.
     */
    public class ScrollViewHolder extends BaseMyHolder {
        public TextDrawView tv;

        public TextDrawView getTextDrawView() {
            return tv;
        }

        public ScrollViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.hhh_tv);
        }
    }

    public class LastPageViewHolder extends BaseMyHolder {
        public LastPageReadView lastPageView;

        public LastPageReadView getLastPageView() {
            return lastPageView;
        }


        public LastPageViewHolder(@NonNull View itemView) {
            super(itemView);
            lastPageView = itemView.findViewById(R.id.scroll_lastpage_v);
        }
    }


    /**
     * Views of an ad row. frameLayout receives the ad view and carries the page tag that the ad
     * callback compares against.
     */
    public class ScrollAdHolder extends BaseMyHolder {
        public RelativeLayout frameLayout;
        public FrameLayout adLayout;
        public NoAdBtnView noAdBtnView;
        public TextView msgTv; // 精彩即将呈现
        public TextView btnTv;

        public RelativeLayout getFrameLayout() {
            return frameLayout;
        }

        public TextView getBtnTv() {
            return btnTv;
        }

        public TextView getMsgTv() {
            return msgTv;
        }

        public NoAdBtnView getNoAdBtnView() {
            return noAdBtnView;
        }

        public ScrollAdHolder(@NonNull View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.ad_conttent_lay);
            adLayout = itemView.findViewById(R.id.hhh_adlout_lay);
            noAdBtnView = itemView.findViewById(R.id.no_adbtn_layout);
            msgTv = itemView.findViewById(R.id.ad_item_msg_tv);
            btnTv = itemView.findViewById(R.id.ad_item_btn_tv2);
        }
    }

    /**
     * Recommendation row holder. Binding shows either recommendPageView or noAdBtnView, never
     * both.
     */
    public class TuijianViewHolder extends BaseMyHolder {
        public ReadRecommendPageView recommendPageView;
        public NoAdBtnView noAdBtnView;
        public FrameLayout frameLayout;

        public ReadRecommendPageView getRecommendPageView() {
            return recommendPageView;
        }

        public FrameLayout getFrameLayout() {
            return frameLayout;
        }

        public NoAdBtnView getNoAdBtnView() {
            return noAdBtnView;
        }

        public TuijianViewHolder(@NonNull View itemView) {
            super(itemView);
            recommendPageView = itemView.findViewById(R.id.tuijian_read_pageview);
            noAdBtnView = itemView.findViewById(R.id.tuijian_read_noadview);
            frameLayout = itemView.findViewById(R.id.scroll_read_t_lay);
        }
    }

    /**
     * Wraps the ChapterEndTaskView found in the row's view.
     */
    public class ChapterEndHolder extends BaseMyHolder {
        public ChapterEndTaskView chapterEndTaskView;

        public ChapterEndHolder(@NonNull View itemView) {
            super(itemView);
            chapterEndTaskView = itemView.findViewById(R.id.scroll_item_chapter_end_view);
        }
    }
}

/*
 * Continuous-scroll reader. A RecyclerView lists the pages of every loaded chapter in order, all
 * held in one shared pages list. Loading starts at chapter 0. Scrolling within three items of the
 * end loads the next chapter and appends its pages. A failed chapter shows a retry view that loads
 * the same chapter again. The title and progress bars follow the first visible page, and ad pages
 * (type 1) can be removed in bulk.
 */
package com.pelsavo.novel.ui.book.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.book.page.ScrollPageItemAdapter;
import com.pelsavo.novel.bean.book.CollBookBean;
import com.pelsavo.novel.customview.book.NetWorkErrorView;
import com.pelsavo.novel.listener.book.ContentLoadLinster;
import com.pelsavo.novel.pagereader.view.TxtPage;
import com.pelsavo.novel.utils.book.ReadUtils;
import com.renlemex.base.mvp.BaseContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 滚动阅读：一个 RecyclerView 依次列出各章的页，读到一章末尾时加载下一章
 */
public class ScrollPageFragment extends PageBaseFragment<BaseContract.BaseView, BaseContract.BasePresenter<BaseContract.BaseView>> {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ScrollPageItemAdapter adapter;
    /**
     * The adapter is given this same list, so every change to it must be followed by a matching
     * notify call.
     */
    public ArrayList<TxtPage> pages = new ArrayList<>();
    //已加载到第几章，-1 为还没有
    public int loadedChapter = -1;
    /**
     * Stays true from the moment a load is scheduled until its callback, so scrolling cannot start
     * a second load of the same chapter.
     */
    public boolean loading;

    public static ScrollPageFragment newInstance(CollBookBean bean) {
        ScrollPageFragment fragment = new ScrollPageFragment();
        Bundle bundle = new Bundle();
        // The book is carried as a Parcelable argument under "bean", so it survives the fragment
        // being recreated.
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContLayout() {
        return R.layout.fragment_scroll_page;
    }

    /**
     * 样式变了：广告按新颜色重新请求，各页重画
     */
    @Override
    public void updata() {
        if (adapter != null) {
            for (TxtPage page : pages) {
                // Clearing each page's stored view before the full refresh means no page keeps a
                // view built under the old style.
                page.view = null;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        recyclerView = mRootView.findViewById(R.id.scroll_page_rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScrollPageItemAdapter(readActivity, pages, mCollBook);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updataBars();
                // 读到本章末尾的几页时加载下一章（滚动回调里不改列表，放到之后）
                if (!loading && loadedChapter + 1 < chapterList.size()
                        && layoutManager.findLastVisibleItemPosition() >= pages.size() - 3) {
                    // The flag is set now rather than inside the posted task, so scroll events
                    // arriving before the post runs do not queue more loads.
                    loading = true;
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadChapter(loadedChapter + 1);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void init() {
        // 视图重建时从第一章重新列出
        pages.clear();
        // Loading always begins at chapter 0, with the reading position starting from the first
        // page.
        loadChapter(0);
    }

    /**
     * 章节正文加载好后分页加入列表；加载失败时显示网络错误，点击重试
     */
    public void loadChapter(final int chapterPos) {
        loading = true;
        ReadUtils.loadChapterContent(getContext(), chapterList.get(chapterPos), new ContentLoadLinster() {
            @Override
            public void onContentLoaded(File file) {
                // If the fragment's view is gone the result is dropped, and loading stays true.
                if (getView() == null) {
                    return;
                }
                loading = false;
                // The old size is captured before appending; for example, with 12 pages listed and
                // 8 new ones, the insert is reported at 12 with a count of 8.
                int start = pages.size();
                pages.addAll(loadPages(chapterPos));
                // loadedChapter moves forward only on success, so after a failure the scroll check
                // and retry both target the same chapter.
                loadedChapter = chapterPos;
                // 后续章节已缓存，章首广告页提示可继续阅读
                if (chapterPos > 0) {
                    // The flag is set only for chapters after the first, and stays set for the
                    // rest of the adapter's life.
                    adapter.cacheFinished = true;
                }
                adapter.notifyItemRangeInserted(start, pages.size() - start);
                updataBars();
            }

            @Override
            public void onLoadError(String code) {
                if (getView() == null) {
                    return;
                }
                loading = false;
                showErrorView(chapterPos);
            }
        });
    }

    private void showErrorView(final int chapterPos) {
        // The error view is created and added to contentLayout only once, then shown or hidden on
        // later failures.
        if (netWorkErrorView == null) {
            netWorkErrorView = new NetWorkErrorView(getContext());
            contentLayout.addView(netWorkErrorView);
        }
        netWorkErrorView.setVisibility(View.VISIBLE);
        // The listener is replaced each time, so a tap retries the chapter that failed most
        // recently.
        netWorkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netWorkErrorView.setVisibility(View.GONE);
                loadChapter(chapterPos);
            }
        });
    }

    /**
     * 顶栏显示当前页的章节标题，底栏显示进度
     */
    public void updataBars() {
        // This returns -1 while nothing is laid out, which the bounds check below turns into a
        // no-op.
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position < 0 || position >= pages.size()) {
            return;
        }
        // The title comes from the chapter the first visible page belongs to, so it changes as
        // soon as a new chapter's first page reaches the top.
        updataTitle(chapterList.get(pages.get(position).chapterPosition).getTitle());
        updataReadPro(adapter.getProgressText(position) + "%");
    }

    /**
     * 看完视频后的无广告时段：去掉已有的广告页
     */
    public void removeAdPages() {
        Iterator<TxtPage> iterator = pages.iterator();
        while (iterator.hasNext()) {
            // Type 1 marks an ad page. Removing through the iterator avoids the exception that
            // removing inside a for-each loop would throw.
            if (iterator.next().type == 1) {
                iterator.remove();
            }
        }
        // Removed ads can sit anywhere in the list, so the whole adapter is refreshed rather than
        // single ranges.
        adapter.notifyDataSetChanged();
    }
}

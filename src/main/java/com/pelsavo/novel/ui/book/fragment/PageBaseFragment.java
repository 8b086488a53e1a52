/*
 * Base for reader page fragments: it inflates a shared frame, places the subclass layout from
 * setContLayout in a padded content area, and decorates it with top and bottom views, corner
 * images and a background chosen by the current page style. onCreate caches the ReadActivity.
 * onCreateView then inflates the frame and runs initBaseData, which ends in setPageStyle and so in
 * updata. Only afterwards does onViewCreated create the MVP proxy, bind ButterKnife and call
 * initView and init. Chapters of the book passed as "bean" are converted to TxtChapter so
 * loadPages can paginate them against the content height myHeight.
 */
package com.pelsavo.novel.ui.book.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renlemex.base.factory.BaseMvpProxy;
import com.renlemex.base.factory.PresenterMvpFactory;
import com.renlemex.base.factory.PresenterProxyInterface;
import com.renlemex.base.mvp.BaseContract;
import com.pelsavo.novel.R;
import com.pelsavo.novel.bean.book.BookChapterBean;
import com.pelsavo.novel.bean.book.CollBookBean;
import com.pelsavo.novel.customview.book.NetWorkErrorView;
import com.pelsavo.novel.pagereader.utils.AdPageUtils;
import com.pelsavo.novel.pagereader.utils.PageStyleUtils;
import com.pelsavo.novel.pagereader.utils.ReadSettingManager;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;
import com.pelsavo.novel.pagereader.view.BgView;
import com.pelsavo.novel.pagereader.view.PageButtomView;
import com.pelsavo.novel.pagereader.view.PageStyle;
import com.pelsavo.novel.pagereader.view.PageTopView;
import com.pelsavo.novel.pagereader.view.TxtChapter;
import com.pelsavo.novel.pagereader.view.TxtPage;
import com.pelsavo.novel.ui.book.ReadActivity;
import com.pelsavo.novel.utils.book.BookShelfUtils;
import com.pelsavo.novel.utils.other.UIUtils;
import com.trello.rxlifecycle4.components.support.RxFragment;

import app.framework.mvp.util.PresenterTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is handed to the proxy as the view V that the presenter P is bound to.
 */
public abstract class PageBaseFragment<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> extends RxFragment
        implements PresenterProxyInterface<V, P>, BaseContract.BaseView {
    /**
     * Bundle key for the presenter state that onSaveInstanceState writes and onViewCreated reads
     * back.
     */
    public final static String PRESENTER_SAVE_KEY = "presenter_save_key";
    public Unbinder unbinder;
    public View mRootView;

    /**
     * Created in onViewCreated; before that getPresenter returns null and the factory accessors
     * must not be called.
     */
    public BaseMvpProxy<V, P> mProxy;
    //头部显示View
    public PageTopView pageTopView;
    //底部显示View
    public PageButtomView pageButtomView;
    //背景
    public BgView bgView;
    //头部背景图
    public ImageView topIv;
    //底部背景图
    public ImageView buttomIv;
    //背景
    public FrameLayout bgLay;
    //内容布局
    public FrameLayout contentLayout;
    //上下文
    public ReadActivity readActivity;
    //章节列表
    public List<TxtChapter> chapterList = new ArrayList<>();
    //当前书
    public CollBookBean mCollBook;
    public NetWorkErrorView netWorkErrorView;
    /**
     * Pixel height left for page text, set in initBaseData from the reader's page view and used by
     * loadPages and for sizing bgView.
     */
    public int myHeight;
    /**
     * Text shown by updataGoldText; updataGoldPro ignores it and reads the page loader's text
     * instead.
     */
    public String goldstr = "";
    public ReadSettingManager mSettingManager;

    public void chanButtomPosi() {
        if (pageButtomView != null)
            pageButtomView.chanButtomPosi();
    }


    public abstract int setContLayout();

    public abstract void updata();

    /**
     * Needs mRootView and contentLayout, so it runs from onCreateView after both are set. It also
     * needs the hosting ReadActivity's page loader to already have a page view with a height.
     */
    public void initBaseData() {
        mSettingManager = ReadSettingManager.getInstance();
        View mConView = LayoutInflater.from(getContext()).inflate(setContLayout(), contentLayout, false);
        contentLayout.addView(mConView);
        bgLay = mRootView.findViewById(R.id.page_base_lay);
        topIv = mRootView.findViewById(R.id.page_base_top_iv);
        buttomIv = mRootView.findViewById(R.id.page_base_buttom_iv);
        bgView = mRootView.findViewById(R.id.scroll_view_bg);
        pageButtomView = mRootView.findViewById(R.id.read_base_pagebuttom_view);
        pageTopView = mRootView.findViewById(R.id.read_base_pagetop_view);
        int width = UIUtils.getInstance(getContext()).displayMetricsWidth;
        // Both corner images are squares as wide as the display; the bottom one is pinned to the
        // bottom edge by its gravity.
        FrameLayout.LayoutParams topLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topLp.width = width;
        topLp.height = width;

        FrameLayout.LayoutParams buttomLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttomLp.width = width;
        buttomLp.height = width;

        topIv.setLayoutParams(topLp);
        buttomLp.gravity = Gravity.BOTTOM;
        buttomIv.setLayoutParams(buttomLp);
        // Top padding is 50dp and bottom padding 40dp, leaving room for the top and bottom views.
        contentLayout.setPadding(0, ScreenUtils.dpToPx(50), 0, ScreenUtils.dpToPx(50) - ScreenUtils.dpToPx(10));
        // Example: if the page view is 2000 px tall and dpToPx gives 150 for 50 and 30 for 10,
        // myHeight is 2000 - 300 - 30 = 1670.
        myHeight = ((ReadActivity) getActivity()).mPageLoader.mPageView.mViewHeight - ScreenUtils.dpToPx(50) * 2 - ScreenUtils.dpToPx(10);
        if (getArguments() != null) {
            mCollBook = getArguments().getParcelable("bean");
            // Book chapters are converted one-to-one and replace any from an earlier view. Without
            // arguments, chapterList stays empty and mCollBook stays null.
            chapterList.clear();
            if (mCollBook.getBookChapters() != null && (convertTxtChapter(mCollBook.getBookChapters()) != null))
                chapterList.addAll(convertTxtChapter(mCollBook.getBookChapters()));
        }
        // Runs last so bgView can be sized with myHeight. It also calls updata before initView and
        // init have run, so a subclass's updata must cope with views not yet bound.
        setPageStyle();

    }

    /*转换章节*/
    public List<TxtChapter> convertTxtChapter(List<BookChapterBean> bookChapters) {
        // Keeps the order and size of the input; a null list would throw here, which is why
        // initBaseData checks getBookChapters first.
        List<TxtChapter> txtChapters = new ArrayList<>(bookChapters.size());
        for (BookChapterBean bean : bookChapters) {
            TxtChapter chapter = BookShelfUtils.getTxtChapter(bean);
            txtChapters.add(chapter);
        }
        return txtChapters;
    }

    /**
     * 加载分页
     */
    public List<TxtPage> loadPages(int currentPage) {
        // Paginates in scroll mode from chapterList, mCollBook and myHeight, so results depend on
        // initBaseData having run.
        return AdPageUtils.getInstance().loadPages(AdPageUtils.SCROLL_MODE, readActivity, chapterList, mCollBook, currentPage, myHeight);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readActivity = ((ReadActivity) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_page_base, container, false);
        contentLayout = mRootView.findViewById(R.id.page_base_layout);
        initBaseData();
        return mRootView;
    }

    public void updateBattery(int level) {
        if (pageButtomView != null) pageButtomView.updateBattery(level);
    }

    public void updataTitle(String title) {
        if (pageTopView != null && title != null) pageTopView.setTitle(title);
    }

    public void updataReadPro(String pro) {
        if (pageButtomView != null && pro != null) pageButtomView.setPro(pro);
    }

    public void updataGoldText() {
        if (pageTopView != null) pageTopView.setGoldTxt(goldstr);
    }

    /**
     * Sets the text from the page loader's goldTxt rather than from goldstr, then sets the
     * progress to pro.
     */
    public void updataGoldPro(int pro) {
        ReadActivity readActivity = (ReadActivity) getActivity();
        if (pageTopView != null) {
            pageTopView.setGoldTxt(readActivity.mPageLoader.goldTxt);
            pageTopView.setProgress(pro);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onViewCreated; it stays null if the view was
        // never created.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProxy != null) {
            mProxy.onDestroyView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mProxy != null) {
            outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter type is derived from the runtime subclass by PresenterTypeUtils.
        mProxy = new BaseMvpProxy<>(PresenterTypeUtils.getPresenterType(getClass()), getActivity(), this);
        // State is restored only on recreation; if nothing was saved under the key, getBundle
        // yields null.
        if (savedInstanceState != null) {
            mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
        }
        ((BaseMvpProxy) mProxy).onResume(this);
        unbinder = ButterKnife.bind(this, mRootView);
        // initView and then init run after binding, so both can use bound views and the presenter.
        initView();
        init();
    }

    public void setPageStyle() {
        PageStyle pageStyle = PageStyle.getInstance(mSettingManager.getPageStyleIndex());

        // A style without a second background colour gets a plain colour and no bgView. Otherwise
        // it gets a white base, with bgView drawing the style over myHeight by the display width.
        if (pageStyle.getBgColor2() == PageStyle.NO_BG2) {
            bgLay.setBackgroundColor(pageStyle.getBgColor());
            bgView.setVisibility(View.GONE);
        } else {
            bgLay.setBackgroundColor(getResources().getColor(R.color.ffffff));
            bgView.setVisibility(View.VISIBLE);
            bgView.setBg(pageStyle, myHeight, UIUtils.getInstance(getContext()).displayMetricsWidth);
        }
        if (pageTopView != null) pageTopView.setPageStyle();
        if (pageButtomView != null) pageButtomView.setPageStyle();
        // Tag 2 uses the style's image resource ids directly. Tag 4 looks resources up by name,
        // adding suffix "1" for the top image and "2" for the bottom. Any other tag clears both
        // images with resource 0.
        if ((pageStyle.getBgtag() == 2) || (pageStyle.getBgtag() == 4)) {
            if (pageStyle.getBgtag() == 2) {
                topIv.setImageResource(pageStyle.getTopBg());
                buttomIv.setImageResource(pageStyle.getButtomBg());
            } else {
                topIv.setImageResource(PageStyleUtils.getResource(pageStyle.getTopBgName() + "1"));
                buttomIv.setImageResource(PageStyleUtils.getResource(pageStyle.getButtomBgName() + "2"));
            }
            topIv.setScaleType(ImageView.ScaleType.FIT_XY);
            buttomIv.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            buttomIv.setImageResource(0);
            topIv.setImageResource(0);
        }
        // Lets the subclass redraw after every style change.
        updata();
    }

    public abstract void init();

    public abstract void initView();

    @Override
    public P getPresenter() {
        if (mProxy == null) {
            return null;
        }
        return mProxy.getPresenter();
    }


    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        // Calls through mProxy without a null check, so it must come after onViewCreated.
        mProxy.setPresenterFactory(presenterFactory);
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mProxy.getPresenterFactory();
    }

    @Override
    public void showError(String toastString) {

    }

    @Override
    public void complete() {

    }


}

/*
 * Reading screen for one book. onCreate builds the menus and style swatches, starts listening for
 * battery changes, and requests the book by the id passed in the intent. On success it waits one
 * layout pass and then places a ScrollPageFragment in the page container, which the menu, style
 * and ad actions later call into. On failure it adds a tap-to-retry error view. Watching a full
 * video ad stores a time until which ad pages are skipped, and removes the ad pages already
 * listed.
 */
package com.pelsavo.novel.ui.book;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.R;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.book.CollBookBean;
import com.pelsavo.novel.customview.book.NetWorkErrorView;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.pelsavo.novel.pagereader.PageLoader;
import com.pelsavo.novel.pagereader.utils.ReadSettingManager;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;
import com.pelsavo.novel.pagereader.view.PageStyle;
import com.pelsavo.novel.ui.book.fragment.ScrollPageFragment;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdSdk;
import com.renlemex.ad.callback.QqjVideoCallback;

import lib.common.base.util.ToastUtils;

import java.util.HashMap;

/**
 * 阅读页：按书籍 id 取书和目录，用滚动模式的 ScrollPageFragment 显示
 */
public class ReadActivity extends AppCompatActivity {
    /**
     * Intent extra key under which invoke passes the book id and loadBook reads it back.
     */
    public static final String BOOK_ID = "book_id";
    //看视频免广告用的视频广告位
    public static final String VIDEO_AD_POSITION = "31";

    /**
     * Wraps the read_page_view container; its mPageView is used both to defer the first page until
     * layout and to host the error view.
     */
    public PageLoader mPageLoader;
    //看一次视频换取的无广告分钟数
    public int noAdMinutes = 10;
    public CollBookBean mCollBook;
    public ScrollPageFragment pageFragment;
    public View menuTop;
    public View menuButtom;
    public TextView titleTv;
    public NetWorkErrorView errorView;

    /**
     * Forwards each battery broadcast's level to the fragment, using 0 when the extra is absent.
     * Before the fragment exists, the value is dropped.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (pageFragment != null) {
                pageFragment.updateBattery(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
            }
        }
    };

    /**
     * 打开一本书
     */
    public static void invoke(Context context, String bookId) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(BOOK_ID, bookId);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        mPageLoader = new PageLoader(findViewById(R.id.read_page_view));
        menuTop = findViewById(R.id.read_menu_top);
        menuButtom = findViewById(R.id.read_menu_buttom);
        titleTv = findViewById(R.id.read_menu_title_tv);
        findViewById(R.id.read_menu_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Swatches are added before loading, so the style menu works even while the book request
        // is pending or failed.
        initStyleMenu();
        // Battery-changed broadcasts are sticky, so the current level arrives right after
        // registering. The matching unregister is in onDestroy.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        loadBook();
    }

    //页面样式选择：每种样式一个色块
    private void initStyleMenu() {
        LinearLayout styleLay = findViewById(R.id.read_menu_style_lay);
        // Each of the STYLE_COUNT swatches gets width 0 and weight 1, so they share the row
        // equally, and each is painted in its own style's background and font colours.
        for (int i = 0; i < PageStyle.STYLE_COUNT; i++) {
            final int index = i;
            TextView tv = new TextView(this);
            tv.setBackgroundColor(PageStyle.getInstance(i).getBgColor());
            tv.setTextColor(PageStyle.getInstance(i).getFontColor());
            tv.setText(getString(R.string.read_style_txt));
            tv.setPadding(ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(8));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(ScreenUtils.dpToPx(6), 0, ScreenUtils.dpToPx(6), 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored first because the fragment's setPageStyle reads the
                    // style back from the shared settings.
                    ReadSettingManager.getInstance().setPageStyleIndex(index);
                    if (pageFragment != null) {
                        pageFragment.setPageStyle();
                    }
                }
            });
            styleLay.addView(tv, lp);
        }
    }

    //取书籍信息和目录，之后显示阅读页；失败时显示重试
    public void loadBook() {
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", getIntent().getStringExtra(BOOK_ID));
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.BOOK_INFO_URL, new TypeToken<ComBaseBean<CollBookBean>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                // The parsed book is kept in mCollBook, which showPage later passes to the
                // fragment.
                mCollBook = (CollBookBean) bean.getData();
                titleTv.setText(mCollBook.getTitle());
                // 分页要用页面高度，等页面布局完成再加阅读页
                mPageLoader.mPageView.post(new Runnable() {
                    @Override
                    public void run() {
                        showPage();
                    }
                });
            }

            @Override
            public void errorMsg(String errorMsg) {
                showErrorView();
            }

            @Override
            public void complete() {
            }
        });
    }

    private void showPage() {
        // The posted task can run after the user has left, and adding a fragment to a dying
        // activity must be avoided.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        pageFragment = ScrollPageFragment.newInstance(mCollBook);
        // The response can arrive after state has been saved, and commitAllowingStateLoss avoids
        // the exception a plain commit would throw then.
        getSupportFragmentManager().beginTransaction().replace(R.id.read_page_view, pageFragment).commitAllowingStateLoss();
    }

    private void showErrorView() {
        // Each failure creates a new error view; tapping it removes that view from the container
        // and repeats the whole request.
        errorView = new NetWorkErrorView(this);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageLoader.mPageView.removeView(errorView);
                loadBook();
            }
        });
        mPageLoader.mPageView.addView(errorView);
    }

    /**
     * 显示或隐藏菜单
     */
    public void toggleMenu() {
        // Only the top menu's state decides the toggle, and the bottom menu is always set to match
        // it.
        int visibility = menuTop.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        menuTop.setVisibility(visibility);
        menuButtom.setVisibility(visibility);
        if (pageFragment != null) {
            // The fragment is told after the menus change so it can reposition its bottom bar.
            pageFragment.chanButtomPosi();
        }
    }

    /**
     * 看视频广告，看完后 noAdMinutes 分钟内不显示广告页
     */
    public void watchVideoForNoAd() {
        QqjAdConf adConf = new QqjAdConf.Builder().setPosition(VIDEO_AD_POSITION).build();
        QqjAdSdk.showVideoAd(adConf, this, new QqjVideoCallback() {
            @Override
            public void onVideoComplete() {
                // The stored value is an absolute deadline in milliseconds; with noAdMinutes at
                // 10, that is now plus 10 × 60 × 1000 = 600000 ms.
                ReadSettingManager.getInstance().setNoAdTime(System.currentTimeMillis() + noAdMinutes * 60 * 1000L);
                if (pageFragment != null) {
                    pageFragment.removeAdPages();
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onError(int code, String msg) {
                // Only completion and errors are handled; a closed or skipped video grants no
                // ad-free time.
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; skipping it would leak the receiver with
        // this activity.
        unregisterReceiver(batteryReceiver);
    }
}

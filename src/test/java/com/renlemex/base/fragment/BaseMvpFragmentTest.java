package com.renlemex.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renlemex.base.factory.CreatePresenter;
import com.renlemex.base.mvp.BaseContract;
import com.renlemex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpFragmentTest {

    public interface ShowView extends BaseContract.BaseView {
    }

    public static class ShowPresenter extends BaseContract.BaseMvpPresenter<ShowView> {
    }

    @CreatePresenter(ShowPresenter.class)
    public static class ShowFragment extends BaseMvpFragment<ShowView, ShowPresenter> implements ShowView {
        int initViews;

        @Override
        public int getLayoutId() {
            return R.layout.qqj_common_dialog_agreement_tips;
        }

        @Override
        public Class getFragmentClass() {
            return ShowFragment.class;
        }

        @Override
        public void initView() {
            initViews++;
        }
    }

    private ShowFragment add(FragmentActivity activity) {
        ShowFragment fragment = new ShowFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void annotatedPresenterIsCreatedAndAttached() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShowFragment fragment = add(activity);
        ShowPresenter presenter = fragment.getPresenter();
        assertNotNull(presenter);
        assertSame(fragment, presenter.view);
        assertEquals(1, fragment.initViews);
        assertNotNull(fragment.findViewById(R.id.tvKnow));

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(presenter.view);
    }

    @Test
    public void loadingErrorEmptyAndContentViews() {
        ShowFragment fragment = add(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        int base = fragment.pageLayout.getChildCount();

        fragment.showLoadingView();
        assertEquals(View.VISIBLE, fragment.loadView.getVisibility());
        fragment.hideLoading();
        assertEquals(View.GONE, fragment.loadView.getVisibility());

        final int[] clicks = {0};
        fragment.showErrorView(new View(fragment.getContext()));
        View error = new View(fragment.getContext());
        fragment.showErrorView(error, v -> clicks[0]++);
        assertSame(error, fragment.errorView);
        fragment.errorView.performClick();
        assertEquals(1, clicks[0]);
        // 加载视图 + 一个错误视图（后一个替换前一个）
        assertEquals(base + 2, fragment.pageLayout.getChildCount());
        fragment.hideErrorView();
        assertEquals(base + 1, fragment.pageLayout.getChildCount());

        fragment.showEmptyView(new View(fragment.getContext()));
        fragment.showErrorView(new View(fragment.getContext()));
        fragment.showLoading();
        fragment.showContentView();
        assertEquals(base + 1, fragment.pageLayout.getChildCount());
        assertEquals(View.GONE, fragment.loadView.getVisibility());
        assertTrue(fragment.errorView == null && fragment.noDataView == null);
    }
}

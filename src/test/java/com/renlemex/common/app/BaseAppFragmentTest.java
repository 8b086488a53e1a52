package com.renlemex.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;

import com.renlemex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAppFragmentTest {

    public static class PageFragment extends BaseAppFragment {
        TextView know;
        boolean boundAtInit;
        int passports;
        final List<String> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.qqj_common_dialog_agreement_tips;
        }

        @Override
        public void init() {
            boundAtInit = know != null;
            calls.add("init");
        }

        @Override
        public Class getFragmentClass() {
            return PageFragment.class;
        }

        @Override
        public void onFragmentFirstVisible() {
            calls.add("first");
        }

        @Override
        public void onFragmentVisibleChange(boolean isVisible) {
            calls.add("visible:" + isVisible);
        }

        @Override
        public void passPortCallBack() {
            passports++;
        }
    }

    /** ButterKnife 形式的手写绑定 */
    public static class PageFragment_ViewBinding implements Unbinder {
        private PageFragment target;

        public PageFragment_ViewBinding(PageFragment target, View source) {
            this.target = target;
            target.know = source.findViewById(R.id.tvKnow);
        }

        @Override
        public void unbind() {
            target.know = null;
            target = null;
        }
    }

    private PageFragment add(boolean visibleHint) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        fragment.setUserVisibleHint(visibleHint);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void layoutSitsInFrameIsBoundAndVisibilityFollowsPagerHints() {
        PageFragment fragment = add(false);
        assertSame(fragment.contentLayout, fragment.mRootView.findViewById(R.id.base_fragment_content_layout));
        assertSame(fragment.know, fragment.contentLayout.findViewById(R.id.tvKnow));
        assertTrue(fragment.boundAtInit);
        assertEquals(Arrays.asList("init"), fragment.calls);

        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals(Arrays.asList("init", "first", "visible:true", "visible:false", "visible:true"), fragment.calls);

        // 页面创建时已经可见：在 onViewCreated 中回调
        assertEquals(Arrays.asList("first", "visible:true", "init"), add(true).calls);
    }

    @Test
    public void stateViewsAttachOnceAndGo() {
        PageFragment fragment = add(true);
        int base = fragment.contentLayout.getChildCount();
        View empty = new View(fragment.getContext());
        fragment.addEmptyView(empty);
        fragment.addEmptyView(new View(fragment.getContext()));
        assertEquals(base + 1, fragment.contentLayout.getChildCount());
        fragment.dimissEmptyView();
        assertEquals(base, fragment.contentLayout.getChildCount());

        final int[] clicks = {0};
        View error = new View(fragment.getContext());
        fragment.addNetErrorView(error, v -> clicks[0]++);
        fragment.addNetErrorView(new View(fragment.getContext()));
        assertEquals(base + 1, fragment.contentLayout.getChildCount());
        error.performClick();
        assertEquals(1, clicks[0]);
        fragment.dimissNetErrorView();
        assertEquals(base, fragment.contentLayout.getChildCount());

        fragment.goneLoad();
        fragment.visiableLoad();
        assertNotNull(fragment.loadingView);
        assertSame(fragment.contentLayout, fragment.loadingView.getParent());
        assertEquals(View.VISIBLE, fragment.loadingView.getVisibility());
        fragment.goneLoad();
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
    }

    @Test
    public void passPortCallBackOnlyForLoginCodesWithOkAndStatus() {
        PageFragment fragment = add(true);
        Intent ok = new Intent().putExtra("status", true);
        fragment.onActivityResult(4369, Activity.RESULT_OK, ok);
        fragment.onActivityResult(8738, Activity.RESULT_OK, ok);
        assertEquals(2, fragment.passports);

        fragment.onActivityResult(4369, Activity.RESULT_CANCELED, ok);
        fragment.onActivityResult(8738, Activity.RESULT_OK, new Intent().putExtra("status", false));
        fragment.onActivityResult(4369, Activity.RESULT_OK, new Intent());
        fragment.onActivityResult(8738, Activity.RESULT_OK, null);
        fragment.onActivityResult(1234, Activity.RESULT_OK, ok);
        assertEquals(2, fragment.passports);
    }
}

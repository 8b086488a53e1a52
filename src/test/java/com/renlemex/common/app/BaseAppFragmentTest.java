/*
 * Robolectric tests of BaseAppFragment through PageFragment, a small subclass that appends a
 * marker to calls from each hook, so the tests can assert the order of the hooks. Each test
 * attaches a new fragment to a new FragmentActivity with add. The first test checks view binding
 * and the visibility callbacks that setUserVisibleHint drives. The second checks the empty,
 * net-error and loading views placed in contentLayout, and which onActivityResult calls reach
 * passPortCallBack.
 */
package com.renlemex.common.app;

import static org.junit.Assert.assertEquals;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAppFragmentTest {

    /**
     * Inflates the agreement tips layout so that a tvKnow view exists to bind. passports counts
     * passPortCallBack calls, and calls keeps the order of the lifecycle hooks.
     */
    public static class PageFragment extends BaseAppFragment {
        TextView know;
        int passports;
        final List<String> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.qqj_common_dialog_agreement_tips;
        }

        @Override
        public void init() {
            // Records "init:true" only when know was already bound before init ran, so this marker
            // shows that binding happens first.
            calls.add("init:" + (know != null));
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
            calls.add("" + isVisible);
        }

        @Override
        public void passPortCallBack() {
            passports++;
        }
    }

    /** ButterKnife 形式的手写绑定 */
    public static class PageFragment_ViewBinding implements Unbinder {
        /**
         * Sets know from the fragment's inflated view; the assertSame check below passes only if
         * this constructor has run on that view.
         */
        public PageFragment_ViewBinding(PageFragment target, View source) {
            target.know = source.findViewById(R.id.tvKnow);
        }

        @Override
        public void unbind() {
        }
    }

    /**
     * The visible hint is set before the fragment is attached, so the first visibility state is
     * known when its view is created. commitNow makes sure the view and contentLayout exist by the
     * time the fragment is returned.
     */
    private PageFragment add(boolean visibleHint) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        fragment.setUserVisibleHint(visibleHint);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void layoutInFrameBoundAndVisibilityFollowsPagerHints() {
        PageFragment fragment = add(false);
        // know must be the tvKnow inside contentLayout, not just any view with that id.
        assertSame(fragment.know, fragment.contentLayout.findViewById(R.id.tvKnow));
        // Hints false, true, false, false, true add "true", "false", "true" after "first". The
        // repeated false adds nothing, and "first" comes before the first true.
        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals(List.of("init:true", "first", "true", "false", "true"), fragment.calls);
        // 创建时已经可见：在 onViewCreated 中绑定和 init 之后回调
        assertEquals(List.of("init:true", "first", "true"), add(true).calls);
    }

    @Test
    public void stateViewsLoadingAndPassPort() {
        PageFragment fragment = add(true);
        // Overlay checks count children relative to base, so they do not depend on what the layout
        // already holds.
        int base = fragment.contentLayout.getChildCount();
        fragment.addEmptyView(new View(fragment.getContext()));
        fragment.addEmptyView(new View(fragment.getContext()));
        // Two addEmptyView calls give base + 1, not base + 2: the second empty view replaces the
        // first.
        assertEquals(base + 1, fragment.contentLayout.getChildCount());
        fragment.dimissEmptyView();
        final int[] clicks = {0};
        View error = new View(fragment.getContext());
        fragment.addNetErrorView(error, v -> clicks[0]++);
        // A second net-error view without a listener also replaces the first, yet the first view's
        // listener still fires once when clicked below.
        fragment.addNetErrorView(new View(fragment.getContext()));
        assertEquals(base + 1, fragment.contentLayout.getChildCount());
        error.performClick();
        fragment.dimissNetErrorView();
        // dimissEmptyView and dimissNetErrorView together bring contentLayout back to base.
        assertEquals(base, fragment.contentLayout.getChildCount());
        assertEquals(1, clicks[0]);

        fragment.visiableLoad();
        assertTrue(fragment.loadingView.getParent() == fragment.contentLayout && fragment.loadingView.isShown());
        fragment.goneLoad();
        assertEquals(View.GONE, fragment.loadingView.getVisibility());

        // passPortCallBack: 只有 4369/8738、RESULT_OK 且 status 为 true
        Intent ok = new Intent().putExtra("status", true);
        // Of the six results, only the first two meet all three conditions, so passports ends at
        // 2.
        fragment.onActivityResult(4369, Activity.RESULT_OK, ok);
        fragment.onActivityResult(8738, Activity.RESULT_OK, ok);
        fragment.onActivityResult(4369, Activity.RESULT_CANCELED, ok);
        fragment.onActivityResult(8738, Activity.RESULT_OK, new Intent().putExtra("status", false));
        fragment.onActivityResult(4369, Activity.RESULT_OK, null);
        fragment.onActivityResult(1234, Activity.RESULT_OK, ok);
        assertEquals(2, fragment.passports);
    }
}

/*
 * Checks that a BaseMvpFragment subclass annotated with @CreatePresenter gets its presenter
 * created and bound to itself when it is added to an activity, and unbound when it is removed. The
 * fragment inflates a shared common layout and counts initView calls, so the test can see that the
 * lifecycle ran it exactly once.
 */
package com.renlemex.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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

    /**
     * The annotation names the presenter class to build; the fragment constructs no presenter
     * itself.
     */
    @CreatePresenter(ShowPresenter.class)
    public static class ShowFragment extends BaseMvpFragment<ShowView, ShowPresenter> implements ShowView {
        int initViews;

        @Override
        public int getLayoutId() {
            // Uses a common dialog layout, and the test checks that inflation worked through its
            // tvKnow view.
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

    @Test
    public void annotatedPresenterIsCreatedAndAttached() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShowFragment fragment = new ShowFragment();
        // commitNow runs the fragment lifecycle synchronously, so the presenter, the inflated
        // views and the initView count are all ready on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShowPresenter presenter = fragment.getPresenter();
        assertNotNull(presenter);
        assertSame(fragment, presenter.view);
        assertEquals(1, fragment.initViews);
        assertNotNull(fragment.findViewById(R.id.tvKnow));

        // Removing the fragment must clear presenter.view.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(presenter.view);
    }
}

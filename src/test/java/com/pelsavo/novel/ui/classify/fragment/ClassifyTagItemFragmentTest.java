/*
 * Exercises ClassifyTagItemFragment, hosted through HomeTestBase, in two ways. One test builds it
 * from a given list and checks the padded list, the adapters, the tag groups and the header
 * banner, including after a detach/attach view rebuild. The other builds it with no list, so it
 * loads by channel. It then removes the "categories" entry from StubServer data so a load fails
 * and shows a retry view, and restores the entry before clicking retry.
 */
package com.pelsavo.novel.ui.classify.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.classify.ClassifyListBean;
import com.pelsavo.novel.ui.home.HomeTestBase;

import org.junit.Test;

import java.util.ArrayList;

import stubserver.StubServer;

public class ClassifyTagItemFragmentTest extends HomeTestBase {

    @Test
    public void givenListIsPaddedToThreesUnderTheBannerThenTagsFollow() throws Exception {
        // Gson needs the anonymous TypeToken to build an ArrayList<ClassifyListBean> from the
        // four-item JSON; only the first item has a name.
        final ClassifyTagItemFragment f = host(ClassifyTagItemFragment.newInstance(1, new Gson().fromJson("[{\"name\":\"a\"},{},{},{}]", new TypeToken<ArrayList<ClassifyListBean>>() {
        }.getType())));
        // The four given items are expected to grow to six, the next multiple of three, so item 5
        // is padding with a null name.
        assertEquals(6, f.listItems.size());
        assertNull(f.listItems.get(5).getName());
        assertEquals(3, f.adapters.size());
        assertEquals(f.listAdapter, f.adapters.get(1));
        // Tags and banner content arrive from server answers delivered to the main looper, so they
        // are awaited rather than asserted at once.
        waitFor(() -> f.tagGroups.size() == 1 && f.headerBanner != null && f.headerBanner.getChildCount() == 3);
        assertEquals("种田", f.tagGroups.get(0).get(0).getName());
        assertEquals(2, f.bannerState);

        // 视图重建：列表、标签不重复，新的横幅也有数据
        activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        // After detach and attach rebuilt the view, the list must still hold six items, not twelve
        // from a second padding pass.
        assertEquals(6, f.listItems.size());
        waitFor(() -> f.headerBanner != null && f.headerBanner.getChildCount() == 3);
        // settle gives any repeated tag request time to answer, so a duplicate append would show
        // up as a second tag group.
        settle();
        assertEquals(1, f.tagGroups.size());
    }

    @Test
    public void withNoListItLoadsByChannelAndShowsRetryOnFailure() throws Exception {
        final ClassifyTagItemFragment f = host(ClassifyTagItemFragment.newInstance(0, null));
        // The error view is expected to be present straight after hosting, before the channel
        // answer has been handled.
        assertNotNull(f.errorView);
        waitFor(() -> f.listItems.size() == 3 && f.errorView == null);
        assertEquals("玄幻", f.listItems.get(0).getName());
        assertEquals(2, f.listItems.get(0).getNum());

        // StubServer data is shared by every test of the class, so the removed element is kept and
        // put back afterwards.
        JsonElement categories = StubServer.data().remove("categories");
        final ClassifyTagItemFragment g = host(ClassifyTagItemFragment.newInstance(1, null));
        settle();
        assertNotNull(g.errorView);
        // The entry is restored before the click, so the retry request succeeds and the error view
        // is cleared.
        StubServer.data().add("categories", categories);
        g.errorView.performClick();
        waitFor(() -> g.listItems.size() == 3 && g.errorView == null);
    }
}

/*
 * Shows one channel's classify tab as a single vlayout list: a banner row on top, a grid of
 * category entries, then groups of tags. initPage reads the channel and an optional serialized
 * category list from the arguments that newInstance writes. It then chains three sub-adapters into
 * one DelegateAdapter, in the order banner, grid, tags, and asks the presenter for tags. When the
 * passed list is empty it also shows a retry view and calls loadClassify. The presenter's
 * callbacks showClassify and addTagItems refill listItems and tagGroups and then notify the
 * matching adapter.
 */
package com.pelsavo.novel.ui.classify.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlemex.base.factory.CreatePresenter;
import com.pelsavo.novel.R;
import com.pelsavo.novel.bean.classify.ClassifyBean;
import com.pelsavo.novel.bean.classify.ClassifyItemTagBean;
import com.pelsavo.novel.bean.classify.ClassifyListBean;
import com.pelsavo.novel.bean.home.HomeClassTypeBean;
import com.pelsavo.novel.customview.book.NetWorkErrorView;
import com.pelsavo.novel.customview.home.v2.OtherBannerView;
import com.pelsavo.novel.customview.vp.MyDefaultItemAnimator;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;
import com.pelsavo.novel.precenter.classify.ClassifyPrecenter;

import com.renlemex.base.fragment.BaseMvpFragment;
import shared.common.base.utils.NetworkUtils;
import shared.novel.app.adapter.classify.ClassifyListAdapter;
import shared.novel.app.adapter.classify.ClassifyTagAdapter;
import shared.novel.app.adapter.common.SimpleLayoutAdapter;
import shared.novel.app.view.classify.ClassifyTagView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@CreatePresenter(ClassifyPrecenter.class)
public class ClassifyTagItemFragment extends BaseMvpFragment<ClassifyTagView, ClassifyPrecenter>
        implements ClassifyTagView {
    /**
     * View types handed to the three sub-adapters; they must stay distinct because the
     * DelegateAdapter is built with consistent item types.
     */
    public int bannerViewType = 1;
    public int listViewType = 2;
    public int tagViewType = 3;
    /**
     * 1 until the banner is first bound, then 2, so the banner's data is set only once per
     * initPage.
     */
    public int bannerState = 1;
    public int channel = 0;
    /**
     * Category entries shown in the grid, always padded with empty ClassifyListBean entries up to
     * a multiple of three.
     */
    public ArrayList<ClassifyListBean> listItems = new ArrayList<>();
    public ArrayList<ArrayList<ClassifyItemTagBean>> tagGroups = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Assigned each time the banner row is bound; null before the first bind.
     */
    public OtherBannerView headerBanner;
    public DelegateAdapter delegateAdapter;
    public List<DelegateAdapter.Adapter> adapters;
    public ClassifyListAdapter listAdapter;
    public ClassifyTagAdapter tagAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_tag_item_layout;
    }

    @Override
    public void complete() {
        // Ends the presenter's request by removing both the loading indicator and any retry view.
        super.complete();
        hideLoading();
        hideErrorView();
    }

    @Override
    public Class getFragmentClass() {
        return ClassifyTagItemFragment.class;
    }

    @Override
    public void showTypes(ArrayList<HomeClassTypeBean> childTypes) {

    }

    @Override
    public void addTagItems(ArrayList<ClassifyItemTagBean> tagItems) {
        // Each call adds a new group; only initPage clears tagGroups.
        tagGroups.add(tagItems);
        // Null until initPage builds the adapters; groups added earlier are still kept in
        // tagGroups.
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        hideLoading();
        // The retry handler shows loading and reloads the classify data for the current channel,
        // whose result comes back through showClassify.
        showErrorView(new NetWorkErrorView(getContext()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                hideErrorView();
                getPresenter().loadClassify(""+channel);
            }
        });
    }

    @Override
    public void initPage() {
        Bundle bundle = getArguments();
        // Needs the arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        channel = bundle.getInt("channel");
        // initPage runs again when the view is recreated: the lists and the banner start over.
        listItems.clear();
        tagGroups.clear();
        bannerState = 1;
        adapters = new LinkedList<>();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Type 2 is listViewType, so up to 100 grid cells can be kept for reuse.
        viewPool.setMaxRecycledViews(2, 100);
        // With true, DelegateAdapter takes view types from each sub-adapter's own item type, which
        // is why the three type fields must differ.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setItemAnimator(new MyDefaultItemAnimator());
        ArrayList<ClassifyListBean> items = (ArrayList<ClassifyListBean>) bundle.getSerializable("list");
        if (items != null) {
            listItems.addAll(items);
        }
        // With nothing passed in, the retry view is shown at once and loadClassify fills the grid
        // later; showClassify hides the view again.
        if (listItems.size() == 0) {
            showErrorView(new NetWorkErrorView(getContext()), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoading();
                    hideErrorView();
                    getPresenter().loadClassify(""+channel);
                }
            });
            getPresenter().loadClassify(""+channel);
        }
        // Example: 7 entries give 7 % 3 == 1, so two blanks are added to make 9; 8 entries need
        // one blank.
        if (listItems.size() > 0 && (listItems.size() % 3 != 0)) {
            //补齐为3的倍数
            if (listItems.size() % 3 == 1) {
                listItems.add(new ClassifyListBean());
                listItems.add(new ClassifyListBean());
            } else if (listItems.size() % 3 == 2) {
                listItems.add(new ClassifyListBean());
            }
        }

        //banner
        SimpleLayoutAdapter bannerLayoutAdapter=new SimpleLayoutAdapter(getContext(), new LinearLayoutHelper(), R.layout.other_banner, 1, bannerViewType){
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                headerBanner=holder.getView(R.id.homebanner_view2);
                if(bannerState==1){
                    bannerState=2;
                    headerBanner.setData(channel,3);
                }
            }
        };

        //顶部推荐数据的显示
        int spanCount;
        // The grid uses 2 columns when a network is available and 3 otherwise.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(spanCount);
        // 16dp margin on every side, 24dp between rows and 10dp between columns.
        gridLayoutHelper.setMargin(ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(16));
        gridLayoutHelper.setVGap(ScreenUtils.dpToPx(24));
        gridLayoutHelper.setHGap(ScreenUtils.dpToPx(10));
        listAdapter = new ClassifyListAdapter(getContext(), gridLayoutHelper, R.layout.fragment_classify_list_list_item_layout, listItems, listViewType, ""+channel);
        //选择标签数据的显示
        MarginLayoutHelper tagLayoutHelper = new LinearLayoutHelper();
        tagLayoutHelper.setMargin(ScreenUtils.dpToPx(15), 0, ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(16));
        tagAdapter = new ClassifyTagAdapter(getContext(), tagLayoutHelper, R.layout.classify_tag_item_layout, tagGroups, tagViewType, ""+channel);
        // The add order fixes the vertical order on screen: banner, grid, tags.
        adapters.add(bannerLayoutAdapter);
        adapters.add(listAdapter);
        adapters.add(tagAdapter);
        delegateAdapter.setAdapters(adapters);
        // Each loaded tag group arrives through addTagItems.
        getPresenter().loadTags(""+channel);
    }

    /**
     * A null list is allowed; initPage then fetches the categories itself.
     */
    public static ClassifyTagItemFragment newInstance(int channel, ArrayList<ClassifyListBean> list) {
        ClassifyTagItemFragment fragment = new ClassifyTagItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        bundle.putSerializable("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showClassify(ClassifyBean classifyBean) {
        hideErrorView();
        hideLoading();
        listItems.clear();
        // Only the list of the first type is used; a null bean or an empty type list leaves the
        // grid empty.
        if (classifyBean != null && classifyBean.getType().size() > 0) {
            listItems.addAll(classifyBean.getType().get(0).getList());
        }
        // Padding uses the same rule as in initPage, for example 4 entries become 6.
        if (listItems.size() > 0 && (listItems.size() % 3 != 0)) {
            //补齐为3的倍数
            if (listItems.size() % 3 == 1) {
                listItems.add(new ClassifyListBean());
                listItems.add(new ClassifyListBean());
            } else if (listItems.size() % 3 == 2) {
                listItems.add(new ClassifyListBean());
            }
        }
        // Relies on initPage having created listAdapter before this callback arrives.
        listAdapter.notifyDataSetChanged();
    }

}

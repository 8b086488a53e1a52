/*
 * Binds one category cell per list item in a vlayout grid, showing a rounded cover, the name and
 * the book count. Items with an empty or null name act as padding: their cell keeps its space but
 * is made invisible, and nothing else is bound.
 */
package shared.novel.app.adapter.classify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.base.BaseDelegateAdapter;
import com.pelsavo.novel.bean.classify.ClassifyListBean;
import com.pelsavo.novel.utils.ui.ComImageLoadUtils;

import java.util.ArrayList;

/**
 * 分类网格：封面、名称与书数；补位的空对象整格隐藏
 */
public class ClassifyListAdapter extends BaseDelegateAdapter<ClassifyListBean> {
    public String channel;

    public ClassifyListAdapter(Context context, LayoutHelper layoutHelper, int layoutId, ArrayList<ClassifyListBean> list, int viewType, String channel) {
        super(context, layoutHelper, layoutId, list, viewType);
        this.channel = channel;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ClassifyListBean bean = list.get(position);
        boolean blank = TextUtils.isEmpty(bean.getName());
        // INVISIBLE rather than GONE keeps the cell's size, so the grid stays aligned. Visibility
        // is set on every bind because a recycled holder may carry the other state.
        holder.itemView.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        if (blank) {
            // Returning early can leave a recycled holder's old text and image on a blank cell,
            // but the cell is hidden.
            return;
        }
        holder.setText(R.id.classify_list_name_tv, bean.getName());
        // The count gets the suffix 本; for example, 12 becomes "12本".
        holder.setText(R.id.classify_list_num_tv, bean.getNum() + "本");
        ImageView cover = holder.getView(R.id.classify_list_iv);
        ComImageLoadUtils.loadRoundImage(mContext, bean.getCover(), cover, 5);
    }
}

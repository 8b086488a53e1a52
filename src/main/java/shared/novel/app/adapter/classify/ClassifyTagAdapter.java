/*
 * Binds one row per tag group. For each position it clears the row's LinearLayout and adds one
 * TextView per tag in the group, in list order. An empty group leaves an empty row.
 */
package shared.novel.app.adapter.classify;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.base.BaseDelegateAdapter;
import com.pelsavo.novel.bean.classify.ClassifyItemTagBean;

import java.util.ArrayList;

/**
 * 标签：每组一行，组内每个标签一个文字
 */
public class ClassifyTagAdapter extends BaseDelegateAdapter<ArrayList<ClassifyItemTagBean>> {
    public String channel;

    public ClassifyTagAdapter(Context context, LayoutHelper layoutHelper, int layoutId, ArrayList<ArrayList<ClassifyItemTagBean>> list, int viewType, String channel) {
        super(context, layoutHelper, layoutId, list, viewType);
        this.channel = channel;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LinearLayout tagLay = holder.getView(R.id.classify_tag_lay);
        // Holders are reused, so without clearing, a recycled row would keep the previous group's
        // tags and grow on every bind.
        tagLay.removeAllViews();
        for (ClassifyItemTagBean tag : list.get(position)) {
            TextView textView = new TextView(mContext);
            textView.setText(tag.getName());
            // setPadding takes pixels, so this 30 px right gap looks narrower on denser screens.
            textView.setPadding(0, 0, 30, 0);
            tagLay.addView(textView);
        }
    }
}

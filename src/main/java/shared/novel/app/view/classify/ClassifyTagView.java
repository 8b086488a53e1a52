/*
 * Callback contract for a classification screen that extends the base MVP view: it receives child
 * type lists, tag items to add, and a whole classify bean to show.
 */
package shared.novel.app.view.classify;

import com.pelsavo.novel.bean.classify.ClassifyBean;
import com.pelsavo.novel.bean.classify.ClassifyItemTagBean;
import com.pelsavo.novel.bean.home.HomeClassTypeBean;
import com.renlemex.base.mvp.BaseContract;

import java.util.ArrayList;

public interface ClassifyTagView extends BaseContract.BaseView {
    void showTypes(ArrayList<HomeClassTypeBean> childTypes);

    void addTagItems(ArrayList<ClassifyItemTagBean> tagItems);

    void showClassify(ClassifyBean classifyBean);
}

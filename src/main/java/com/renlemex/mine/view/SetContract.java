/*
 * Declares a view/presenter pair: the presenter's loadAppStore has a matching view method,
 * showAppStoreData, that takes QqjAppStoreApi.Data.
 */
package com.renlemex.mine.view;

import com.renlemex.base.mvp.BaseContract;
import com.renlemex.mine.api.QqjAppStoreApi;

public class SetContract {

    public interface View extends BaseContract.BaseView {

        void showAppStoreData(QqjAppStoreApi.Data data);
    }
    public interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadAppStore();
    }
}

/*
 * Contract for a login screen: the view gets QqjLoginApi result data plus a title, info and sub
 * text to show, and the presenter logs in or requests a code for a phone string.
 */
package com.renlemex.login.view;

import com.renlemex.base.mvp.BaseContract;
import com.renlemex.login.api.QqjLoginApi;

public class QqjLoginContract {

    public interface View extends BaseContract.BaseView {
        void showLoginResult(QqjLoginApi.Data data);

        void showInfo(String title, String info, String sub);
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void login(QqjLoginApi.Params params);

        void requestCode(String phone);

    }

}

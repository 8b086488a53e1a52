/*
 * Contract for a code-based login screen: the view receives QqjLoginApi result data and can hide
 * its loading state, and the presenter submits QqjLoginApi or QqjLoginPhoneCodeApi params.
 */
package com.renlemex.login.view;

import com.renlemex.base.mvp.BaseContract;
import com.renlemex.login.api.QqjLoginApi;
import com.renlemex.login.api.QqjLoginPhoneCodeApi;

public class QqjLoginCodeContract {

    public interface View extends BaseContract.BaseView {
        void showLoginResult(QqjLoginApi.Data data);

        void hideLoading();
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void login(QqjLoginApi.Params params);
        void loginPhoneCode(QqjLoginPhoneCodeApi.Params params);
    }

}

/*
 * Declares a view/presenter pair in which each presenter request (getNotice, checkCoupon,
 * giveCoupon, getSign, getVip) has a matching view method that takes that API's Data type. Only
 * success methods are declared in this contract. Failure handling is left to whatever the base
 * interfaces provide.
 */
package com.renlemex.mine.view;

import com.renlemex.base.mvp.BaseContract;
import com.renlemex.mine.api.QqjCheckCouponApi;
import com.renlemex.mine.api.QqjGiveCouponApi;
import com.renlemex.mine.api.QqjNoticeInfoApi;
import com.renlemex.mine.api.QqjSignInfoApi;
import com.renlemex.mine.api.QqjVipInfoApi;

public class UserContract {

    public interface View extends BaseContract.BaseView {
        void getNoticeSuccess(QqjNoticeInfoApi.Data data);
        void getSignDataSuccess(QqjSignInfoApi.Data data);
        void getVipDataSuccess(QqjVipInfoApi.Data data);
        void checkCouponSuccess(QqjCheckCouponApi.Data data);
        void giveCouponSuccess(QqjGiveCouponApi.Data data);

    }
    public interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void getNotice();
        void checkCoupon();
        void giveCoupon();
        void getSign();
        void getVip();


    }
}

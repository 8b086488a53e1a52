/*
 * Each method builds Params with the stored login token, sends one request and wraps the reply in
 * Answer. Answer drops the reply if the view was detached; otherwise it runs the success step or
 * showError, then complete. Two success steps also write to AppReadFiled: the notice flag and the
 * coupon check time. The view field is read through the outer presenter, so attach and detach
 * decide which answers reach a page.
 */
package com.renlemex.mine.precenter;

import android.content.Context;

import com.pelsavo.novel.app.MyApplication;
import com.renlemex.base.mvp.BaseContract;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.interfaces.HttpCallListener;
import com.renlemex.common.utils.AppReadFiled;
import com.renlemex.mine.api.QqjCheckCouponApi;
import com.renlemex.mine.api.QqjGiveCouponApi;
import com.renlemex.mine.api.QqjNoticeInfoApi;
import com.renlemex.mine.api.QqjSignInfoApi;
import com.renlemex.mine.api.QqjVipInfoApi;
import com.renlemex.mine.view.UserContract;

/**
 * 我的页面的请求：签到、会员、消息、体验券的检查与领取；View 已解绑时丢弃回答
 */
public class UserPrecenter extends BaseContract.BaseMvpPresenter<UserContract.View> implements UserContract.Presenter<UserContract.View> {

    @Override
    public void getNotice() {
        QqjNoticeInfoApi.Params params = new QqjNoticeInfoApi.Params();
        params.token = token();
        new QqjNoticeInfoApi().request(params, new Answer<QqjNoticeInfoApi.Data>() {
            @Override
            void success(QqjNoticeInfoApi.Data data) {
                //记下是否有消息，我的页面建按钮时读它
                AppReadFiled.getInstance().saveBoolean(context(), "is_has_message", data != null && data.status > 0);
                // Called even when data is null. The flag above is then stored as false; status 0
                // and a null reply both give false.
                view.getNoticeSuccess(data);
            }
        });
    }

    @Override
    public void checkCoupon() {
        QqjCheckCouponApi.Params params = new QqjCheckCouponApi.Params();
        params.token = token();
        new QqjCheckCouponApi().request(params, new Answer<QqjCheckCouponApi.Data>() {
            @Override
            void success(QqjCheckCouponApi.Data data) {
                //记下这个用户最近一次检查的时间，一天内不再检查
                AppReadFiled.getInstance().saveLong(context(), UserInfoHelper.getInstance().getUid(context()) + "postchectcoun", System.currentTimeMillis());
                // The time key above joins the uid and the suffix, so uid "42" gives
                // "42postchectcoun" and one stored time per user; with no user, the key is the
                // suffix alone.
                view.checkCouponSuccess(data);
            }
        });
    }

    @Override
    public void giveCoupon() {
        QqjGiveCouponApi.Params params = new QqjGiveCouponApi.Params();
        params.token = token();
        new QqjGiveCouponApi().request(params, new Answer<QqjGiveCouponApi.Data>() {
            @Override
            void success(QqjGiveCouponApi.Data data) {
                view.giveCouponSuccess(data);
            }
        });
    }

    @Override
    public void getSign() {
        QqjSignInfoApi.Params params = new QqjSignInfoApi.Params();
        params.token = token();
        new QqjSignInfoApi().request(params, new Answer<QqjSignInfoApi.Data>() {
            @Override
            void success(QqjSignInfoApi.Data data) {
                view.getSignDataSuccess(data);
            }
        });
    }

    @Override
    public void getVip() {
        QqjVipInfoApi.Params params = new QqjVipInfoApi.Params();
        params.token = token();
        new QqjVipInfoApi().request(params, new Answer<QqjVipInfoApi.Data>() {
            @Override
            void success(QqjVipInfoApi.Data data) {
                view.getVipDataSuccess(data);
            }
        });
    }

    private Context context() {
        return MyApplication.getInstance();
    }

    private String token() {
        // Empty string when no user is stored, so requests still go out with an empty token.
        return UserInfoHelper.getInstance().getToken(context());
    }

    /**
     * 回答到达时 View 仍绑定才交给它：成功交给 success，失败交给 showError，之后都调用 complete
     */
    private abstract class Answer<D> implements HttpCallListener<D> {
        abstract void success(D data);

        @Override
        public void onSuccess(D data) {
            // The outer view field is read when the answer arrives, not when the request was sent,
            // so a detach in between drops the answer and complete is not called.
            if (view != null) {
                success(data);
                view.complete();
            }
        }

        @Override
        public void onError(int code, String message) {
            if (view != null) {
                view.showError(message);
                view.complete();
            }
        }
    }
}

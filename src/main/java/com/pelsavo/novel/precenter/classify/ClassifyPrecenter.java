/*
 * Loads a channel's category data for the category view. loadClassify hands the parsed
 * ClassifyBean to the view, then calls the view's complete. On failure it only shows the error, so
 * complete runs only after a successful load. loadTags fetches the tag list for the same channel
 * and drops failures silently. Both results are delivered only while a view is attached.
 */
package com.pelsavo.novel.precenter.classify;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.classify.ClassifyBean;
import com.pelsavo.novel.bean.classify.ClassifyItemTagBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.renlemex.base.mvp.BaseContract;

import shared.novel.app.view.classify.ClassifyTagView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类页：频道的分类列表与标签。complete 会去掉重试页，所以只在分类加载成功后调用
 */
public class ClassifyPrecenter extends BaseContract.BaseMvpPresenter<ClassifyTagView> {

    public void loadClassify(String channel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel);
        // The TypeToken tells the HTTP helper to parse the body as ComBaseBean of ClassifyBean, so
        // the cast in success matches what the parser built.
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.CLASSIFY_URL, new TypeToken<ComBaseBean<ClassifyBean>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                // A response can arrive after the view has detached, so every callback checks for
                // null first.
                if (view != null) {
                    view.showClassify((ClassifyBean) bean.getData());
                    // complete is called here rather than in the empty complete callback, so a
                    // failed load leaves the retry page in place.
                    view.complete();
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                if (view != null) {
                    view.showError(errorMsg);
                }
            }

            @Override
            public void complete() {
            }
        });
    }

    public void loadTags(String channel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel);
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.CLASSIFY_TAG_URL, new TypeToken<ComBaseBean<ArrayList<ClassifyItemTagBean>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                if (view != null) {
                    // Tag failures call nothing on the view, so the tag area simply stays as it
                    // was.
                    view.addTagItems((ArrayList<ClassifyItemTagBean>) bean.getData());
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
            }

            @Override
            public void complete() {
            }
        });
    }
}

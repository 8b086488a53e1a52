/*
 * Turns a typed Params object into a flat string map, sends it with HttpCall.get, and parses the
 * reply as ComBaseBean, whose data is typed from the subclass's second type argument. Success
 * hands that data to onSuccess; failure hands call.code and the message to onError. The listener
 * is called without a null check, so callers must pass one.
 */
package com.renlemex.common.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.renlemex.common.interfaces.HttpCallListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口基类：XxxApi extends QqjBaseApi&lt;XxxApi.Params, XxxApi.Data&gt;，给出 getPath()。
 * Params 的公开字段作为请求参数 (null 的不发)，返回的 data 解析为 Data。
 */
public abstract class QqjBaseApi<P, D> {
    private static final Gson GSON = new Gson();

    /**
     * 接口路径 (HttpContents.BASE_URL 之后的部分)
     */
    protected abstract String getPath();

    public void request(P params, final HttpCallListener<D> listener) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            // Gson leaves out null fields, so an unset token is not sent. Primitives become their
            // string form and nested objects or arrays their JSON text; for example, token="ab"
            // gives the map {token: ab}.
            for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(params).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        // Reads D from the generic superclass, so the runtime class must directly extend
        // QqjBaseApi with concrete type arguments, as each XxxApi does.
        Type dataType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        final HttpCall call = HttpCall.create();
        call.get(map, HttpContents.BASE_URL, getPath(), TypeToken.getParameterized(ComBaseBean.class, dataType), new HttpCallLinster() {
            @Override
            @SuppressWarnings("unchecked")
            public void success(ComBaseBean bean) {
                listener.onSuccess((D) bean.getData());
            }

            @Override
            public void errorMsg(String errorMsg) {
                listener.onError(call.code, errorMsg);
            }

            @Override
            public void complete() {
            }
        });
    }
}

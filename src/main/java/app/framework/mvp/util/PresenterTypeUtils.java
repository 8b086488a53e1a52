/*
 * Resolves which presenter class a page should create. An explicit @CreatePresenter on the class
 * wins; otherwise the first class-typed generic argument that is a BasePresenter subtype, searched
 * from the class itself upward through its superclasses.
 */
package app.framework.mvp.util;

import com.renlemex.base.factory.CreatePresenter;
import com.renlemex.base.mvp.BaseContract;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 找出页面的 Presenter 类型：先看 @CreatePresenter，再看父类泛型参数里实现了 BasePresenter 的类。
 */
public class PresenterTypeUtils {

    @SuppressWarnings("unchecked")
    public static <P> Class<P> getPresenterType(Class<?> clazz) {
        CreatePresenter annotation = clazz.getAnnotation(CreatePresenter.class);
        if (annotation != null) {
            return (Class<P>) annotation.value();
        }
        // Walking up the hierarchy lets a page resolve when the generic base sits several levels
        // above it; Object ends the walk.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseContract.BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<P>) arg;
                    }
                }
            }
        }
        // Null when neither source names a presenter, so callers must handle it.
        return null;
    }
}

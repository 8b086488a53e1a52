/*
 * Runtime class annotation naming a page's presenter; @Inherited lets subclasses of an annotated
 * page use the same presenter.
 */
package com.renlemex.base.factory;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.annotation.ElementType;

/**
 * 标注页面使用的 Presenter 类型，由 BaseMvpProxy 创建（需要无参构造）。
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    Class<?> value();
}

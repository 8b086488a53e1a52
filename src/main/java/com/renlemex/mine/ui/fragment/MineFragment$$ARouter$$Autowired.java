/*
 * Fills a MineFragment's fields during ARouter injection: it looks up the serialization service,
 * then copies the "bean" parcelable from the fragment's arguments into the fragment.
 */
package com.renlemex.mine.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renlemex.common.bean.QqjMineDataBean;

public class MineFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineFragment substitute = (MineFragment)target;
    // The cast requires the "bean" argument to hold a QqjMineDataBean parcelable.
    substitute.qqjMineDataBean = (QqjMineDataBean)substitute.getArguments().getParcelable("bean");
  }
}

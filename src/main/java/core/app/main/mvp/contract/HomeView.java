/*
 * Home view contract: it receives the loaded channel list and a signal once push registration
 * completes.
 */
package core.app.main.mvp.contract;

import com.pelsavo.novel.bean.home.HomeChannelBean;
import com.renlemex.base.mvp.BaseContract;

import java.util.ArrayList;

public interface HomeView extends BaseContract.BaseView {
    void showChannels(ArrayList<HomeChannelBean> list);

    void onPushRegistered();
}

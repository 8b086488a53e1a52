/*
 * Hosts the home and mine tabs in one container by hiding and showing fragments rather than
 * replacing them, so each keeps its views and state while hidden. onCreate wires the tabs and
 * EventBus, starts the init fetch and the ad SDK, shows home, and on a first start opens the
 * agreement dialog. Mine is created on first use, and EventBus events can open it or toggle its
 * red dot.
 */
package com.pelsavo.novel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelsavo.novel.http.BaseRequestParams;
import com.pelsavo.novel.ui.home.fragment.HomeFragment;
import com.renlemex.ad.QqjAdSdk;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.bean.QqjMineDataBean;
import com.renlemex.common.widget.dialog.AgreementDialog;
import com.renlemex.common.widget.dialog.AgreementTipDialog;
import com.renlemex.mine.ui.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.lib.common.event.BaseEvent;
import lib.common.base.event.OpenMineEvent;
import shared.novel.app.event.MainTabEvent;

/**
 * 启动页与主界面：首页、我的两个 tab
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /** 屏幕密度（取整），列表按它算边距 */
    public static int density;

    private TextView homeTab;
    private TextView mineTab;
    private View mineRed;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    /**
     * The fragment on screen. show hides it before revealing the next one, and onClick compares
     * against it to spot a tap on the home tab that is already showing.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting truncates, so a density of 2.75 is stored as 2 and 1.5 as 1.
        density = (int) getResources().getDisplayMetrics().density;
        setContentView(R.layout.activity_main);
        homeTab = findViewById(R.id.main_tab_home);
        mineTab = findViewById(R.id.main_tab_mine);
        mineRed = findViewById(R.id.main_mine_red);
        homeTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        // Paired with unregister in onDestroy; without that the bus would keep holding this
        // activity.
        EventBus.getDefault().register(this);

        QqjInitInfoHelper.getInstance().fetchInitInfo(this, null);
        QqjAdSdk.init(this, BaseRequestParams.getInitAdMap());
        homeFragment = new HomeFragment();
        show(homeFragment);
        if (QqjInitInfoHelper.isFirstStartApp(this)) {
            showAgreement();
        }
    }

    private void showAgreement() {
        AgreementDialog dialog = new AgreementDialog(this, R.style.base_dialog);
        dialog.setCallBack(new AgreementDialog.AgreementCallBack() {
            @Override
            public void onAgree() {
                QqjInitInfoHelper.setAgreed(MainActivity.this);
            }

            @Override
            public void onDisagree() {
                AgreementTipDialog tipDialog = new AgreementTipDialog(MainActivity.this, R.style.base_dialog);
                // The tip dialog's callback calls showAgreement again, building a fresh agreement
                // dialog each time.
                tipDialog.setCallBack(() -> showAgreement());
                tipDialog.show();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == homeTab) {
            if (current == homeFragment) {
                // Only a repeat tap on the visible home tab posts MainTabEvent with code 3; the
                // show that follows changes nothing on screen.
                EventBus.getDefault().post(new MainTabEvent(3));
            }
            show(homeFragment);
        } else if (v == mineTab) {
            showMine();
        }
    }

    private void showMine() {
        // Created once. ButtonItemClickListener matches the name 偏好设置 and MineConfigHelper matches
        // 我的福利, so editing these strings changes what the items do; names and icon ids are paired
        // by index.
        if (mineFragment == null) {
            QqjMineDataBean bean = new QqjMineDataBean();
            bean.appNames = new String[]{"我的福利", "应用中心"};
            bean.aapResIds = new int[]{R.mipmap.qqj_mine_ic_welfare, R.mipmap.qqj_mine_ic_app};
            bean.itemNames = new String[]{"消息", "偏好设置"};
            bean.itemResIds = new int[]{R.mipmap.qqj_mine_ic_message, R.mipmap.qqj_mine_ic_preference};
            Bundle args = new Bundle();
            args.putParcelable("bean", bean);
            mineFragment = new MineFragment();
            mineFragment.setArguments(args);
        }
        // mine_refresh_ad is posted after show has committed, so the fragment is already added. A
        // tap on the mine tab while it is showing posts nothing.
        if (current != mineFragment) {
            show(mineFragment);
            EventBus.getDefault().post(new BaseEvent("mine_refresh_ad"));
        }
    }

    private void show(Fragment fragment) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // Each fragment is added only once, because adding an already added fragment throws; later
        // switches just show it.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        // commitNow applies the transaction before returning, so isAdded and current agree with
        // the screen on the very next call.
        transaction.commitNow();
        current = fragment;
        homeTab.setSelected(fragment == homeFragment);
        mineTab.setSelected(fragment == mineFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMine(OpenMineEvent event) {
        showMine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // Only mine_is_show_mine_red is handled; the value "true" shows the dot, and any other
        // value, null included, hides it.
        if ("mine_is_show_mine_red".equals(event.key)) {
            mineRed.setVisibility("true".equals(event.value) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Builds a fixed list of setting rows, each tagged with an int type, and handles clicks by that
 * type: 8 and 10 open web pages 1 and 2, and 6 logs out and closes the page. Rows of type 7 have
 * no text and no click branch.
 */
package com.renlemex.mine.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.common.RouteHelper;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.mine.R;
import com.renlemex.mine.adapter.QqjMineSetAdapter;
import com.renlemex.mine.interfaces.OnItemClickListener;

import java.util.ArrayList;

import lib.qqj.mine.bean.SetItemBean;

/**
 * 设置页：用户协议、隐私政策和退出登录
 */
public class QqjMineSetActivity extends AppCompatActivity implements OnItemClickListener {
    public ArrayList<SetItemBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqj_mine_set_activity_layout);
        // Type 7 has no branch in onItemClick, so these rows do nothing when tapped.
        list.add(new SetItemBean(7, "", ""));
        list.add(new SetItemBean(8, "用户协议", ""));
        list.add(new SetItemBean(10, "隐私政策", ""));
        list.add(new SetItemBean(7, "", ""));
        list.add(new SetItemBean(6, "退出登录", ""));
        // The adapter gets this list itself, so later changes to list show up in the adapter's
        // count.
        QqjMineSetAdapter adapter = new QqjMineSetAdapter(this, list);
        adapter.setOnItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.qqj_mine_set_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 条目点击，参数为该行的 setType
     */
    @Override
    public void onItemClick(int setType) {
        if (setType == 8) {
            RouteHelper.jumpWeb(this, 1);
        } else if (setType == 10) {
            RouteHelper.jumpWeb(this, 2);
        } else if (setType == 6) {
            // 退出登录只清掉 token，其余信息留着 (我的页面未登录时仍显示存着的昵称)
            UserInfoBean bean = UserInfoHelper.getInstance().getInfoBean(this);
            bean.setToken("");
            UserInfoHelper.getInstance().saveInfoObj(this, bean);
            // Finishes after apply has updated memory, so the page it returns to reads the
            // logged-out state.
            finish();
        }
    }
}

/*
 * Binds a list of SafeItemBean into two row kinds: a spacer whose height and side margins come
 * from the bean, and a titled row with a description and an arrow. getItemViewType maps setType 1
 * to slideType and every other setType to itemType, and createVH inflates the matching layout, so
 * the switch in onBindViewHolder finds the holder it expects. Rows of setType 2 and 3 get a
 * SafeTouchListener wrapping an ItemOnClickListener, and for type 3 that depends on the phone in
 * UserInfoHelper's user info.
 */
package com.renlemex.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.adapter.BaseRecycleAdapter;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.mine.R;

import lib.qqj.common.util.DisplayHelper;
import lib.qqj.mine.listener.SafeItemClickListener;
import lib.qqj.mine.listener.SafePhoneClickListener;
import lib.qqj.mine.listener.SafeTouchListener;
import lib.qqj.mine.bean.SafeItemBean;

import java.util.ArrayList;

public class QqjMineSafeAdapter extends BaseRecycleAdapter<SafeItemBean, RecyclerView.ViewHolder> {


    /**
     * These are view type ids, not setType values: setType 1 maps to slideType 2, and setType 2 or
     * 3 maps to itemType 1.
     */
    public int itemType = 1;
    public int slideType = 2;

    public Activity activity;


    public QqjMineSafeAdapter(Activity context, ArrayList<SafeItemBean> list) {
        super(context, list);

        this.activity=context;

    }

    /**
     * Static accessor for the Activity passed to the constructor.
     */
    public static Activity getActivity(QqjMineSafeAdapter adapter) {
        return adapter.activity;
    }


    @Override
    public RecyclerView.ViewHolder createVH(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        if (viewType == itemType) {
            viewHolder=new SetItemViewHolder(inflater.inflate(R.layout.qqj_mine_set_item_layout, parent, false));
        } else if (viewType == slideType) {
            viewHolder=new SetSlideViewHolder(inflater.inflate(R.layout.qqj_mine_set_item_slide_layout, parent, false));
        }
        // Null only for a viewType other than the two ids, which getItemViewType does not return.
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {


        // Only setType 1 becomes a spacer row; setType 3, for example, returns itemType.
        if (list.get(position).getSetType() == 1) {
            return slideType;
        }

        return itemType;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final SafeItemBean item = list.get(position);

        SetItemViewHolder itemViewHolder = null;
        SetSlideViewHolder slideViewHolder = null;
        // The switch below reads slideViewHolder for setType 1 and itemViewHolder for setType 2
        // and 3, which matches getItemViewType.
        if (holder instanceof SetItemViewHolder) {
            itemViewHolder = ((SetItemViewHolder) holder);
        } else if (holder instanceof SetSlideViewHolder) {
            slideViewHolder = ((SetSlideViewHolder) holder);
        } else {
            itemViewHolder = ((SetItemViewHolder) holder);
        }


        Activity activity=(Activity) context;

        int setType = list.get(position).getSetType();
        switch (setType) {

            case 1:
                // The cast assumes that the slide view's parent in qqj_mine_set_item_slide_layout
                // is a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        SetSlideViewHolder.getSlideView(slideViewHolder).getLayoutParams();

                //这里可以设置宽和高
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Height and the equal left and right margins are bean values passed through
                // DisplayHelper.dpToPx, and the top and bottom margins are zero.
                layoutParams.height = DisplayHelper.dpToPx(activity, item.getHeight());

                layoutParams.setMargins(DisplayHelper.dpToPx(activity, item.getMargin()), 0,
                        DisplayHelper.dpToPx(activity, item.getMargin()), 0);

                SetSlideViewHolder.getSlideView(slideViewHolder).setLayoutParams(layoutParams);


                break;



            case 2:
                //内容描述
                SetItemViewHolder itemViewHolder1 = (SetItemViewHolder)itemViewHolder;
                SetItemViewHolder.getTitleTv(itemViewHolder1).setText(item.getTitle());
                SetItemViewHolder.getDescribeTv(itemViewHolder1).setText(item.getDescribe());

                // The whole row layout gets the touch listener, and the arrow shows.
                SetItemViewHolder.getMoreIv(itemViewHolder1).setVisibility(View.VISIBLE);
                // Type 2 rows always show the arrow, which restores it on a holder recycled from a
                // type 3 row that had hidden it.
                bindTouchListener(SetItemViewHolder.getItemLayout(itemViewHolder1),  new SafeItemClickListener(this));
                break;


            case 3:
                //内容描述
                SetItemViewHolder itemViewHolder2 = (SetItemViewHolder)itemViewHolder;
                SetItemViewHolder.getTitleTv(itemViewHolder2).setText(item.getTitle());
                SetItemViewHolder.getDescribeTv(itemViewHolder2).setText(item.getDescribe());
                // User info is read at bind time, so a phone change shows only when this row is
                // bound again.
                UserInfoBean infoBean = UserInfoHelper.getInstance().getInfoBean(context);
                // A phone counts as present only if it has exactly 11 characters. In that case the
                // arrow is hidden and a recycled row's touch listener is removed.
                if (infoBean != null && infoBean.getPhone() != null && infoBean.getPhone().length() == 11) {

                    // The arrow is hidden explicitly because a holder reused from a type 2 row, or
                    // bound earlier without a phone, still shows it.
                    SetItemViewHolder.getMoreIv(itemViewHolder2).setVisibility(View.GONE);
                    SetItemViewHolder.getItemLayout(itemViewHolder2).setOnTouchListener(null);


                } else {

                    // With no usable phone, including a null user info, the arrow shows and tapping
                    // the row goes through SafePhoneClickListener.
                    SetItemViewHolder.getMoreIv(itemViewHolder2).setVisibility(View.VISIBLE);
                    bindTouchListener( SetItemViewHolder.getItemLayout(itemViewHolder2),  new SafePhoneClickListener(this));
                }



                break;


            // Other setType values on an item row set no text or listener, so the row keeps
            // whatever it was inflated or recycled with.
            default:

                break;
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }


    /**
     * Click callback for the row listeners; SafeItemClickListener and SafePhoneClickListener are
     * passed where this type is expected.
     */
    public interface ItemOnClickListener {

        void onClick();
    }

    /**
     * A View holds a single OnTouchListener, so each bind replaces the previous one;
     * SafeTouchListener receives the adapter, the view and the click callback.
     */
    private void bindTouchListener(View removeBtn, ItemOnClickListener apiOnBtnClickListener){
        removeBtn.setOnTouchListener(new SafeTouchListener(this, removeBtn, apiOnBtnClickListener));
    }


    public class SetItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTv;    //标题
        public TextView describeTv; //描述
        public ImageView moreIv;   //跳转图片
        public RelativeLayout itemLayout;   //条目布局

        public SetItemViewHolder(@NonNull View v) {
            super(v);
            titleTv =  v.findViewById(R.id.set_item_title_tv);
            describeTv = v.findViewById(R.id.set_item_describe_tv);
            moreIv = v.findViewById(R.id.set_more_img);
            itemLayout = v.findViewById(R.id.set_item_layout);

        }

        public static TextView getTitleTv(SetItemViewHolder holder) {
            return holder.titleTv;
        }

        public static TextView getDescribeTv(SetItemViewHolder holder) {
            return holder.describeTv;
        }

        public static RelativeLayout getItemLayout(SetItemViewHolder holder) {
            return holder.itemLayout;
        }


        public static ImageView getMoreIv(SetItemViewHolder holder) {
            return holder.moreIv;
        }
    }


    //滑动条
    public class SetSlideViewHolder extends RecyclerView.ViewHolder {

        public View slideView ;

        public SetSlideViewHolder(@NonNull View v) {
            super(v);

            slideView =  v.findViewById(R.id.slide_view);
        }

        /**
         * Returns the spacer view whose layout params case 1 resizes.
         */
        public static View getSlideView(SetSlideViewHolder holder) {
            return holder.slideView;
        }
    }

}

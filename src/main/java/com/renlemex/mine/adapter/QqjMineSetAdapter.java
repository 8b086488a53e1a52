/*
 * Binds a list of SetItemBean into three row kinds: titled items, a spacer with nothing to bind,
 * and a single-text button. getItemViewType maps setType 7 to slideType and 6 to buttonType, and
 * every other setType becomes itemType; createVH then inflates the matching layout.
 * onBindViewHolder switches on setType, fills the title and description, and attaches a
 * SetTouchListener around the click listener class chosen for that setType.
 */
package com.renlemex.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.common.adapter.BaseRecycleAdapter;
import com.renlemex.mine.R;
import com.renlemex.mine.interfaces.OnItemClickListener;

import lib.qqj.mine.listener.SetButtonClickListener;
import lib.qqj.mine.listener.SetItemClickListener1;
import lib.qqj.mine.listener.SetItemClickListener2;
import lib.qqj.mine.listener.SetItemClickListener3;
import lib.qqj.mine.listener.SetItemClickListener4;
import lib.qqj.mine.listener.SetItemClickListener5;
import lib.qqj.mine.listener.SetItemClickListener8;
import lib.qqj.mine.listener.SetItemClickListener9;
import lib.qqj.mine.listener.SetItemClickListener10;
import lib.qqj.mine.listener.SetTouchListener;
import lib.qqj.mine.bean.SetItemBean;

import java.util.ArrayList;

public class QqjMineSetAdapter extends BaseRecycleAdapter<SetItemBean, RecyclerView.ViewHolder> {


    public OnItemClickListener onItemClickListener;

    /**
     * These are view type ids that differ from setType values; for example, setType 6 is view type
     * 3 and setType 7 is view type 2.
     */
    public int itemType = 1;
    public int slideType = 2;
    public int buttonType = 3;
    public  Activity activity;


    public QqjMineSetAdapter(Activity context, ArrayList<SetItemBean> list) {
        super(context, list);
        this.activity=context;
    }


    @Override
    public RecyclerView.ViewHolder createVH(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        if (viewType == itemType) {
            viewHolder=new SetItemViewHolder(inflater.inflate(R.layout.qqj_mine_set_item_layout, parent, false));
        } else if (viewType == slideType) {
            viewHolder=new SetSlideViewHolder(inflater.inflate(R.layout.qqj_mine_set_item_slide_layout, parent, false));
        } else if (viewType == buttonType) {
            viewHolder=new SetButtonViewHolder(inflater.inflate(R.layout.qqj_mine_set_item_button_layout, parent, false));
        }
        // Null only for a viewType outside the three ids, which getItemViewType does not produce.
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {


        // setType 7 becomes the spacer and 6 the button; all other values, including unknown ones,
        // use the item layout.
        if (list.get(position).getSetType() == 7) {
            return slideType;
        } else if (list.get(position).getSetType() == 6) {
            return buttonType;
        }

        return itemType;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final SetItemBean item = list.get(position);
        SetItemViewHolder itemViewHolder = null;
        SetButtonViewHolder buttonViewHolder = null;
        SetSlideViewHolder slideViewHolder = null;

        // Only the variable for the holder's actual class is set, and each case below reads the
        // one its setType maps to; case 6, for example, reads buttonViewHolder.
        if (holder instanceof SetItemViewHolder) {
            itemViewHolder = ((SetItemViewHolder) holder);
        } else if (holder instanceof SetSlideViewHolder) {
            slideViewHolder = ((SetSlideViewHolder) holder);
        } else if (holder instanceof SetButtonViewHolder) {
            buttonViewHolder = ((SetButtonViewHolder) holder);
        }


        // Cases 1, 8 and 10 pass this Activity to their listeners along with the adapter, while
        // the other listeners get only the adapter.
        Activity activity=(Activity) context;

        int setType = list.get(position).getSetType();
        switch (setType) {

            // Each item case sets both texts on every bind, which overwrites what a recycled
            // holder was showing.
            case 1:
                //内容描述
                itemViewHolder.titleTv.setText(item.getTitle());
                itemViewHolder.describeTv.setText(item.getDescribe());

                bindTouchListener( itemViewHolder.itemLayout,  new SetItemClickListener1(this,activity));
                break;


            case 2:
                //内容描述
                itemViewHolder.titleTv.setText(item.getTitle());
                itemViewHolder.describeTv.setText(item.getDescribe());

                bindTouchListener( itemViewHolder.itemLayout,  new SetItemClickListener2(this));

                break;


            case 3:
                //内容描述
                itemViewHolder.titleTv.setText(item.getTitle());
                itemViewHolder.describeTv.setText(item.getDescribe());

                bindTouchListener( itemViewHolder.itemLayout,  new SetItemClickListener3(this));

                break;


            case 4:
                //内容描述
                itemViewHolder.titleTv.setText(item.getTitle());
                itemViewHolder.describeTv.setText(item.getDescribe());

                bindTouchListener( itemViewHolder.itemLayout,  new SetItemClickListener4(this));

                break;


            case 5:
                //内容描述
                itemViewHolder.titleTv.setText(item.getTitle());
                itemViewHolder.describeTv.setText(item.getDescribe());

                bindTouchListener( itemViewHolder.itemLayout,  new SetItemClickListener5(this));

                break;


            case 6:
                //按钮
                buttonViewHolder.buttonTv.setText(item.getTitle());

                // The touch listener goes on the button text view itself rather than on the whole
                // row.
                bindTouchListener( buttonViewHolder.buttonTv,  new SetButtonClickListener(this));

                break;


            // The spacer holder has no views to bind, so only its inflated layout shows.
            case 7:

                break;


            case 8:
                //内容描述
                itemViewHolder.titleTv.setText(item.getTitle());
                itemViewHolder.describeTv.setText(item.getDescribe());

                bindTouchListener( itemViewHolder.itemLayout,  new SetItemClickListener8(this,activity));


                break;


            case 9:
                //内容描述
                itemViewHolder.titleTv.setText(item.getTitle());
                itemViewHolder.describeTv.setText(item.getDescribe());

                bindTouchListener( itemViewHolder.itemLayout,  new SetItemClickListener9(this));

                break;



            case 10:
                //内容描述
                itemViewHolder.titleTv.setText(item.getTitle());
                itemViewHolder.describeTv.setText(item.getDescribe());

                bindTouchListener( itemViewHolder.itemLayout,  new SetItemClickListener10(this,activity));

                break;


            // An unlisted setType, such as 11, still gets an item holder but sets no text or
            // listener, so it keeps its inflated or recycled content.
            default:

                break;
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when earlier rows are added or removed.
        return position;
    }

    /**
     * Callback type of the SetItemClickListener and SetButtonClickListener objects passed to
     * bindTouchListener.
     */
    public interface ItemOnClickListener {

        void onClick();
    }

    /**
     * A View keeps one OnTouchListener, so rebinding a recycled row replaces its previous
     * SetTouchListener; the new one receives the adapter, the view and the callback.
     */
    private void bindTouchListener(View view, ItemOnClickListener listener){

        view.setOnTouchListener(new SetTouchListener(this, view, listener));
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


    }

    /**
     * Holder for the spacer layout; it keeps no view references.
     */
    public class SetSlideViewHolder extends RecyclerView.ViewHolder {

        public SetSlideViewHolder(@NonNull View v) {
            super(v);
        }
    }

    /**
     * Holder for the button layout; buttonTv receives the title and the touch listener.
     */
    public class SetButtonViewHolder extends RecyclerView.ViewHolder {

        public TextView buttonTv;

        public SetButtonViewHolder(@NonNull View v) {
            super(v);
            buttonTv =  v.findViewById(R.id.set_btn);
        }
    }


    /**
     * Until this is called, onItemClickListener is null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}

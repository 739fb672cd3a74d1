/*
 * Lists wallet transactions from DriverWallet objects in a RecyclerView, colouring each amount by
 * its sign, titling it by its type code and reporting taps to a caller-supplied listener. A null
 * or empty list yields one placeholder row at position 0, which onCreateViewHolder inflates from
 * the empty layout and onBindViewHolder skips. refreshItem replaces the contents of the shared
 * list in place and redraws. setOnItemClickListener has to run before any row is tapped, because
 * the click handler calls the listener without a null check.
 */
package com.dorrifen.dxdjapp.activity.mymoney.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.mvp.model.DriverWallet;
import com.dorrifen.dxdjapp.util.DateUtil;

import java.util.Date;
import java.util.List;

public class Recy_jf_Adapter extends RecyclerView.Adapter<Recy_jf_Adapter.ViewHolder>{

    public Context con;
    public LayoutInflater inflater;
    /**
     * Set only by the constructor and shared with the caller; refreshItem needs it non-null,
     * though counting treats null as zero rows.
     */
    public List<DriverWallet> list;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    private static final int TYPE_ITEM = 1;  //列表项
    private static final int TYPE_EMPTY = 2; //空布局
    private boolean showEmptyView = true;

    public Recy_jf_Adapter(List<DriverWallet> data, Context Con) {
        con = Con;
        list = data;
        inflater = LayoutInflater.from(Con);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType==TYPE_EMPTY) { //创建空布局
            return new ViewHolder(getEmptyView(parent),listener);
        }

        View view = LayoutInflater.from(con).inflate(R.layout.jf_list, parent, false);
        return new ViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(!isEmptyPosition(position)){
            final DriverWallet wallet=list.get(position);
            // The fee is a String and is concatenated as given, so 50.00 shows as ¥50.00.
            holder.jf_price.setText("¥"+wallet.getTotal_fee());
            // "-20" or "-1.5" turns red, while "0", "15", "1.5" or an empty fee turns green.
            if (wallet.getTotal_fee().startsWith("-")){
                holder.jf_price.setTextColor(Color.parseColor("#FF0000"));
            }else{
                holder.jf_price.setTextColor(Color.parseColor("#3FB837"));
            }
            holder.jf_time.setText(dateToString(wallet.getCreate_time()));
            holder.item_text_ms.setText(wallet.getDiscount_name());
            // Type 3 yields 奖励, while a type outside 1 to 8 yields an empty title.
            holder.item_title_name.setText(getItemTitleNameByOption(list.get(position)));
            // A new handler is set on each bind to capture this row's position and wallet; title
            // and description are read from list again at click time, while the price comes from
            // the wallet captured at bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickItem(getItemTitleNameByOption(list.get(position)),list.get(position).getDiscount_name(),"¥"+wallet.getTotal_fee());
                }
            });
        }
    }

    //格式化日期
    private String dateToString(Date data) {
        return DateUtil.format(data, "yyyy-MM-dd HH:mm:ss");
    }

    //获取对应的标题
    private String getItemTitleNameByOption(DriverWallet rechargeHistory) {
        String str = "";
        // Codes 1 to 8 each pick one label; any other code matches no case and leaves str empty.
        switch (rechargeHistory.getType()) {
            case 1:
                str = "充值";
                break;
            case 2:
                str = "提现";
                break;
            case 3:
                str = "奖励";
                break;
            case 4:
                str = "后台充值";
                break;
            case 5:
                str = "人工扣费";
                break;
            case 6:
                str = "月费";
                break;
            case 7:
                str = "商家代叫扣费";
                break;
            case 8:
                str = "保险扣费";
                break;
        }

        return str;
    }

    @Override
    public int getItemCount() {
        //空布局作为第一个item显示
        int itemCount = list != null? list.size() : 0;
        // Four wallets report four rows; an empty or null list reports one placeholder row unless
        // the placeholder is off.
        if (itemCount > 0) return itemCount;
        else if(isShowEmptyView()) return 1;
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if(isEmptyPosition(position)) {
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView jf_time;
        public TextView jf_price;
        public TextView item_title_name;
        public TextView item_text_ms;

        public ViewHolder(View itemView,final OnItemClickListener listener) {
            super(itemView);
            jf_time = itemView.findViewById(R.id.jf_time);
            jf_price = itemView.findViewById(R.id.jf_price);
            item_title_name=itemView.findViewById(R.id.item_title_name);
            item_text_ms=itemView.findViewById(R.id.item_text_ms);

        }
    }

    //创建空布局
    private View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(con).inflate(R.layout.view_empty_item,parent, false);
    }

    //判断空布局
    public boolean isEmptyPosition(int position){
        int mRealItemSize = list!=null? list.size() : 0;
        // Position 0 is the placeholder only in the case where getItemCount added that extra row.
        return position==0 && showEmptyView && mRealItemSize == 0;
    }

    //显示空布局
    public void showEmptyView(boolean show){
        // The guard avoids a redraw when nothing changes; a real change alters the row count and
        // the type of row 0.
        if(show!=showEmptyView){
            showEmptyView = show;
            notifyDataSetChanged();
        }
    }

    //是否显示空布局
    public boolean isShowEmptyView(){
        return showEmptyView;
    }

    /**
     * Empties and refills the same list object, so any caller holding it sees the new rows; if
     * list_new is that same object, removeAll clears it first and nothing is added back.
     */
    public void refreshItem(List<DriverWallet> list_new){
        list.removeAll(list);
        list.addAll(list_new);
        // A full refresh covers a changed row count, including a switch between placeholder and
        // real rows.
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {

        /**
         * Receives the type title, the discount name and the fee with a ¥ prefix.
         */
        void onClickItem(String title,String desc,String price);
    }

    public interface OnItemLongClickListener {

        void onClick(String title);

    }

    /**
     * 设置Item的监听事件
     */
    public void setOnItemClickListener(Recy_jf_Adapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置Item的长按事件
     */
    public void setOnItemLongClickListener(Recy_jf_Adapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

}

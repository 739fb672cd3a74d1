/*
 * Feeds a RecyclerView with payment rows, each a map read by key, and swaps in one placeholder row
 * while the list is null or empty. In that case getItemCount reports one row, getItemViewType
 * marks position 0 as the empty type, onCreateViewHolder inflates the placeholder layout and
 * onBindViewHolder leaves it alone. The list is kept by reference, so changes to it show only
 * after a notify call.
 */
package com.dorrifen.dxdjapp.activity.mymoney.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrifen.dxdjapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pay_JL_Adapter extends RecyclerView.Adapter<Pay_JL_Adapter.ViewHolder>{

    public Context con;
    public LayoutInflater inflater;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, which may
     * be null; counting and the empty check treat null as zero rows.
     */
    public List<Map<String, Object>> list= new ArrayList<>();
    private Pay_JL_Adapter.OnItemClickListener listener;
    private Pay_JL_Adapter.OnItemLongClickListener longClickListener;

    private static final int TYPE_ITEM = 1;  //列表项
    private static final int TYPE_EMPTY = 2; //空布局
    private boolean showEmptyView = true;

    public Pay_JL_Adapter(List<Map<String, Object>> data, Context Con) {
        con = Con;
        list = data;
        inflater = LayoutInflater.from(Con);
    }


    @Override
    public Pay_JL_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType==TYPE_EMPTY) { //创建空布局
            // The placeholder uses the same holder type; onBindViewHolder skips position 0 in this
            // case, so the holder's view fields are never touched.
            return new Pay_JL_Adapter.ViewHolder(getEmptyView(parent));
        }

        View view = LayoutInflater.from(con).inflate(R.layout.cz_list, parent, false);
        return new Pay_JL_Adapter.ViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(final Pay_JL_Adapter.ViewHolder holder, final int position) {
        // Real rows need trade_src_type present, since equals is called on its value, and
        // driver_totalFee and pay_time present and non-null, since toString is called on each.
        if(!isEmptyPosition(position)){

            // Only an Integer 1 is equal here. A Long 1 or the string "1" does not match, so such a
            // row shows no icon or text.
            if (list.get(position).get("trade_src_type").equals(1)){
                holder.trade_src_type.setImageDrawable(con.getResources().getDrawable(R.drawable.ic_wx_cz));
                holder.pay_status.setText("微信支付");
            } else {
                // Clearing matters because holders are recycled: a reused holder would otherwise
                // keep the icon and label of an earlier type 1 row.
                holder.trade_src_type.setImageDrawable(null);
                holder.pay_status.setText("");
            }


            holder.trade_price.setTextColor(con.getResources().getColor(R.color.yellow_700));
            // Every amount gets the same colour and a leading plus, so a value 25.5 shows as
            // +25.5.
            holder.trade_price.setText("+"+list.get(position).get("driver_totalFee").toString());
            holder.pay_time.setText(list.get(position).get("pay_time").toString());

        }
    }

    @Override
    public int getItemCount() {
        //空布局作为第一个item显示
        int itemCount = list != null? list.size() : 0;
        // With 3 rows this returns 3; with none it returns 1 if the placeholder is on and 0 if it
        // is off.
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

        public TextView pay_status;
        public ImageView trade_src_type;
        public TextView trade_price;
        public TextView pay_time;

        public ViewHolder(View itemView) {
            super(itemView);
            pay_status = itemView.findViewById(R.id.pay_status);
            trade_src_type = itemView.findViewById(R.id.trade_src_type);
            trade_price = itemView.findViewById(R.id.trade_price);
            pay_time = itemView.findViewById(R.id.pay_time);
        }
    }

    //创建空布局
    private View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(con).inflate(R.layout.view_empty_item,parent, false);
    }

    //判断空布局
    public boolean isEmptyPosition(int position){
        int mRealItemSize = list!=null? list.size() : 0;
        // Matches the single row getItemCount adds, so only position 0 of an empty list is the
        // placeholder.
        return position==0 && showEmptyView && mRealItemSize == 0;
    }

    //显示空布局
    public void showEmptyView(boolean show){
        // Skips a full refresh when the flag is unchanged; a real change alters both the row count
        // and the type of row 0.
        if(show!=showEmptyView){
            showEmptyView = show;
            notifyDataSetChanged();
        }
    }

    //是否显示空布局
    public boolean isShowEmptyView(){
        return showEmptyView;
    }



    public interface OnItemClickListener {

        void onClick(String title);
    }

    public interface OnItemLongClickListener {

        void onClick(String title);

    }

    /**
     * 设置Item的监听事件
     */
    public void setOnItemClickListener(Pay_JL_Adapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置Item的长按事件
     */
    public void setOnItemLongClickListener(Pay_JL_Adapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

}

/*
 * Shows monthly income entries, each a map read by key, in a RecyclerView, with a placeholder row
 * standing in for a null or empty list. getItemCount, getItemViewType and isEmptyPosition must
 * agree on that case: one row at position 0, typed empty, inflated from the placeholder layout and
 * skipped when binding. showEmptyView flips the flag and redraws everything.
 */
package com.dorrifen.dxdjapp.activity.mymoney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrifen.dxdjapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Recy_Monthly_Income_Adapter extends RecyclerView.Adapter<Recy_Monthly_Income_Adapter.ViewHolder>{

    public Context con;
    public LayoutInflater inflater;
    public List<Map<String, Object>> list= new ArrayList<>();
    private Recy_Monthly_Income_Adapter.OnItemClickListener listener;
    private Recy_Monthly_Income_Adapter.OnItemLongClickListener longClickListener;

    private static final int TYPE_ITEM = 1;  //列表项
    private static final int TYPE_EMPTY = 2; //空布局
    /**
     * Starts true, so an empty list shows the placeholder until a caller turns it off.
     */
    private boolean showEmptyView = true;

    public Recy_Monthly_Income_Adapter(List<Map<String, Object>> data, Context Con) {
        con = Con;
        list = data;
        inflater = LayoutInflater.from(Con);
    }


    @Override
    public Recy_Monthly_Income_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType==TYPE_EMPTY) { //创建空布局
            return new Recy_Monthly_Income_Adapter.ViewHolder(getEmptyView(parent));
        }

        View view = LayoutInflater.from(con).inflate(R.layout.month_income_list, parent, false);
        return new Recy_Monthly_Income_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Recy_Monthly_Income_Adapter.ViewHolder holder, final int position) {
        // Each real row needs non-null trade_price, trade_yyd and trade_createtime values, since
        // toString is called on each.
        if(!isEmptyPosition(position)){

            // Values are concatenated as given: trade_price 120 shows as ¥120 and trade_yyd A1 as
            // [A1]; the time is shown without formatting.
            holder.trade_price.setText("¥"+list.get(position).get("trade_price").toString());
            holder.trade_yyd.setText("["+list.get(position).get("trade_yyd").toString()+"]");
            holder.trade_createtime.setText(list.get(position).get("trade_createtime").toString());

        }
    }

    @Override
    public int getItemCount() {
        //空布局作为第一个item显示
        int itemCount = list != null? list.size() : 0;
        // Five entries report five rows; zero entries report one placeholder row, or none once the
        // placeholder is off.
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

        public TextView trade_yyd;
        public TextView trade_price;
        public TextView trade_createtime;

        public ViewHolder(View itemView) {
            super(itemView);
            trade_yyd = itemView.findViewById(R.id.trade_yyd);
            trade_price = itemView.findViewById(R.id.trade_price);
            trade_createtime = itemView.findViewById(R.id.trade_createtime);
        }
    }

    //创建空布局
    private View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(con).inflate(R.layout.view_empty_item,parent, false);
    }

    //判断空布局
    public boolean isEmptyPosition(int position){
        int mRealItemSize = list!=null? list.size() : 0;
        // Must stay in step with getItemCount, since position 0 is the placeholder only when that
        // method added the extra row.
        return position==0 && showEmptyView && mRealItemSize == 0;
    }

    //显示空布局
    public void showEmptyView(boolean show){
        // A full refresh is needed because toggling changes both the row count and the type of row
        // 0.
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
    public void setOnItemClickListener(Recy_Monthly_Income_Adapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置Item的长按事件
     */
    public void setOnItemLongClickListener(Recy_Monthly_Income_Adapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

}

/*
 * Binds a list of order maps to RecyclerView rows. Each row shows an order number, a trade_yyd
 * value, a formatted trade_yysj time and a status label, and one placeholder row appears when the
 * list is empty. getItemCount and getItemViewType both rely on isEmptyPosition. So with no data
 * and showEmptyView true, the adapter reports a single TYPE_EMPTY row, onCreateViewHolder inflates
 * the empty layout for it and onBindViewHolder skips it. A tap on a data row passes that row's
 * tradeno to the click listener, and a long press passes its trade_yyd to the long-click listener;
 * both listeners are optional.
 */
package com.dorrifen.dxdjapp.activity.lookhistoryorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class recy_item_Adapter extends RecyclerView.Adapter<recy_item_Adapter.ViewHolder> {
    public Context con;
    /**
     * Replaced by the list handed to the constructor, which the adapter keeps by reference, so
     * entries the caller adds to that list appear after a notify call.
     */
    public List<Map<String, Object>> list = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * 是否默认显示NoDataView
     */
    private boolean showEmptyView = true;
    /**
     * 用于区分NoDataView类型的ViewType值
     */
    private static final int TYPE_EMPTY = 2;
    /**
     * TYPE_ITEM is returned for every position that is not the placeholder; onCreateViewHolder
     * treats any type other than TYPE_EMPTY as a data row.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * 单击监听器
     */
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;


    public recy_item_Adapter(List<Map<String, Object>> list, Context con) {
        this.con = con;
        this.list = list;
        inflater = LayoutInflater.from(con);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new ViewHolder(getEmptyView(parent));
        }

        View view = LayoutInflater.from(con).inflate(R.layout.item_list, parent, false);
        return new recy_item_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The placeholder row has no map behind it, so returning here avoids calling list.get(0)
        // on an empty list.
        if (isEmptyPosition(position)) {
            return;
        }
        // Each map must hold non-null status, tradeno and trade_yyd values, because toString is
        // called on them directly; the status string picks the label and color, for example "8"
        // gives 已支付 in #FF0000.
        switch (list.get(position).get("status").toString()) {
            case "3":
                holder.tvPay.setText("到达预约地");
                holder.tvPay.setTextColor(Color.BLACK);
                break;
            case "4":
                holder.tvPay.setText("已接客户");
                holder.tvPay.setTextColor(Color.BLACK);
                break;
            case "5":
                holder.tvPay.setText("行驶中");
                holder.tvPay.setTextColor(Color.BLACK);
                break;
            case "6":
                holder.tvPay.setText("到达目的地");
                holder.tvPay.setTextColor(Color.BLACK);
                break;
            case "7":
                holder.tvPay.setText("待支付");
                holder.tvPay.setTextColor(Color.BLACK);
                break;
            case "8":
                holder.tvPay.setText("已支付");
                holder.tvPay.setTextColor(Color.parseColor("#FF0000"));
                break;
            case "9":
                holder.tvPay.setText("乘客已取消订单");
                holder.tvPay.setTextColor(Color.parseColor("#2196F3"));
                break;
            case "10":
                holder.tvPay.setText("销单");
                holder.tvPay.setTextColor(Color.parseColor("#F44336"));
                break;
            case "11":
                holder.tvPay.setText("拒单");
                holder.tvPay.setTextColor(Color.parseColor("#F44336"));
                break;
        }
        holder.tradeno.setText(list.get(position).get("tradeno").toString());
        holder.trade_yyd.setText(list.get(position).get("trade_yyd").toString());
        // trade_yysj is optional and is only formatted when the map holds it; otherwise the row is
        // cleared of a recycled order's time.
        if (list.get(position).get("trade_yysj") != null) {
            holder.trade_yysj.setText(DateUtil.getFormatDate(list.get(position).get("trade_yysj").toString()));
        } else {
            holder.trade_yysj.setText("");
        }
        // The listener field is read when the tap happens, not when the row is bound, so
        // setOnItemClickListener may be called after rows are already shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(list.get(position).get("tradeno").toString());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onClick(list.get(position).get("trade_yyd").toString());
                }

                // Returning true consumes the long press, so the row's click listener does not
                // fire for the same gesture.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty: three maps give 3 rows, while an empty list gives 1
        // placeholder row with showEmptyView true and 0 rows with it false.
        int size = list != null ? list.size() : 0;
        return size > 0 ? size : (isShowEmptyView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyPosition(position)) {
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    /**
     * 根据布局资源ID加载一个布局作为NoDataView
     *
     * @return NoDataView
     */
    private View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(con).inflate(R.layout.view_empty_item, parent, false);
    }


    /**
     * 是否是NoDataView的位置
     * 当Adapter中没有数据，并且需要显示NoDataView时，第一个数据项的位置即为NoDataView数据项的位置
     */
    public boolean isEmptyPosition(int position) {
        int size = list != null ? list.size() : 0;
        return position == 0 && showEmptyView && size == 0;
    }


    /**
     * 是否显示NoDataView(默认true)
     */
    public void showEmptyView(boolean show) {
        // A call with the current value does nothing; a real change calls notifyDataSetChanged,
        // because getItemCount for an empty list depends on this flag.
        if (show != showEmptyView) {
            showEmptyView = show;
            notifyDataSetChanged();
        }
    }

    public boolean isShowEmptyView() {
        return showEmptyView;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView trade_yysj;
        public TextView tradeno;
        public TextView trade_yyd;
        public TextView tvPay;

        /**
         * For the placeholder layout these lookups may find none of the ids, which does no harm
         * because onBindViewHolder returns before touching any field of an empty row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            trade_yysj = itemView.findViewById(R.id.trade_yysj);
            tradeno = itemView.findViewById(R.id.tradeno);
            trade_yyd = itemView.findViewById(R.id.trade_yyd);
            tvPay = itemView.findViewById(R.id.tvPay);
        }
    }

    /**
     * 设置item单击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener li) {
        listener = li;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * 单击事件监听器定义
     */
    public interface OnItemClickListener {
        void onClick(String tradeNo);
    }

    public interface OnItemLongClickListener {
        void onClick(String tradeYyd);
    }
}

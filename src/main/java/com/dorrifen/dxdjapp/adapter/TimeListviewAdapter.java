/*
 * Turns a list of DriverUpDownLineHisTotal records into ListView rows showing each record's time
 * string, a period type and a count rendered as hours and minutes. Data handling matches
 * NoticeListviewAdapter: the list is held by reference, setData replaces it, addData appends in
 * place, and rows reuse an ItemViewHolder stored in each row view's tag.
 */
package com.dorrifen.dxdjapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.mvp.model.DriverUpDownLineHisTotal;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

public class TimeListviewAdapter extends BaseAdapter {
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    private List<DriverUpDownLineHisTotal> data;

    public List<DriverUpDownLineHisTotal> getlist() {
        return data;
    }

    public TimeListviewAdapter(Context mContext, List<DriverUpDownLineHisTotal> datas) {
        super();
        context = mContext;
        data = datas;
    }
    public List<DriverUpDownLineHisTotal> getData() {
        return data;
    }
    public void setData(List<DriverUpDownLineHisTotal> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public void addData(List<DriverUpDownLineHisTotal> data) {
        // Mutates the list last passed to setData, which must therefore be modifiable.
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null; a negative position still throws from List.get.
        if(position<data.size()){
            return data.get(position);
        }
        else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with a record across setData.
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        ItemViewHolder viewHolder ;
        if(cv == null){
            cv = LayoutInflater.from(context).inflate(R.layout.item_list_view_my_time,null);
            viewHolder  = new ItemViewHolder(cv);
            cv.setTag(viewHolder);
        }else{
            viewHolder = (ItemViewHolder) cv.getTag();
        }
        // Not bounds-checked like getItem; the ListView asks only for positions below getCount. A
        // null element leaves the recycled row's old texts.
        DriverUpDownLineHisTotal total = data.get(position);
        if(total!=null){
            viewHolder.item_time_tv.setText(total.getTime_str());
            // A null type shows nothing, 0 shows 日 and any other value shows 月; the comparison
            // with 0 unboxes the non-null type.
            viewHolder.item_time_type.setText(total.getType()==null?"":(total.getType()==0?"日":"月"));

            String count = total.getCount();
            // A null or empty count clears the text view. A non-numeric string makes the
            // BigDecimal constructor throw NumberFormatException.
            if(count!=null&&count.length()!=0) {
                // count is in minutes; split into hours and remaining minutes
                BigDecimal minutes = new BigDecimal(count);
                // divideAndRemainder gives the quotient truncated toward zero and the remainder.
                // "135" gives 2 and 15, shown as 2时15分. "90.5" gives 1 and 30.5, and intValue cuts
                // that to 30. "-75" gives -1 and -15.
                BigDecimal[] hoursAndMinutes = minutes.divideAndRemainder(new BigDecimal("60"));
                viewHolder.item_time_count.setText(hoursAndMinutes[0].intValue() + "时" +hoursAndMinutes[1].intValue()+"分");
            } else {
                // Cleared so a recycled row does not keep another record's duration.
                viewHolder.item_time_count.setText("");
            }
        }
        return cv;
    }

    class ItemViewHolder{
        TextView item_time_tv;
        TextView item_time_type;
        TextView item_time_count;
        public ItemViewHolder(View cv) {
            item_time_tv=  cv.findViewById(R.id.item_time_tv);
            item_time_type=  cv.findViewById(R.id.item_time_type);
            item_time_count=  cv.findViewById(R.id.item_time_count);
        }
    }
}

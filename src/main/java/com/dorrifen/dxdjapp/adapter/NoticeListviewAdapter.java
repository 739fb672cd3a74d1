/*
 * Turns a list of DriverNoticeInfo into ListView rows showing each notice's title, message and
 * formatted ins_time. The list is held by reference: setData swaps it, addData appends to it in
 * place, and both trigger a redraw. getData and getlist hand back that same list, which
 * MyNoticeActivity indexes by row position. Rows are recycled, with an ItemViewHolder kept in each
 * row view's tag.
 */
package com.dorrifen.dxdjapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.bean.DriverNoticeInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class NoticeListviewAdapter extends BaseAdapter {
    /**
     * Shared by all instances; it uses the device's default locale and time zone.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context context;
    private List<DriverNoticeInfo> data;

    public List<DriverNoticeInfo> getlist() {
        return data;
    }

    public NoticeListviewAdapter(Context mContext, List<DriverNoticeInfo> datas) {
        super();
        context = mContext;
        data = datas;
    }
    public List<DriverNoticeInfo> getData() {
        return data;
    }
    public void setData(List<DriverNoticeInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Appends into the list setData last installed, so the caller's list changes too and must be
     * modifiable.
     */
    public void addData(List<DriverNoticeInfo> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        ItemViewHolder viewHolder ;
        // With no recycled view, a row is inflated and a new holder stored in its tag, so later
        // reuses skip findViewById.
        if(cv == null){
            cv = LayoutInflater.from(context).inflate(R.layout.item_list_view_my_notice,null);
            viewHolder  = new ItemViewHolder(cv);
            cv.setTag(viewHolder);
        }else{
            viewHolder = (ItemViewHolder) cv.getTag();
        }
        DriverNoticeInfo notice = data.get(position);
        // A null element leaves a recycled row showing the texts of the notice it last held.
        if(notice!=null){

            viewHolder.item_notice_title.setText(notice.getNotice_title());
            viewHolder.item_notice_msg_tv.setText(notice.getNotice_msg());

            // 1000*60*60*8 is 28,800,000 ms, which fits in int and is widened to long when added
            // to getTime.
            if(notice.getIns_time()!=null){
                // shift the timestamp forward by 8 hours before formatting
                viewHolder.item_notice_time_tv.setText(format.format(notice.getIns_time().getTime()+(1000*60*60*8)));
            } else {
                // Cleared explicitly because a recycled row may still show another notice's time.
                viewHolder.item_notice_time_tv.setText("");
            }
        }
        return cv;
    }

    class ItemViewHolder{
        TextView item_notice_time_tv;
        TextView item_notice_title;
        TextView item_notice_msg_tv;
        public ItemViewHolder(View cv) {
            item_notice_time_tv=  cv.findViewById(R.id.item_notice_time_tv);
            item_notice_title=  cv.findViewById(R.id.item_notice_title);
            item_notice_msg_tv=  cv.findViewById(R.id.item_notice_msg_tv);
        }
    }
}

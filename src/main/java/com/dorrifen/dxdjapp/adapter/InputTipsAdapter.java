/*
 * Binds a list of AMap input tips to list-view rows, showing each tip's name and, when it has one,
 * its address. The list is held by reference from the constructor, so changes to it show only
 * after the adapter is told to refresh, and a null list reads as empty.
 */
package com.dorrifen.dxdjapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.dorrifen.dxdjapp.R;

import java.util.List;

public class InputTipsAdapter extends BaseAdapter{
	private List<Tip> mListTips;
	private Context mContext;
	public InputTipsAdapter (Context context,List<Tip> listTips){
		super();
		this.mContext=context;
		this.mListTips=listTips;
	}
	
	@Override
	public int getCount() {
		if(mListTips!=null){
			return mListTips.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(mListTips!=null){
			return mListTips.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		// A row is inflated and its four views cached in a Holder tag only when no view is passed
		// in; otherwise the Holder cached on that view is reused.
		if(convertView == null){
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_inputtips,null);
			holder.mName = view.findViewById(R.id.name);
			holder.mAddress = view.findViewById(R.id.address);
			holder.mlatitude = view.findViewById(R.id.latitude);
			holder.mlongitude = view.findViewById(R.id.longitude);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		
		if(mListTips != null){
			// The coordinates are written into the row but always kept hidden.
			holder.mlatitude.setVisibility(View.GONE);
			holder.mlongitude.setVisibility(View.GONE);
			holder.mName.setText(mListTips.get(position).getName());
			String address = mListTips.get(position).getAddress();
			double latitude=mListTips.get(position).getPoint().getLatitude();
			double longitude=mListTips.get(position).getPoint().getLongitude();
			holder.mlatitude.setText(String.valueOf(latitude));
			holder.mlongitude.setText(String.valueOf(longitude));
			// A null or empty address collapses its view, so the view must be set VISIBLE again
			// here because a reused row may have hidden it.
			if(address != null && !address.equals("")){
				holder.mAddress.setVisibility(View.VISIBLE);
				holder.mAddress.setText(address);
			}else {
				holder.mAddress.setVisibility(View.GONE);
			}
		}
		return view;
	}

	class Holder {
		TextView mName;
		TextView mAddress;
		TextView mlatitude;
		TextView mlongitude;
	}
}

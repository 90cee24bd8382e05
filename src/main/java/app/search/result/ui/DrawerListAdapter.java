/*
 * Adapts a list of DrawerItem entries for a drawer ListView, each row showing that item's icon and
 * title; positions index straight into the list and also serve as item ids.
 */
package app.search.result.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.drawer.DrawerItem;

import com.quanefen.android.app.ad.R;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {

	public Context context;
    public ArrayList<DrawerItem> drawerItems;
	
	public DrawerListAdapter(Context context, ArrayList<DrawerItem> dItems){
		this.context = context;
        drawerItems = dItems;
	}
	
	public int getCount(){
		return drawerItems.size();
	}
	
	public Object getItem(int position){
		return drawerItems.get(position);
	}
	
	public long getItemId(int position){
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and only gets its icon and title reset; a new row is
		// inflated with no parent, so layout attributes on its root element are not applied.
		if (convertView == null) {
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawer_list_itens, null);
		}
		
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);

        imgIcon.setImageResource(drawerItems.get(position).getIcon());
        txtTitle.setText(drawerItems.get(position).getTitle());

		return convertView;
	}
}

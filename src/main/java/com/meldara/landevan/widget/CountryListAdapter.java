/*
 * Supplies rows for a country list, with a fixed "全部国家" row at position 0 and one row per entry of
 * a ClassFicZoneCountryListResult after it. setData must run before rows are shown with data,
 * since the count is 0 while no result is set. getItem maps each list position one slot down into
 * the data list, and getView shows that text in a recycled row.
 */
package com.meldara.landevan.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevan.lib.model.ClassFicZoneCountryListResult;
import com.meldara.landevan.R;

public abstract class CountryListAdapter<T> extends BaseAdapter{
    public interface OnPositionSelectedListener{
        public void onItemSelected(int position);
    }
    /**
     * Kept so init can fetch the layout inflater from it.
     */
    private Context context;
    private LayoutInflater inflater;
    private ClassFicZoneCountryListResult result;
    private int selectedIndex = 0;

    public CountryListAdapter(Context context){
        init(context);
    }
    private void init(Context context){
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * The result must not be null, because its data list is read straight away.
     */
    public void setData(ClassFicZoneCountryListResult result, int selectedIndex){

        this.result  = result;
        if(selectedIndex < 0)
            selectedIndex = 0;
        // Clamps the index to the last entry: with 3 entries, 7 becomes 2 and -4 becomes 0. With
        // an empty list, even index 0 becomes -1.
        this.selectedIndex = selectedIndex >= this.result.getDataList().size() ? this.result.getDataList().size() - 1 : selectedIndex;
    }
    @Override
    public int getCount() {
        return result == null ? 0 : (result.getDataList().size() + 1);//多一个全部国家
    }    @Override
    public Object getItem(int position) {
        // Position 0 is the fixed label and every other position reads one slot earlier: position
        // 3 returns the name of entry 2.
        return position == 0 ? "全部国家" : result.getDataList().get(position - 1).getName();
    }



    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered, and its holder is kept in
        // the tag so reused rows skip findViewById.
        if( convertView == null ){
            convertView = inflater.inflate(R.layout.view_text_vertical, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.id_text);

            convertView.setTag( holder );
        } else { holder = (ViewHolder) convertView.getTag();}

        if(position == 0){
            holder.textView.setText("全部国家");
        }else if(position > 0){
            // The cast holds because positions above 0 return an entry's name.
            holder.textView.setText((String) getItem(position));
        }
        return convertView;
    }
    public static class ViewHolder{
        public TextView textView;
    }
}

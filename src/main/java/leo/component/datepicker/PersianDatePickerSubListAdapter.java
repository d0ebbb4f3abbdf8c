/*
 * Feeds a list view with DataHolder items. Each row shows the item's value with digits in Persian
 * script. The row whose item index equals the selected index gets a highlight colour, while the
 * other rows alternate between two shades by position. Rows reuse inflated views through a Holder
 * kept in the view tag, and setDataList and setSelectedItem trigger a redraw.
 */
package leo.component.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.prince.mis.R;

import java.util.List;

import leo.utils.StringUtils;

public class PersianDatePickerSubListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private List<DataHolder> dataList;
    private Context context;

    /**
     * -1 until setSelectedItem is called; a row is highlighted only when its item index equals
     * this value.
     */
    private Integer dataIndex = -1;

    public PersianDatePickerSubListAdapter(List<DataHolder> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<DataHolder> dataList) {
        this.dataList = dataList;
        // Makes the list view rebind its rows from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int row, View view, ViewGroup viewGroup) {
        Holder holder;
        // Recycled views already carry their Holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.leo_date_picker_sub_list, viewGroup, false);
            holder = new Holder();
            holder.linBackground = view.findViewById(R.id.linBackground);
            holder.txtData = view.findViewById(R.id.txtData);
            view.setTag(holder);
        } else
            holder = (Holder) view.getTag();

        holder.txtData.setText(StringUtils.convertNumberToPersian(dataList.get(row).getValue()));

        // Every branch sets a background, so a recycled view never keeps the previous row's
        // colour. With dataIndex 3, the item whose index is 3 is highlighted wherever it sits,
        // rows 0 and 2 get one shade and row 1 gets the other.
        if (dataList.get(row).getIndex().compareTo(dataIndex) == 0) {
            holder.txtData.setBackgroundColor(Color.parseColor("#BBDEFB"));
        } else if (row % 2 == 0) {
            holder.txtData.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        else {
            holder.txtData.setBackgroundColor(Color.parseColor("#E0E0E0"));
        }
        return view;
    }

    public void setSelectedItem(Integer selectedItem) {
        // A null argument leaves the current selection unchanged.
        if (selectedItem != null) {
            dataIndex = selectedItem;
            // add and remove a placeholder item to force the list to redraw the selection
            dataList.add(new DataHolder(null, null, null));
            notifyDataSetChanged();
            dataList.remove(dataList.size() - 1);
            notifyDataSetChanged();
        }
    }

    private class Holder {
        TextView txtData;
        LinearLayout linBackground;
    }
}

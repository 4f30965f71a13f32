/*
 * Adapter that renders each paper as a row with its name and a status label. A row is marked in
 * progress when the bean's iskeeped flag is "1", or when a SharedPreferences file named from
 * subject, exam and member id exists in the app's shared_prefs directory. Otherwise the row shows
 * how many times the paper was done. Rows are recycled through ViewHolder tags.
 */
package com.garrezo.onlinekaoshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.util.SPFUtile;

import java.io.File;
import java.util.List;

public class getPaperListAdapter extends BaseAdapter {
    List<getCertificateListBean> list;
    Context context;
    String subject_id = "";

    public getPaperListAdapter(Context context, List<getCertificateListBean> list, String subject_id) {
        this.context = context;
        this.list = list;
        this.subject_id = subject_id;
    }

    @Override
    public int getCount() {
        // A null list yields an empty ListView instead of a NullPointerException.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and caches the two TextViews only for new rows; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.getpaperlistactivity_item, null);
            viewHolder = new ViewHolder();
            viewHolder.exam_name = (TextView) convertView.findViewById(R.id.exam_name);
            viewHolder.jinxing = (TextView) convertView.findViewById(R.id.jinxing);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.exam_name.setText(list.get(position).getExam_name());
        // 存在以 subject_id + exam_id + memid 命名的 SharedPreferences 文件表示考试未完成
        File file = new File("/data/data/" + context.getPackageName().toString() + "/shared_prefs",
                subject_id + list.get(position).getExam_id() + SPFUtile.getSharePreferensFinals("memid", context) + ".xml");

        // Either signal alone marks the row in progress; iskeeped must be non-null, since equals
        // is called on it.
        if (list.get(position).getIskeeped().equals("1")||file.exists()){
            viewHolder.jinxing.setText("进行中");
            viewHolder.jinxing.setTextColor(context.getResources().getColor(R.color.EB347));
        }else {
            // Completed or never-started papers show the times count, with the default text
            // colour.
            viewHolder.jinxing.setText("已做过" + list.get(position).getTimes() + "次");
            viewHolder.jinxing.setTextColor(context.getResources().getColor(R.color.text));
        }
        return convertView;
    }

    class ViewHolder {
        TextView exam_name;
        TextView jinxing;
    }
}

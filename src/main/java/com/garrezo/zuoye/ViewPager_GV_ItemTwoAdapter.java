/*
 * Adapts attachment beans for one page of a paged grid. The paging constructor copies every bean
 * from the page's first index to the end of the source list, and getCount caps how many of those
 * the grid shows, so only that page's share is drawn. Each cell reuses its inflated views through
 * a ViewHolder kept in the view tag, and sets two image backgrounds from its bean: the upper one
 * by whether file_type_name is non-empty, the lower one by the single_file_type code. The
 * list-only constructor leaves pageItemCount at zero, which makes getCount fall back to the list
 * size.
 */
package com.garrezo.zuoye;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrezo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View.setBackground needs API 16, and this annotation declares that level for the lint check.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ViewPager_GV_ItemTwoAdapter extends BaseAdapter{
    /**
     * Holds beans from this page's first index onward, so position 0 here is the page's first
     * item.
     */
    private List<ZuoyeDetailGridviewBean> list_info;
    private Context context;
    private int pageItemCount;

    /**
     * Zero-based page number. With pageItemCount 4 and index 2, the copy starts at source position
     * 8.
     */
    private int index;

    /**
     * Size of the whole source list, not of list_info, so that getCount can tell whether this is
     * the last, partial page.
     */
    private int totalSize;
    public ViewPager_GV_ItemTwoAdapter(Context context,List<?> list){
        this.context=context;
        list_info=(List<ZuoyeDetailGridviewBean>)list;
    }
    public ViewPager_GV_ItemTwoAdapter(Context context, List<?> list,int index,int pageItemCount){
        this.context=context;
        this.index=index;
        this.pageItemCount=pageItemCount;
        list_info=new ArrayList<ZuoyeDetailGridviewBean>();
        this.totalSize=list.size();
        for(int i=index*pageItemCount;i<list.size();i++){
            list_info.add((ZuoyeDetailGridviewBean) list.get(i));
        }
    }

    @Override
    public int getCount() {
        if(pageItemCount==0){
            return list_info.size();
        }
        // Example: totalSize 10 and pageItemCount 4 give pageCount 2. Index 2 then shows 10 - 8 =
        // 2 items, and indexes 0 and 1 show 4 each.
        int pageCount=totalSize/pageItemCount;//取能够分成几组
        if(index==pageCount){//最后一页 组长小于pagerItemCount
            return totalSize-pageItemCount*index;//取最后一页数据长度
        }else{
            return pageItemCount;//非最后一页直接每页的最大值
        }
    }

    @Override
    public Object getItem(int position) {
        return list_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_gridview_itemtwo, null);
            holder.image_zuoye_two = (ImageView) convertView.findViewById(R.id.image_zuoye_two);
            holder.image_zuoye_below_two = (ImageView) convertView.findViewById(R.id.image_zuoye_below_two);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZuoyeDetailGridviewBean seDetailGridviewBean=list_info.get(position);
        // The else branch clears the background with null because a recycled cell may still carry
        // the previous bean's image.
        if(!TextUtils.isEmpty(seDetailGridviewBean.getFile_type_name())){
            holder.image_zuoye_two.setBackground(context.getResources().getDrawable(R.drawable.wenjian_suoluo));
        }else{
            holder.image_zuoye_two.setBackground(null);
        }
        if(!TextUtils.isEmpty(seDetailGridviewBean.getSingle_file_type())){
            // Codes "1" to "7" pick the word, excel, ppt, pdf, audio, video and photo icons, the
            // same codes ZuoYeAdapter uses.
            if("1".equals(seDetailGridviewBean.getSingle_file_type())){
                holder.image_zuoye_below_two.setBackground(context.getResources().getDrawable(R.drawable.word_pic));
            }
            if("3".equals(seDetailGridviewBean.getSingle_file_type())){
                holder.image_zuoye_below_two.setBackground(context.getResources().getDrawable(R.drawable.ppt_pic));
            }
            if("2".equals(seDetailGridviewBean.getSingle_file_type())){
                holder.image_zuoye_below_two.setBackground(context.getResources().getDrawable(R.drawable.excel_pic));
            }
            if("4".equals(seDetailGridviewBean.getSingle_file_type())){
                holder.image_zuoye_below_two.setBackground(context.getResources().getDrawable(R.drawable.pdf_pic));
            }
            if("5".equals(seDetailGridviewBean.getSingle_file_type())){
                holder.image_zuoye_below_two.setBackground(context.getResources().getDrawable(R.drawable.audio_pic));
            }
            if("6".equals(seDetailGridviewBean.getSingle_file_type())){
                holder.image_zuoye_below_two.setBackground(context.getResources().getDrawable(R.drawable.video_pic));
            }
            if("7".equals(seDetailGridviewBean.getSingle_file_type())){
                holder.image_zuoye_below_two.setBackground(context.getResources().getDrawable(R.drawable.photo_pic));
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image_zuoye_two;
        ImageView image_zuoye_below_two;
    }
}

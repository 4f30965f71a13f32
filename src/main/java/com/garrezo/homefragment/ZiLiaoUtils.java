/*
 * Builds a section view for a list of documents, made of a colored title line, an again_tv link
 * and a non-scrolling list of rows. The constructor inflates the layout and binds an adapter to an
 * empty list. getValues then supplies the documents, title and class id. The click handlers read
 * those stored values to open the full document list or one document's detail screen, and delList
 * prunes chosen documents.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.NoScrollListView;
import com.garrezo.ziliao.CaisiDataActivity;
import com.garrezo.ziliao.CaisiZiliaoDetailActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ZiLiaoUtils implements View.OnClickListener,AdapterView.OnItemClickListener{
	TextView again_tv,line_title_tv,title_tv;
	Context context;
	NoScrollListView no_scroll_listview;
	ZhiLiaoAdapter adapter;
	List<CustomIndexModel.DocList> docListModels = new ArrayList<CustomIndexModel.DocList>();
	View view;
	String class_id = "";
    ChangeColorUtil changeColorUtil;
	String title = "";
	public ZiLiaoUtils(Context context) {
		this.context = context;
		// Inflated without a parent, so the caller must add getView() to a container itself;
		// delList later removes it from such a container.
		this.view = LayoutInflater.from(context).inflate(R.layout.zuoye, null);
        changeColorUtil = new ChangeColorUtil(context);
		initVie(view);
	}
	public View getView(){
		return view;
	}
	public void initVie(View view) {
		line_title_tv = (TextView) view.findViewById(R.id.line_title_tv);
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		again_tv = (TextView) view.findViewById(R.id.again_tv);
		no_scroll_listview = (NoScrollListView) view.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		adapter = new ZhiLiaoAdapter(context,docListModels);
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		again_tv.setOnClickListener(this);
		no_scroll_listview.setOnItemClickListener(this);
	}

	public void getValues(List<CustomIndexModel.DocList> docListModels, String title, String class_id) {
        line_title_tv.setBackgroundColor(changeColorUtil.color());
		title_tv.setText(title);
        again_tv.setTextColor(changeColorUtil.color());
		adapter.setData(docListModels);
		this.class_id = class_id;
		// The stored list is the one handed to the adapter, so positions in onItemClick and
		// removals in delList refer to the rows on screen.
		this.docListModels = docListModels;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Uses the class_id and title saved by getValues; before getValues runs, both are empty
		// strings.
		case R.id.again_tv:
			Intent intent = new Intent(context,CaisiDataActivity.class);
			intent.putExtra("class_id", class_id);
			intent.putExtra("title", title);
			context.startActivity(intent);
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context,CaisiZiliaoDetailActivity.class);
		intent.putExtra("document_id", docListModels.get(position).getDocument_id());
		intent.putExtra("document_type_name",docListModels.get(position).getDocument_type_name());
		intent.putExtra("title",docListModels.get(position).getDocument_title());
		context.startActivity(intent);
	}

	/**
	 * 删除
	 * @param choose_codes
	 */
	public void delList(List<String> choose_codes,LinearLayout hengxiang){
		// Stepping i back after a removal rechecks the slot the next item shifted into: with
		// [A,B,C] and codes {A,B}, A is removed at 0, i returns to 0, B is removed there, and C
		// remains.
		for (int i = 0; i < docListModels.size(); i++) {
			if (choose_codes.contains(docListModels.get(i).getDocument_id())) {
				docListModels.remove(i);
				i--;
			}
		}
		// Once the list is empty, the whole section is removed from hengxiang instead of showing
		// an empty list.
		if (docListModels.size() <= 0) {
			hengxiang.removeView(view);
		}else {
			adapter.setData(docListModels);
		}
	}
}

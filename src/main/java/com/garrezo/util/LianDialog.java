/*
 * Shows gift icons in a grid with count columns and a send button. The caller wires the item and
 * button listeners. When the user picks an icon, the caller calls changeItemBac with the one-based
 * type, and the adapter redraws the chosen cell highlighted. Item clicks report a zero-based
 * position, so the caller must add one before calling changeItemBac.
 */
package com.garrezo.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.garrezo.R;

import java.util.List;

/**
 * 选礼物的对话框：礼物图标一行 count 个，选中的一个高亮，下面是赠送按钮
 */
public class LianDialog extends Dialog {

	public interface OnListItemClickListeners {
		void OnItemClick(AdapterView<?> listv, View view, int position, long id, Object o);
	}

	private final List<?> icons;
	private final GridView gridView;
	private final Button send;
	private final BaseAdapter adapter;
	/** 选中的礼物类型，"1"～"5" */
	private String chosen = "";
	/** 最近一次赠送：类型+5 与数量 */
	private String add = "", amount = "";

	public LianDialog(Context context, int themeResId, final List<?> icons, int count) {
		super(context, themeResId);
		this.icons = icons;
		setContentView(R.layout.lian_dialog);
		gridView = (GridView) findViewById(R.id.gift_grid);
		gridView.setNumColumns(count);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return icons.size();
			}

			@Override
			public Object getItem(int position) {
				return icons.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused as-is, so its image and background are always set
				// again below.
				ImageView icon = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
				// icons must hold Integer resource ids. Any other element type throws
				// ClassCastException when the cell is drawn.
				icon.setImageResource((Integer) icons.get(position));
				// The highlight is decided at bind time, which is why changeItemBac must call
				// notifyDataSetChanged.
				icon.setBackgroundColor(chosen.equals(String.valueOf(position + 1)) ? Color.parseColor("#ffd54f") : Color.TRANSPARENT);
				return icon;
			}
		};
		gridView.setAdapter(adapter);
		send = (Button) findViewById(R.id.gift_send);
	}

	public void setItemListersuccess(final OnListItemClickListeners listener) {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the zero-based grid position together with the icon at that position.
				listener.OnItemClick(parent, view, position, id, icons.get(position));
			}
		});
	}

	public void setClickLister(View.OnClickListener listener) {
		send.setOnClickListener(listener);
	}

	public void changeItemBac(String type) {
		chosen = type;
		adapter.notifyDataSetChanged();
	}

	public void setadd(String add, String amount) {
		this.add = add;
		this.amount = amount;
	}
}

package com.garrezo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garrezo.homefragment.LiveBackStreamingActivity;
import com.garrezo.homefragment.LiveStreamingActivity;
import com.garrezo.model.CustomIndexModel;

import java.util.List;

/**
 * 打开一条直播：直播中（live_status "1"）进入直播间，其余进入回看；离开时页面返回 1000
 */
public class LiveIntentModel {

	private Context context;

	public LiveIntentModel(Context context) {
		this.context = context;
	}

	public void intentActivity(List<CustomIndexModel.LiveList> list, int position, String class_id) {
		CustomIndexModel.LiveList live = list.get(position);
		Intent intent;
		if ("1".equals(live.getLive_status())) {
			intent = new Intent(context, LiveStreamingActivity.class);
			intent.putExtra("isFlag", live.getPlay_type());
		} else {
			intent = new Intent(context, LiveBackStreamingActivity.class);
			intent.putExtra("title", live.getTitle());
			intent.putExtra("memon", live.getMemno());
			intent.putExtra("cover", live.getCover());
			intent.putExtra("device_type", live.getDevice_type());
		}
		intent.putExtra("live_id", live.getLive_id());
		intent.putExtra("class_id", class_id);
		((Activity) context).startActivityForResult(intent, 1);
	}
}

/*
 * Opens the page for a chosen live entry from either of two list models. Both entry points take
 * the item at position and pass its fields to open. open picks the live activity or the playback
 * activity and starts it for a result with request code 1. The context must be an Activity,
 * because open casts it.
 */
package com.garrezo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garrezo.homefragment.LiveBackStreamingActivity;
import com.garrezo.homefragment.LiveStreamingActivity;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.model.LiveListModel;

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
		// A position outside the list throws IndexOutOfBoundsException.
		CustomIndexModel.LiveList live = list.get(position);
		open(live.getLive_status(), live.getPlay_type(), live.getTitle(), live.getMemno(), live.getCover(), live.getDevice_type(), live.getLive_id(), class_id);
	}

	public void intentActivityLive(List<LiveListModel> list, int position, String class_id) {
		LiveListModel live = list.get(position);
		open(live.getLive_status(), live.getPlay_type(), live.getTitle(), live.getMemno(), live.getCover(), live.getDevice_type(), live.getLive_id(), class_id);
	}

	private void open(String live_status, String play_type, String title, String memno, String cover, String device_type, String live_id, String class_id) {
		Intent intent;
		// Any status other than exactly "1", including null, goes to playback.
		if ("1".equals(live_status)) {
			intent = new Intent(context, LiveStreamingActivity.class);
			// The live page receives only play_type, under the key "isFlag". The playback page
			// instead receives the title, memno under the key "memon", cover and device_type.
			intent.putExtra("isFlag", play_type);
		} else {
			intent = new Intent(context, LiveBackStreamingActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("memon", memno);
			intent.putExtra("cover", cover);
			intent.putExtra("device_type", device_type);
		}
		// live_id and class_id are added in both branches.
		intent.putExtra("live_id", live_id);
		intent.putExtra("class_id", class_id);
		((Activity) context).startActivityForResult(intent, 1);
	}
}

/*
 * Video player for one course that resumes from the saved position and adds up time spent in
 * normal playback. On each progress update it saves both the watch time and the position to
 * preferences. setUp records the course id and the start position before handing the url to the
 * base class. When playback completes, it asks the course package page hosting it to submit the
 * time.
 */
package com.galdalix.as.citypicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.model.CourseDetailModel;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 课程视频播放器：从上次的位置接着播，记下本次观看的秒数（"viewtime"+memid+course_id）和播放位置
 * （memid+course_id，秒），播完时记录学习时间
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
	String course_id = "";
	/**
	 * 本次观看的毫秒数，记录学习时间后清零
	 */
	long times = 0;
	long lastPosition = 0;

	public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUp(String course_id, CourseDetailModel model, String url, int screen, String title) {
		this.course_id = course_id;
		setValues(model);
		setUp(url, screen, title);
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setValues(CourseDetailModel model) {
		// viewspeed is in seconds, so "90" gives a seekToInAdvance of 90000 ms. lastPosition
		// starts at the same value so that the first tick is not counted as a jump.
		seekToInAdvance = TextUtils.isEmpty(model.getViewspeed()) ? 0 : Long.valueOf(model.getViewspeed()) * 1000;
		lastPosition = seekToInAdvance;
	}

	@Override
	public void setProgressAndText(int progress, long position, long duration) {
		super.setProgressAndText(progress, position, duration);
		// Only forward steps of up to 2000 ms count. Going from 1000 to 1900 adds 900, while a
		// seek from 1000 to 60000, or any backward move, adds nothing but still resets
		// lastPosition.
		long step = position - lastPosition;
		lastPosition = position;
		// 正常播放才算观看，拖动进度不算
		if (step > 0 && step <= 2000) {
			times += step;
			String memid = SPFUtile.getSharePreferensFinals("memid", getContext());
			Map<String, String> map = new HashMap<String, String>();
			// Both values are stored in whole seconds by integer division, so 4500 ms is stored as
			// 4.
			map.put("viewtime" + memid + course_id, String.valueOf(times / 1000));
			map.put(memid + course_id, String.valueOf(position / 1000));
			SPFUtile.saveSharePreferensFinals(map, getContext());
		}
	}

	@Override
	public void onAutoCompletion() {
		super.onAutoCompletion();
		if (getContext() instanceof CoursePackageInformationActivity) {
			((CoursePackageInformationActivity) getContext()).submitTime(course_id, 1);
		}
	}
}

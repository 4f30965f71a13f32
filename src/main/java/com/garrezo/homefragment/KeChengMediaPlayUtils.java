/*
 * Builds a small audio bar from a layout: a time label, a seek bar and a play/pause icon. It
 * drives a KeChengMediaplayUtil behind that bar. The first tap on the icon creates and prepares
 * the player and starts its progress timer; later taps switch between playing and paused, tracked
 * in play_state. Seek bar callbacks turn the bar position into milliseconds and send it on as a
 * seek. The host calls pausePlay to pause from outside and onFinish to release the player.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.Util;

@SuppressLint("InflateParams")
public class KeChengMediaPlayUtils implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	Context context;
	View view;
	KeChengMediaplayUtil mediaplayUtil;
	TextView time_mp;
	SeekBar daily_seekbar;
	ImageView tv_dayseec_title;
	/**
	 * 0 means no player has been created yet, 1 means paused or ended, 2 means playing.
	 */
	int play_state = 0;
	String url, course_id;

	public KeChengMediaPlayUtils(Context context, String url, String course_id) {
		this.context = context;
		this.url = url;
		this.course_id = course_id;
		view = LayoutInflater.from(context).inflate(R.layout.kecheng_mediaplay, null);
		// This must be set before initVie, because initVie and image both read its colour.
		changeColorUtil = new ChangeColorUtil(context);
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View view) {
		time_mp = (TextView) view.findViewById(R.id.time_mp);
		time_mp.setTextColor(changeColorUtil.color());
		daily_seekbar = (SeekBar) view.findViewById(R.id.daily_seekbar);
		tv_dayseec_title = (ImageView) view.findViewById(R.id.tv_dayseec_title);
		tv_dayseec_title.setOnClickListener(this);
		image(context, tv_dayseec_title, R.drawable.web_kaishi);
		daily_seekbar.setOnSeekBarChangeListener(this);

	}

	ChangeColorUtil changeColorUtil;

	public void image(Context context, View iv, int image) {
		Util.newColorPic(context, iv, image, changeColorUtil.color());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_dayseec_title:
			if (TextUtils.isEmpty(url)) {
				return;
			}
			// A play that ran to its end is started again as a paused one is.
			if (mediaplayUtil != null && mediaplayUtil.is_play_end) {
				play_state = 1;
			}
			switch (play_state) {
			case 0:
				mediaplayUtil = new KeChengMediaplayUtil(context, time_mp, daily_seekbar, tv_dayseec_title, course_id);
				// onCreat returns false when setting the source or preparing throws. play_state
				// then stays 0, so the next tap builds a fresh player and tries again.
				if (mediaplayUtil.onCreat(url)) {

					mediaplayUtil.startTimer();
					mediaplayUtil.startVideo();
					play_state = 2;
					image(context, tv_dayseec_title, R.drawable.media_play_pause);
				}
				break;
			case 1:
				if (mediaplayUtil != null) {
					mediaplayUtil.startVideo();
					image(context, tv_dayseec_title, R.drawable.media_play_pause);
					play_state = 2;
				}
				break;
			case 2:
				if (mediaplayUtil != null) {
					mediaplayUtil.stopVideo();
					image(context, tv_dayseec_title, R.drawable.web_kaishi);
					play_state = 1;
				}
				break;

			}
			break;
		}
	}

	private int seekbarProgress;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (mediaplayUtil != null) {
			// A duration of zero or less (unknown or not ready) skips the update, so
			// seekbarProgress keeps its last value.
			if (mediaplayUtil.onProgressChanged() <= 0) {
				return;
			}
			// Scales the bar position to milliseconds, for example progress 25 of max 100 on a
			// 200000 ms track gives 25*200000/100 = 50000. The product is computed as a long, so
			// it does not overflow before the cast.
			seekbarProgress = (int) (progress * mediaplayUtil.onProgressChanged() / seekBar.getMax());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (mediaplayUtil != null) {
			// Seeks both when the touch starts and when it stops, each time to the last scaled
			// position.
			mediaplayUtil.onStartTrackingTouch(seekbarProgress);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (mediaplayUtil != null) {
			mediaplayUtil.onStopTrackingTouch(seekbarProgress);
		}
	}

	/**
	 * Leaves play_state at 1, so the next icon tap resumes the same player instead of recreating
	 * it.
	 */
	public void pausePlay() {
		if (mediaplayUtil != null) {
			mediaplayUtil.stopVideo();
			image(context, tv_dayseec_title, R.drawable.web_kaishi);
			play_state = 1;

		}
	}

	/**
	 * Stops and releases the underlying player and cancels its timer, but mediaplayUtil itself
	 * stays referenced.
	 */
	public void onFinish() {
		if (mediaplayUtil != null) {
			mediaplayUtil.onFinish();

		}
	}
}

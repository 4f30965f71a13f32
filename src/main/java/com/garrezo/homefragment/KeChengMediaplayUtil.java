/*
 * Wraps one MediaPlayer for a course audio URL and mirrors its position into a time label and a
 * seek bar. onCreat prepares the source synchronously. startTimer then ticks once a second on the
 * Timer thread, and while audio plays it posts to a Handler that updates the views. Completion
 * sets is_play_end and resets the views. onFinish stops and releases the player and cancels the
 * timer.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class KeChengMediaplayUtil {
	Context content;
	TextView time;
	SeekBar progress;
	ImageView play_image;
	Timer mTimer = new Timer();
	String course_id;
	MediaPlayer mediaPlayer;
	boolean is_play_end = false;
	/**
	 * Stays empty until the first tick formats the duration, and endPlay shows whatever is stored
	 * here.
	 */
	String durationTime = "";
	ChangeColorUtil changeColorUtil;

	@SuppressLint("NewApi")
	public boolean onCreat(String url) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// reset returns a reused player to the idle state, which setDataSource requires.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			// Blocks until the source is ready. Any failure here is caught below and reported as
			// false.
			mediaPlayer.prepare();
			mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {

				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.reset();
				}
			});
			// This replaces the listener set just above, since MediaPlayer keeps only one
			// completion listener. Completion therefore marks the end and redraws the views rather
			// than resetting the player.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					is_play_end = true;
					endPlay();
				}
			});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Puts the time back to 00:00, empties the bar and shows the play icon, but only after
	 * completion has set is_play_end.
	 */
	public boolean endPlay() {
		if (is_play_end) {
			time.setText("00:00/" + durationTime);
			progress.setProgress(0);
			Util.newColorPic(content, play_image, R.drawable.media_play_pic, changeColorUtil.color());
			return true;
		}
		return false;
	}

	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer == null)
				return;
			try {
				// isPlaying throws IllegalStateException in some player states; that is swallowed
				// and the tick is skipped.
				if (mediaPlayer.isPlaying()) {
					handleProgress.sendEmptyMessage(0);
				}
			} catch (IllegalStateException e) {
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handleProgress = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mediaPlayer == null)
				return;

			long position = mediaPlayer.getCurrentPosition();
			long duration = mediaPlayer.getDuration();
			durationTime = Util.formatTime(duration);
			time.setText(Util.formatTime(position) + "/" + Util.formatTime(duration));

			if (duration > 0) {
				// Maps milliseconds to bar units, for example max 100, position 50000 and duration
				// 200000 give 25.
				long pos = progress.getMax() * position / duration;
				progress.setProgress((int) pos);
			}
		};
	};

	public KeChengMediaplayUtil(Context content, TextView time, SeekBar progress, ImageView play_image, String course_id) {
		this.content = content;
		this.time = time;
		this.progress = progress;
		this.play_image = play_image;
		this.course_id = course_id;
		changeColorUtil = new ChangeColorUtil(content);
	}

	public void stopVideo() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * A TimerTask can be scheduled only once, so a second startTimer call on the same instance
	 * throws IllegalStateException.
	 */
	public void startTimer() {
		mTimer.schedule(mTimerTask, 0, 1000);
	}

	/**
	 * Clearing is_play_end first stops the next tap in KeChengMediaPlayUtils from being forced
	 * into the resume path.
	 */
	public void startVideo() {
		if (mediaPlayer != null) {
			is_play_end = false;
			mediaPlayer.start();
		}

	}

	public void onFinish() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mTimer.cancel();
			mediaPlayer = null;
		}
	}

	/**
	 * Returns the duration in milliseconds, which the seek bar listener uses to scale positions.
	 */
	public long onProgressChanged() {
		return mediaPlayer.getDuration();
	}

	public void onStartTrackingTouch(int seekbarProgress) {
		mediaPlayer.seekTo(seekbarProgress);
	}

	public void onStopTrackingTouch(int seekbarProgress) {
		mediaPlayer.seekTo(seekbarProgress);
	}

}

/*
 * Builds its children in code. initSeekBar adds a grey percentage label and, below it, a disabled
 * 0–100 SeekBar; setProgress then updates both and slides the label sideways. initSeekBar must run
 * before any setProgress call, since setProgress uses both views.
 */
package com.garrezo.viewutil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 学习进度条：0-100 的进度，上方的百分比标签跟着进度走（不能拖动）
 */
public class SeekBarRelativeLayout extends RelativeLayout {
    private SeekBar seekBar;
    private TextView label;

    public SeekBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initSeekBar() {
        label = new TextView(getContext());
        // The generated id is what lets the SeekBar be placed BELOW the label.
        label.setId(generateViewId());
        label.setTextColor(Color.GRAY);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        // Disabled so the user cannot drag it, which leaves setProgress as the only way to change
        // it.
        seekBar.setEnabled(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(BELOW, label.getId());
        addView(seekBar, params);
        setProgress(0);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        label.setText(progress + "%");
        // Moves the label across the free width in proportion to progress: width 500, label 50 and
        // progress 40 give 450 * 40 / 100 = 180 px. Before layout both widths are 0, so the shift
        // is 0.
        label.setTranslationX((getWidth() - label.getWidth()) * progress / 100f);
    }
}

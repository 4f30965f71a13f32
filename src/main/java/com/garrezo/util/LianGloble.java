/*
 * Returns the five gift icon resource ids as a fixed-size list, built again on each call, where
 * index = gift type - 1.
 */
package com.garrezo.util;

import com.garrezo.R;

import java.util.Arrays;
import java.util.List;

/**
 * 礼物图标，顺序即礼物类型 1～5：鲜花、么么哒、限量黑金卡、666、诗与远方
 */
public class LianGloble {

	public List<Integer> getAllIconModels() {
		return Arrays.asList(R.drawable.gift_one, R.drawable.gift_two, R.drawable.gift_three, R.drawable.gift_four, R.drawable.gift_five);
	}
}

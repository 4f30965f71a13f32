package com.garrezo.onlinekaoshi;

import android.support.v4.app.Fragment;

/**
 * 错题单选的看题页
 */
public class WrongTitleRadioFragment extends Fragment {
}

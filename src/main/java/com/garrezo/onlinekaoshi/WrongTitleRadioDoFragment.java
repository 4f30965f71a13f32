package com.garrezo.onlinekaoshi;

import android.support.v4.app.Fragment;

/**
 * 错题单选的做题页
 */
public class WrongTitleRadioDoFragment extends Fragment {
}

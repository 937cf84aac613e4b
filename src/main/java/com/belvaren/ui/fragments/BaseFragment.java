package com.belvaren.ui.fragments;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belvaren.utils.SPUtil;
import com.lidroid.xutils.HttpUtils;

/**
 * Base of the belvaren fragments: the host activity, one HttpUtils per fragment and the stored
 * user.
 */
public class BaseFragment extends Fragment {
    protected Activity activity;
    protected HttpUtils httpUtils = new HttpUtils();
    protected SPUtil spu = SPUtil.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }
}

package com.ralrara.framework.activity.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the news list fragments. The host asks a page to reload its content through
 * {@link #baseFresh(String)}.
 */
public class BaseFragment extends Fragment {

    public void baseFresh(String msg) {
    }
}

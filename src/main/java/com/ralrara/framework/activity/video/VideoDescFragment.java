/*
 * Fragment that shows a course summary in one TextView. The text comes from the "data" argument
 * unless setSummary supplied one first, and later setSummary calls update the view in place.
 */
package com.ralrara.framework.activity.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;

/**
 * 课程简介页：显示参数 "data" 中的简介，setSummary 可随时更新
 */
public class VideoDescFragment extends Fragment {

    @BindView(R.id.tv_discribe)
    TextView tvDesc;

    private String summary;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_desc, container, false);
        ButterKnife.bind(this, rootView);
        // A summary set before the view was created takes priority over the argument.
        if (summary == null && getArguments() != null) {
            summary = getArguments().getString("data");
        }
        tvDesc.setText(summary);
        return rootView;
    }

    public void setSummary(String summary) {
        this.summary = summary;
        // Before onCreateView binds the views, tvDesc is null, so the text is only stored here and
        // shown once the view is built.
        if (tvDesc != null) {
            tvDesc.setText(summary);
        }
    }
}

/*
 * Displays a single text. newInstance stores the string under the key pgcNickName, and
 * onCreateView binds the text view and shows that string through setDescript. setDescript can be
 * called again later to replace the text, but only after the view has been bound.
 */
package com.ralrara.framework.activity.pgcTab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;

/**
 * Description:作者详情简介列表
 */
public class AuthorDetailIntroduceFragment extends Fragment {

    @BindView(R.id.author_descript_tv)
    TextView mAuthorDescriptTv;
    private String pgcNickName;

    public static AuthorDetailIntroduceFragment newInstance(String pgcNickName) {
        AuthorDetailIntroduceFragment fragment = new AuthorDetailIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pgcNickName", pgcNickName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null text is ignored and the current text is kept. mAuthorDescriptTv is set only in
     * onCreateView, so the view must exist before this is called.
     */
    public void setDescript(String descript){
        if(null!=descript){
            mAuthorDescriptTv.setText(descript);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_author_detail_introduce, null);
        ButterKnife.bind(this, view);
        // A missing key gives an empty string, so setDescript receives a non-null value and clears
        // the text. Arguments must be non-null.
        pgcNickName = getArguments().getString("pgcNickName", "");
        setDescript(pgcNickName);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}

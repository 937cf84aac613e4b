/*
 * Hosts MusicPlayerFragment for a list of songs passed in by MediaListFragment. The "songList" and
 * "index" intent extras are copied into the fragment's arguments, and the fragment is added once.
 * The back button closes the screen, and pause and resume report page end and page start to
 * StatHelper.
 */
package com.ralrara.framework.activity.reader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.musicplayer.MusicPlayerFragment;
import com.ralrara.framework.util.StatHelper;

import java.util.ArrayList;

public class MusicPlayerActivity extends BaseFragmentActivity {
    @BindView(R.id.layout_container_fragment)
    FrameLayout layoutContainerFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // If the extra is absent the list is null, and that null is passed on to the fragment as
        // is.
        ArrayList<Parcelable> shareList = intent.getParcelableArrayListExtra("songList");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("songList", shareList);
        // A missing index means the fragment starts at the first song.
        bundle.putInt("index", intent.getIntExtra("index", 0));

        // The fragment is placed in layout_container_fragment, which must exist in
        // activity_music_player.
        // On recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment musicPlayerFragment = new MusicPlayerFragment();
            musicPlayerFragment.setArguments(bundle);
            transaction.add(R.id.layout_container_fragment, musicPlayerFragment);
            transaction.commit();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd uses the same page name as onPageStart in onResume, so the two calls pair up.
        StatHelper.getInstance().onPageEnd(this, "NewsManagerActivity");

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "NewsManagerActivity");

    }


    /**
     * The back button must exist in activity_music_player for the binding to succeed.
     */
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }


}

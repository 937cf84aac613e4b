/*
 * Reads the song list and start index from the arguments, then binds to PlaybackService. On
 * connection it registers itself as a callback, starts the list if it has songs, and shows the
 * current song. The buttons and the seek bar forward to the player and are ignored until it
 * connects. Service callbacks then update the title, the cover, the seek bar range in milliseconds
 * and the play icon. The callback is removed and the service unbound in onDestroyView.
 */
package com.ralrara.framework.musicplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solbefen.R;
import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.Song;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.ArrayList;

/**
 * 有声书播放页：播放 "songList" 中第 "index" 首，提供播放/暂停、上一首、下一首与拖动
 */
public class MusicPlayerFragment extends Fragment implements IPlayback.Callback {

    private ImageView coverView;
    private TextView titleView;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView playTimeView;
    private TextView totalTimeView;

    /**
     * Null until the service connects and after an unexpected disconnect, so every handler checks
     * it first.
     */
    private IPlayback player;
    /**
     * Filled from the arguments in onCreateView, before the connection callback arrives on the
     * main thread.
     */
    private final PlayList playList = new PlayList();
    private int startIndex;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            player = ((PlaybackService.LocalBinder) service).getService();
            player.registerCallback(MusicPlayerFragment.this);
            // With no songs, the fragment just attaches to whatever the service is already
            // playing.
            if (!playList.getSongs().isEmpty()) {
                player.play(playList, startIndex);
            }
            // After a successful play(list, index), this is the song at startIndex; if it is null,
            // the views are left unchanged.
            onSongUpdated(player.getPlayingSong());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service connection is lost unexpectedly, not by unbindService.
            player = null;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_player, container, false);
        coverView = view.findViewById(R.id.cover_iv);
        titleView = view.findViewById(R.id.title_tv);
        playButton = view.findViewById(R.id.play_btn);
        seekBar = view.findViewById(R.id.seekbar_audio);
        playTimeView = view.findViewById(R.id.tv_play_time);
        totalTimeView = view.findViewById(R.id.tv_total_time);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is missing, playList keeps its empty list, so nothing is started on
            // connection.
            ArrayList<Song> songs = bundle.getParcelableArrayList("songList");
            if (songs != null) {
                playList.setSongs(songs);
                playList.setNumOfSongs(songs.size());
            }
            // A missing index defaults to 0; an index outside the list is rejected by the service.
            startIndex = bundle.getInt("index", 0);
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                // Toggles on the service's live state, not a local flag, so the button stays
                // correct after callbacks.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
            }
        });
        view.findViewById(R.id.skip_previous_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) player.playLast();
            }
        });
        view.findViewById(R.id.skip_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) player.playNext();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every change, including setProgress calls from onSongUpdated and
                // onAsycStart, not only on drags.
                playTimeView.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, not on every step of a drag. The progress is
                // in milliseconds because the max is set in milliseconds.
                if (player != null) player.seekTo(seekBar.getProgress());
            }
        });

        // BIND_AUTO_CREATE creates the service if it is not running. The binding belongs to the
        // activity, so it must be undone in onDestroyView.
        getActivity().bindService(new Intent(getActivity(), PlaybackService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            // Unregisters before unbinding, so the service stops calling into views that are being
            // destroyed.
            player.unregisterCallback(this);
        }
        getActivity().unbindService(serviceConnection);
    }

    private void onSongUpdated(@Nullable Song song) {
        if (song == null) return;
        titleView.setText(song.getVoiceName());
        ImageLoaderManager.getInstance().loadDefaultPlaceholder(song.getVoiceImg(), coverView);
        // voiceTime 以秒计
        int duration = (int) (song.getVoiceTime() * 1000);
        seekBar.setMax(duration);
        seekBar.setProgress(0);
        totalTimeView.setText(formatTime(duration));
    }

    /**
     * Whole seconds only, and minutes are not capped at 59: 125000 gives "02:05" and 3725000 gives
     * "62:05".
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onSwitchLast(@Nullable Song last) {
        onSongUpdated(last);
    }

    @Override
    public void onSwitchNext(@Nullable Song next) {
        onSongUpdated(next);
    }

    @Override
    public void onComplete(@Nullable Song next) {
        // next is null when the service has no list; onSongUpdated then keeps the old display.
        onSongUpdated(next);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        // Shows the pause icon while playing and the play icon otherwise.
        playButton.setImageResource(isPlaying ? R.mipmap.pause_icon : R.mipmap.play_icon);
    }

    @Override
    public void onAsycStart() {
        // player is non-null here, because the callback is registered only after player is
        // assigned. This syncs the bar to the player's position once a prepared track starts.
        seekBar.setProgress(player.getProgress());
    }
}

/*
 * Lists the tracks of an album and controls their playback through the bound PlaybackService.
 * onCreateView sets up the list, loads the songs over HTTP and binds the service. Once the service
 * connects, this fragment registers as its callback. Taps on a row's play icon, or the host's
 * togglePlayback, drive the player, and the player reports back through onPlayStatusChanged and
 * onAsycStart. Those callbacks update each song's state in the shared songs list and post
 * "audio_play_suc" or "audio_stop_suc" on EventBus. The songs list object is shared by the adapter
 * and playList, so it is refilled in place rather than replaced.
 */
package com.ralrara.framework.activity.reader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.ralrara.framework.adapter.SongAdapter;
import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.Song;
import com.ralrara.framework.model.SongListModel;
import com.ralrara.framework.musicplayer.IPlayback;
import com.ralrara.framework.musicplayer.PlaybackService;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.event.EventMessage;

public class MediaListFragment extends Fragment implements IPlayback.Callback {


    @BindView(R.id.recyclerView)
    RecyclerView rcv;

    private View rootView;
    private SongAdapter adapter;
    /**
     * Refilled in place by loadSongs; the same object is held by playList and the adapter.
     */
    ArrayList<Song> songs = new ArrayList<>();
    /**
     * Stays null until onServiceConnected, so every caller checks it before use.
     */
    private IPlayback player;
    PlayList playList = new PlayList();
    Progress progressDialog;
    Call songRequest;
    int currentIndex;


    /**
     * Builds a fragment that carries the given type under the "videoType" argument.
     */
    public static MediaListFragment newInstance(String type) {
        MediaListFragment contentFragment = new MediaListFragment();
        Bundle args = new Bundle();
        args.putString("videoType", type);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    private PlaybackService playbackService;
    private boolean serviceBound;
    /**
     * The binder is cast to PlaybackService.LocalBinder, which only works while the service runs
     * in this process.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlaybackService.LocalBinder binder = (PlaybackService.LocalBinder) service;
            playbackService = binder.getService();
            MediaListFragment.this.onPlaybackServiceBound(playbackService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playbackService = null;
            MediaListFragment.this.onPlaybackServiceUnbound();
        }
    };

    /**
     * With BIND_AUTO_CREATE the service is created if it is not running. The connection arrives
     * asynchronously, so player is still null when this returns.
     */
    public void bindPlaybackService() {
        getActivity().bindService(new Intent(getActivity(), PlaybackService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    /**
     * After registration the service calls back into onPlayStatusChanged and onAsycStart.
     */
    public void onPlaybackServiceBound(PlaybackService service) {
        player = service;
        player.registerCallback(this);
    }

    public void onPlaybackServiceUnbound() {
        player.unregisterCallback(this);
        player = null;
    }

    @Override
    public void onSwitchLast(@Nullable Song last) {

    }

    @Override
    public void onSwitchNext(@Nullable Song next) {

    }

    @Override
    public void onComplete(@Nullable Song next) {

    }

    /**
     * Stopping hides the loading dialog and resets every song to state 0. Starting marks the
     * playing song with 1. Either way an event is posted that AudioReadingDetailActivity.onEvent
     * turns into the button label.
     */
    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        if (!isPlaying) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
            updateSongStates(player.getPlayingSong(), false);
            EventBus.getDefault().post(new EventMessage("", "audio_stop_suc"));
        } else {
            updateSongStates(player.getPlayingSong(), true);
            EventBus.getDefault().post(new EventMessage("", "audio_play_suc"));
        }

    }

    /**
     * Called when asynchronous preparation has started playback; it hides the dialog shown by a
     * play request and highlights the playing song.
     */
    @Override
    public void onAsycStart() {
        if (player != null) {
            if (progressDialog != null) {
                progressDialog.hide();
            }
            adapter.setPlayingSong(player.getPlayingSong());
            updateSongStates(player.getPlayingSong(), true);
        }

    }

    /**
     * The caller must have checked player for null; only the playlist is checked here.
     */
    private void playSong(PlayList playList, int index) {
        if (playList == null) {
            return;
        }
        // Play mode 1 is set on each start, before handing the list and index to the player.
        playList.setPlayMode(1);
        player.play(playList, index);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Progress dialog is created before setupRecyclerView because the row click handlers
        // show it, and the service is bound last.
        rootView = inflater.inflate(R.layout.fragment_medialist, container, false);
        ButterKnife.bind(this, rootView);
        progressDialog = new Progress(getActivity() ,"");
        setupRecyclerView();
        bindPlaybackService();
        return rootView;
    }

    /**
     * Cancelling songRequest keeps its callback from touching the adapter after teardown, and the
     * player callback is removed before unbinding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (songRequest != null) {
            songRequest.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (player != null) {
            player.unregisterCallback(this);
        }
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Uses the app-specific external music folder.
     */
    public String getMusicDirectory(Activity activity) {
        return activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath();
    }

    @TargetApi(23)
    public void setupRecyclerView() {

        // The downloader is initialised here, before any download task can be created from a row
        // tap.
        FileDownloader.setup(getActivity());
        adapter = new SongAdapter(getActivity(), songs);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens MusicPlayerActivity with the whole song list and the tapped
                // position.
                Intent intent1 = new Intent(getActivity(), MusicPlayerActivity.class);
                intent1.putParcelableArrayListExtra("songList", songs);
                intent1.putExtra("index",position);
                getActivity().startActivity(intent1);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The play icon has four cases. If the player is playing the tapped song (matched
                // by URL), it pauses. If it is playing another song, it shows the dialog and
                // starts the tapped index. If it is paused on the tapped song, it resumes.
                // Otherwise it shows the dialog and starts the tapped index. Nothing happens
                // before the service is bound.
                if (view.getId() == R.id.iv_play) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            if (player.getPlayingSong().getVoiceInfo().getUrl().equals(playList.getSongs().get(position).getVoiceInfo().getUrl())) {
                                player.pause();
                            } else {
                                progressDialog.show();
                                playSong(playList, position);
                            }
                        } else {
                            if (player.getPlayingSong() != null && player.getPlayingSong().getVoiceInfo() != null
                                    && player.getPlayingSong().getVoiceInfo().getUrl().equals(playList.getSongs().get(position).getVoiceInfo().getUrl())) {
                                player.play();
                            } else {
                                progressDialog.show();
                                playSong(playList, position);
                            }
                        }
                    }


                } else if (view.getId() == R.id.tv_download) {
                    // Each song downloads to the music folder under its voice id as the file name,
                    // for example ".../Music/1234" for voice id 1234.
                    Song songModel = playList.getSongs().get(position);
                    String path = getMusicDirectory(getActivity()) + "/" + songModel.getVoiceId();
                    FileDownloader.getImpl().create(songModel.getVoiceInfo().getUrl())
                            .setPath(path)
                            .setListener(new FileDownloadLargeFileListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                    // Logs a whole-number percentage; 512 of 2048 bytes logs 25.
                                    Log.e("tag", "progress" + soFarBytes * 100 / totalBytes);
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    Log.e("tag", "completed");
                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {

                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        Bundle bundle = getArguments();
        // The album id comes from the "id" argument the detail activity sets.
        int albumId = bundle.getInt("id");
        // Songs are requested only while a network is connected; offline the list stays empty, and
        // togglePlayback then starts nothing.
        if (CommonUtils.isNetworkConnected(getActivity())) {
            loadSongs(albumId);
        }
    }


    /**
     * If playing, it pauses. If the player already holds a song, it resumes that song. Otherwise
     * it shows the dialog and starts the list at index 0.
     */
    public void togglePlayback() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                // Starting from the top needs at least one song; with none nothing starts.
                if (playList != null && playList.getSongs().size() > 0) {
                    if (player.getPlayingSong() != null && player.getPlayingSong().getVoiceInfo() != null) {
                        player.play();
                    } else {
                       // The dialog is skipped while the activity is finishing, because a dialog
                       // cannot be shown on a closing window.
                       if (!getActivity().isFinishing()) progressDialog.show();
                        playSong(playList, 0);
                    }
                }
            }

        }
    }

    public void loadSongs(int albumId) {
        ArrayList<String> params = new ArrayList<>();
        String apiUrl = UrlConfig.getApiUrl(ApiEndpoints.SONG_LIST);
        // The URL path is the album id, then "1", then "lst"; for album 7 the params are ["7",
        // "1", "lst"].
        params.add(String.valueOf(albumId));
        params.add("1");
        params.add("lst");
        songRequest = HttpClient.getInstance(getActivity()).getPathWithClass(apiUrl, SongListModel.class, params, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                SongListModel songListModel = (SongListModel) response;
                if (songListModel != null) {
                    List<Song> songs = songListModel.getData();
                    // Clearing and refilling the same list keeps playList and the adapter pointing
                    // at the current songs.
                    MediaListFragment.this.songs.clear();
                    MediaListFragment.this.songs.addAll(songs);
                    playList.setSongs(MediaListFragment.this.songs);
                    playList.setNumOfSongs(MediaListFragment.this.songs.size());
                    adapter.setList(MediaListFragment.this.songs);
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // Failures are only logged, so the list keeps its previous contents.
                Log.e("tag", "onReqFailed");
            }
        });
    }


    /**
     * The song matched by url gets 1 when playing and 0 when stopped, and every other song gets
     * 0. For example, on play the matched song gets 1 and the rest get 0.
     */
    public void updateSongStates(Song song, boolean state) {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getVoiceInfo().getUrl().equals(song.getVoiceInfo().getUrl())) {
                songs.get(i).setState(state ? 1 : 0);
            } else {
                songs.get(i).setState(0);
            }
        }
        // The same list is handed back to the adapter so the rows redraw with the new states.
        adapter.setList(songs);
    }
}

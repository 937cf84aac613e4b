/*
 * Keeps a copy of the full channel list and stores the category ids of hidden channels in
 * preferences as a JSON array, then filters the list against them. getShowChannels fills the copy
 * and must run before the editor can open, since the editor reads only that copy. Saving in the
 * editor rewrites the hidden ids and tells the listener, which rebuilds its tabs through
 * getShowChannels.
 */
package com.ralrara.framework.widgit.channel.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.channel.ChannelEntity;
import com.ralrara.framework.widgit.channel.GsonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Channel manager: remembers which channels the user has hidden, gives the list of channels to
 * show, and opens the editor when the switch view is tapped. Fixed channels are always shown.
 */
public class ChannelDataHelepr<T extends ChannelEntity.ChannelEntityCreater> {
    /**
     * Preference key whose value is the hidden category ids as a JSON list of integers, for
     * example [3,7].
     */
    private static final String HIDDEN_CHANNELS_KEY = "hiddenChannelIds";

    private final Context context;
    private final ChannelDataRefreshListenter listener;
    private View switchView;
    private View dividerView;
    /**
     * Copy of the last full list passed to getShowChannels. The editor and the switch visibility
     * work from it.
     */
    private final List<T> allChannels = new ArrayList<>();

    /**
     * Stores the switch view without a click handler. Only setSwitchView wires the tap that opens
     * the editor.
     */
    public ChannelDataHelepr(Context context, ChannelDataRefreshListenter listener, View switchView) {
        this.context = context;
        this.listener = listener;
        this.switchView = switchView;
    }

    /**
     * Also keeps the divider, whose visibility follows the switch view's in getShowChannels.
     */
    public void setSwitchView(View switchView, View dividerView) {
        this.switchView = switchView;
        this.dividerView = dividerView;
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelEditor();
            }
        });
    }

    /**
     * The channels of all that are not hidden, in the order given. The switch view and its divider
     * show only while there are channels to manage.
     */
    public List<T> getShowChannels(List<T> all, boolean updateData) {
        // Copying is skipped when the caller passes this helper's own list, since clearing it
        // first would also empty the source.
        if (all != allChannels) {
            allChannels.clear();
            allChannels.addAll(all);
        }
        // Read fresh on each call, so a saved edit takes effect on the next rebuild.
        Set<Integer> hidden = loadHiddenIds();
        List<T> show = new ArrayList<>();
        for (T item : allChannels) {
            ChannelEntity entity = item.createChannelEntity();
            // Example: with hidden ids [5, 3] and channels 3 (fixed), 5 and 7, the shown list is 3
            // and 7, because a fixed channel ignores the hidden set. The items themselves are
            // returned, not the entities built from them.
            if (entity.isFixed() || !hidden.contains(entity.getCategoryId())) {
                show.add(item);
            }
        }
        // Depends on the full list, not the shown one, so the switch stays visible even when every
        // non-fixed channel is hidden.
        int visibility = allChannels.isEmpty() ? View.GONE : View.VISIBLE;
        if (switchView != null) {
            switchView.setVisibility(visibility);
        }
        if (dividerView != null) {
            dividerView.setVisibility(visibility);
        }
        return show;
    }

    private void showChannelEditor() {
        // There is nothing to edit until getShowChannels has supplied channels.
        if (allChannels.isEmpty()) {
            return;
        }
        final List<ChannelEntity> entities = new ArrayList<>();
        for (T item : allChannels) {
            entities.add(item.createChannelEntity());
        }
        Set<Integer> hidden = loadHiddenIds();
        String[] names = new String[entities.size()];
        // Shared with the dialog: the list starts from it, the click handler writes ticks into it,
        // and the OK handler reads it.
        final boolean[] checked = new boolean[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            ChannelEntity entity = entities.get(i);
            names[i] = entity.getName();
            // Ticked means shown, the same rule getShowChannels applies.
            checked[i] = entity.isFixed() || !hidden.contains(entity.getCategoryId());
        }
        new AlertDialog.Builder(context)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // A fixed channel cannot be hidden.
                        if (!isChecked && entities.get(which).isFixed()) {
                            // Re-ticks both the array and the on-screen row, since the dialog has
                            // already unticked the row.
                            checked[which] = true;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, true);
                        } else {
                            checked[which] = isChecked;
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only unticked rows are stored, so fixed channels never end up hidden.
                        // Ids of channels no longer in the list are dropped from the stored value.
                        List<Integer> hiddenIds = new ArrayList<>();
                        for (int i = 0; i < entities.size(); i++) {
                            if (!checked[i]) {
                                hiddenIds.add(entities.get(i).getCategoryId());
                            }
                        }
                        // Replaces the whole stored list rather than adding to it.
                        PreferenceUtil.getInstance().putString(HIDDEN_CHANNELS_KEY, GsonUtil.objectToJson(hiddenIds));
                        if (listener != null) {
                            // Reports position 0 with fromVisibleTab true before calling
                            // updateData, so the choice waits for the rebuilt list.
                            listener.onChannelSeleted(true, 0);
                            listener.updateData();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private Set<Integer> loadHiddenIds() {
        Set<Integer> hidden = new HashSet<>();
        String json = PreferenceUtil.getInstance().getString(HIDDEN_CHANNELS_KEY, "");
        // An absent or empty stored value gives an empty set, so every channel shows.
        if (json != null && json.length() > 0) {
            // The parsed integer list goes into a set for quick lookups, and repeated ids collapse
            // into one.
            List<Integer> ids = new com.google.gson.Gson().fromJson(json, new TypeToken<List<Integer>>() {
            }.getType());
            if (ids != null) {
                hidden.addAll(ids);
            }
        }
        return hidden;
    }

    public interface ChannelDataRefreshListenter {
        /** The shown channels changed: rebuild them from getShowChannels. */
        void updateData();

        /**
         * A channel was chosen. fromVisibleTab is true when the shown list is about to change, so
         * the choice must wait until it is rebuilt.
         */
        void onChannelSeleted(boolean fromVisibleTab, int position);
    }
}

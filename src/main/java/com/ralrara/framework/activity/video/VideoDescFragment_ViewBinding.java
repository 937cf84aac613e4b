/*
 * Binds VideoDescFragment's tvDesc field to the tv_discribe TextView under the given view and
 * clears it on unbind. No listeners are involved.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class VideoDescFragment_ViewBinding implements Unbinder {
    private VideoDescFragment target;

    /**
     * There is only a constructor that takes a view, so the caller must supply the view to search.
     */
    @UiThread
    public VideoDescFragment_ViewBinding(VideoDescFragment target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_discribe, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDescFragment target = this.target;
        // A second unbind throws, since the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;
    }
}

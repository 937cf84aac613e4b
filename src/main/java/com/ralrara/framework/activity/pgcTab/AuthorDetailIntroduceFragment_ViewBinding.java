/*
 * Binds the fragment's single description TextView from the inflated layout and nulls it again on
 * unbind. The view id is required, so binding fails if the layout lacks it. unbind may be called
 * only once; a second call throws because target is already null.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class AuthorDetailIntroduceFragment_ViewBinding implements Unbinder {
    private AuthorDetailIntroduceFragment target;

    @UiThread
    public AuthorDetailIntroduceFragment_ViewBinding(AuthorDetailIntroduceFragment target, View source) {
        this.target = target;

        target.mAuthorDescriptTv = Utils.findRequiredViewAsType(source, R.id.author_descript_tv, "field 'mAuthorDescriptTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorDetailIntroduceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAuthorDescriptTv = null;
    }
}

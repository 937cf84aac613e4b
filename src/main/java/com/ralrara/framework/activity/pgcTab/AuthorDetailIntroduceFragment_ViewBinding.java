package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.TextView;

import b.i_2;
import b.w0_2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

/**
 * Binds the single description view; unbind clears it and throws if called a second time.
 */
public class AuthorDetailIntroduceFragment_ViewBinding implements Unbinder {
    private AuthorDetailIntroduceFragment target;

    @w0_2
    public AuthorDetailIntroduceFragment_ViewBinding(AuthorDetailIntroduceFragment target, View source) {
        this.target = target;

        target.mAuthorDescriptTv = Utils.f(source, R.id.author_descript_tv, "field 'mAuthorDescriptTv'", TextView.class);
    }

    @Override
    @i_2
    public void unbind() {
        AuthorDetailIntroduceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAuthorDescriptTv = null;
    }
}

/*
 * Finds the back icon, WebView and title view of SimpleWebView by id and stores them in its
 * fields. A missing view stops the binding with an IllegalStateException naming the field. unbind
 * clears the fields, and a second call throws.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class SimpleWebView_ViewBinding implements Unbinder {
    private SimpleWebView target;
    
    /**
     * Searches from the activity window's decor view, so the three ids must be in the content set
     * by onCreate.
     */
    @UiThread
    public SimpleWebView_ViewBinding(SimpleWebView target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public SimpleWebView_ViewBinding(SimpleWebView target, View source) {
        this.target = target;
        
        target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'backImageView'", ImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.titleTextVew = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextVew'", TextView.class);
    }
    
    /**
     * Clears target first so that calling this again fails at the null check.
     */
    @Override
    @CallSuper
    public void unbind() {
        SimpleWebView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.backImageView = null;
        target.webView = null;
        target.titleTextVew = null;
    }
}

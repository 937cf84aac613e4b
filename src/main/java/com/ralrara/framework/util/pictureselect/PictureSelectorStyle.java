package com.ralrara.framework.util.pictureselect;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * The selector's UI style (the library's default look). It is also its sandbox engine: a picked
 * or shot file is copied into the app's own folder, so the path handed back is a plain file path.
 */
public class PictureSelectorStyle extends com.luck.picture.lib.style.PictureSelectorStyle
        implements UriToFileTransformEngine {

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType,
                                          OnKeyValueResultCallbackListener call) {
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }
}

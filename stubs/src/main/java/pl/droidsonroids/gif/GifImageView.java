// Stand-in for android-gif-drawable's GifImageView. The real library decodes GIFs with its own
// native code, which exists only for Android devices, so here the view is a plain ImageView that
// shows the picture through the platform's own decoder (the first frame of a GIF).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

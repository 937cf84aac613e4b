// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/** What the doodle editor opens and how it starts; passed in an Intent. */
public class DoodleParams implements Parcelable {

    public String mImagePath;
    public String mSavePath;
    public boolean mSavePathIsDir;
    public boolean mOptimizeDrawing = true;
    /** Pen size in units of IDoodle.getUnitSize(); used when &gt; 0. */
    public float mPaintUnitSize = 6;
    /** Pen size in pixels; used when &gt; 0 and no unit size is given. */
    public float mPaintPixelSize = -1;
    public int mPaintColor = Color.RED;
    /** Magnifier scale; 0 or less hides the magnifier. */
    public float mZoomerScale = 2.5f;
    public boolean mSupportScaleItem = true;
    public boolean mIsDrawableOutside;
    public float mMinScale = 0.25f;
    public float mMaxScale = 5f;

    public DoodleParams() {
    }

    protected DoodleParams(Parcel in) {
        mImagePath = in.readString();
        mSavePath = in.readString();
        mSavePathIsDir = in.readInt() != 0;
        mOptimizeDrawing = in.readInt() != 0;
        mPaintUnitSize = in.readFloat();
        mPaintPixelSize = in.readFloat();
        mPaintColor = in.readInt();
        mZoomerScale = in.readFloat();
        mSupportScaleItem = in.readInt() != 0;
        mIsDrawableOutside = in.readInt() != 0;
        mMinScale = in.readFloat();
        mMaxScale = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeString(mSavePath);
        dest.writeInt(mSavePathIsDir ? 1 : 0);
        dest.writeInt(mOptimizeDrawing ? 1 : 0);
        dest.writeFloat(mPaintUnitSize);
        dest.writeFloat(mPaintPixelSize);
        dest.writeInt(mPaintColor);
        dest.writeFloat(mZoomerScale);
        dest.writeInt(mSupportScaleItem ? 1 : 0);
        dest.writeInt(mIsDrawableOutside ? 1 : 0);
        dest.writeFloat(mMinScale);
        dest.writeFloat(mMaxScale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel in) {
            return new DoodleParams(in);
        }

        @Override
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };
}

// Stand-in for the MD360 player library (com.asha.vrlib), which the registry does not serve.
package com.asha.vrlib;

/** Makes the camera (director) of each eye's view. */
public abstract class MD360DirectorFactory {
    public abstract MD360Director createDirector(int index);
}

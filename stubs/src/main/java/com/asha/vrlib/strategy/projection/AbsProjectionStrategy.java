// Stand-in for the MD360 player library (com.asha.vrlib), which the registry does not serve.
package com.asha.vrlib.strategy.projection;

/** How the video frame is mapped onto the 3D surface (sphere, dome, plane…). */
public abstract class AbsProjectionStrategy {
}

// Stand-in for the MD360 player library (com.asha.vrlib), which the registry does not serve.
package com.asha.vrlib.strategy.projection;

/**
 * Supplies custom projections to MDVRLibrary.Builder.projectionFactory: the projection for a
 * mode, or null to use the library's own.
 */
public interface IMDProjectionFactory {
    AbsProjectionStrategy createStrategy(int mode);
}

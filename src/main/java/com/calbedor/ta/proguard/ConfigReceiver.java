/*
 * Declares the single callback through which an implementer receives a TAConfig.
 */
package com.calbedor.ta.proguard;

import com.calbedor.ta.TAConfig;

/**
 * 用于接收TAConfig。
 */

public interface ConfigReceiver {

    void setConfig(TAConfig config);
}

package com.belvaren.modle;

import java.io.Serializable;

/**
 * A writer (subscription account) profile, the "data" of the writer info reply. Passed to the
 * detail screen as the "bean" extra.
 */
public class DingYueHaoBean implements Serializable {
    public String uid;
    public String name;
    public String description;
}

/*
 * Serializable holder pairing an int result array with a string array of manifest permissions.
 */
package com.ralrara.framework.model;

import java.io.Serializable;

public class EbBooleanEntity implements Serializable {
    private static final long serialVersionUID = 1L;
   public  int[] result;
    public String[] manifestPermission;


    /**
     * Keeps the caller's arrays rather than copies, so later changes to them show through. The two
     * lengths are not compared.
     */
    public EbBooleanEntity(int[] result, String[] manifestPermission) {
        this.result = result;
        this.manifestPermission = manifestPermission;
    }
}

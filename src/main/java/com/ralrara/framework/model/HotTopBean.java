/*
 * Response whose data is a list of Subject entries directly, without a wrapper object.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class HotTopBean extends BaseRespone{
    public ArrayList<Subject> data; //热点专题

}

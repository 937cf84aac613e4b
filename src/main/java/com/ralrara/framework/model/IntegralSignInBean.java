/*
 * Response whose data is a single IntegralTaskBean.Task, the same type used for each task in the
 * task list.
 */
package com.ralrara.framework.model;

public class IntegralSignInBean extends BaseRespone{

 public IntegralTaskBean.Task data;
}

/*
 * Task item click, passing the clicked object without a specific type.
 */
package com.ralrara.framework.listener;

public interface TaskClickListener {
    void onTaskClick(Object object);
}

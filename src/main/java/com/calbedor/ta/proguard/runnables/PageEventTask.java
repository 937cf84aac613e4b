/*
 * Prepares a page event for DataSaveTask. It stores the duration under dur, renames keys through
 * IDataContract.KEY_MAP, and returns the same event object, which is changed in place.
 */
package com.calbedor.ta.proguard.runnables;

import com.calbedor.ta.proguard.EventContext;
import com.calbedor.ta.proguard.IDataContract;
import com.calbedor.ta.proguard.TaPageEventData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 页面事件类
 */

public class PageEventTask extends DataSaveTask {

    private TaPageEventData event;
    private long duration;

    public PageEventTask(EventContext context, TaPageEventData event, long duration) {
        super(context);
        this.event = event;
        this.duration = duration;
    }

    /**
     * Renamed entries are gathered in a separate map and added after the loop, because putting
     * into data while iterating it would throw ConcurrentModificationException. Removal goes
     * through the iterator for the same reason.
     */
    private void renameKeys(Map<String, Object> data) {
        if(data == null) return;

        Map<String, Object> temp = new HashMap<>();
        Iterator<Map.Entry<String, Object>> iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            if (IDataContract.KEY_MAP.containsKey(next.getKey())) {
                temp.put(IDataContract.KEY_MAP.get(next.getKey()), next.getValue());
                iterator.remove();
            }
        }

        data.putAll(temp);
    }

    @Override
    protected Map<String, Object> buildData(EventContext context) throws Exception {
        this.event.put("dur", duration);
        renameKeys(this.event);
        return this.event;
    }
}

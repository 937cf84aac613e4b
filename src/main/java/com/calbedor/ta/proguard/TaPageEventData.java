/*
 * A page-event map filled through small setters, each writing one short IDataContract key. Callers
 * set only the fields they need, so absent keys are simply missing from the map.
 */
package com.calbedor.ta.proguard;

import com.calbedor.ta.proguard.utils.StringUtils;

import java.util.Map;

public class TaPageEventData extends BaseSafeMap {

    public TaPageEventData() {
    }

    public void code(String code) {
        put(IDataContract.K_TA_CODE, code);
    }

    void extras(Map<String, Object> extras) {
        // Null extras are ignored.
        if (extras == null) return;
        putAll(extras);
    }

    void ordinal(int no) {
        put(IDataContract.K_TA_NO, no);
    }

    void pageName(String pageType) {
        // The page name goes under the page-type key se_pt.
        put(IDataContract.K_TA_PAGE_TYPE, pageType);
    }

    void pv(String pageView) {
        put(IDataContract.K_SESSION, pageView);
    }

    void refer(String refer) {
        put(IDataContract.K_REFER, refer);
    }

    void vt(long timestamp) {
        // One formatted string is written to both vt and se_vt, so the two always match.
        String time = StringUtils.formatTime(timestamp);
        put(IDataContract.K_VISIT_TIME, time);
        put(IDataContract.K_TA_VISIT_TIME, time);
    }
}

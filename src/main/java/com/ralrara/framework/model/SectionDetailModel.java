/*
 * Response wrapper; the section's introduction is read through getData().getSectionIntroduce().
 */
package com.ralrara.framework.model;

/**
 * One section (album) with its introduction text.
 */
public class SectionDetailModel extends BaseRespone {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String sectionIntroduce;

        public String getSectionIntroduce() {
            return sectionIntroduce;
        }
    }
}

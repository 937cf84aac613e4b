/*
 * Response carrying a flat list of categories. Each category has an id, a name and a parent id,
 * and no nesting is stored in this type.
 */
package com.ralrara.framework.model;

import java.util.List;

public class AreaBean extends BaseRespone {
    public List<AreaData> data;

    public static class AreaData {
        public int categoryId;
        public String categoryName;
        public int parentId;
    }

}

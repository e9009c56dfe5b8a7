/*
 * BaseEvent carrying one ItemTemplate25 result plus status, error and data. The classFilter
 * argument is passed to setFilterName after the template is stored.
 */
package com.lantarex.events;

import com.lantarex.item.ItemTemplate25;

public class KardBuilderTemplateEvent extends BaseEvent {

    ItemTemplate25 mTemplate25;

    public KardBuilderTemplateEvent(boolean status, String error,
                                    Object data, ItemTemplate25 templates, String classFilter) {
        super(status, error, data);
        mTemplate25 = templates;
        setFilterName(classFilter);
    }

    /**
     * Returns the template given to the constructor, possibly null.
     */
    public ItemTemplate25 getmTemplate25() {
        return mTemplate25;
    }
}

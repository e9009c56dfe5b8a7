/*
 * Event that adds a template name and an integer id, stored as idZoneG, to the BaseEvent fields.
 * The filter name is set before these two are assigned.
 */
package com.lantarex.events;

public class TemplateEvent extends BaseEvent {
    private String templateName;
    private int idZoneG;

    public TemplateEvent(boolean done, String errorMessage, Object data, String tpName,int id, String filterName) {
        super(done, errorMessage, data);
        setFilterName(filterName);
        templateName=tpName;
        idZoneG=id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getIdZoneG() {
        return idZoneG;
    }
}

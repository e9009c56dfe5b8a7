/*
 * Signal-only BaseEvent built with false status and empty error and data, tagged by className.
 */
package com.lantarex.events;

public class LogoutAppEvent extends BaseEvent {
    public LogoutAppEvent(String className) {
        super(false, "", "");
        setFilterName(className);
    }
}

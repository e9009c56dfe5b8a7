package com.lantarex.item;

/**
 * A choice offered in a list: the value sent to the server and the text shown for it.
 */
public class ItemGender {
    private String value;
    private String displayName;

    public ItemGender(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public String getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }
}

/*
 * Holds a tag name that starts null; this class assigns it nowhere, so getTagName returns null.
 */
package com.lantarex.item;

public class ItemTagsKard {
	private String tagName = null;

	public String getTagName() {
		return this.tagName;
	}
}

/*
 * A rule with read-only id and title plus a selected flag that has both getter and setter.
 */
package com.quatetix.common.entity.square.supply;

public class ActivityRuleEntity {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Primitive boolean, so it starts false and can never be null.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

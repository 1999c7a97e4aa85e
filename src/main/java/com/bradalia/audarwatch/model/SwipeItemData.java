/*
 * Contract for swipeable list items that supply time and week text.
 */
package com.bradalia.audarwatch.model;

public abstract class SwipeItemData {
    public abstract String getTime();

    public abstract String getWeek();

}

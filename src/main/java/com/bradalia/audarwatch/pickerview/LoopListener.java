package com.bradalia.audarwatch.pickerview;

/**
 * Called by LoopView when a drag settles on an item.
 */
public interface LoopListener {
    /**
     * item is the new index in the list; not called when the drag ends on the starting item.
     */
    void onItemSelect(int item);
}

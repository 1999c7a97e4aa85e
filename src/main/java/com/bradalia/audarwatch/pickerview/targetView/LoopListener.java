package com.bradalia.audarwatch.pickerview.targetView;

/**
 * Called by TargetView when a drag settles on an item; the same callback as LoopView's.
 */
public interface LoopListener extends com.bradalia.audarwatch.pickerview.LoopListener {
}

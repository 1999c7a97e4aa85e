/*
 * Event holding one string, given at construction and replaceable through its setter; nothing here
 * checks the string's format.
 */
package com.bradalia.audarwatch.model.event;

public class NextMeasureTimeEvent extends BaseEvent {
    private String nextMeasureTime;

    public NextMeasureTimeEvent(String nextMeasureTime){
        this.nextMeasureTime = nextMeasureTime;
    }

    public String getNextMeasureTime() {
        return nextMeasureTime;
    }

    public void setNextMeasureTime(String nextMeasureTime) {
        this.nextMeasureTime = nextMeasureTime;
    }
}

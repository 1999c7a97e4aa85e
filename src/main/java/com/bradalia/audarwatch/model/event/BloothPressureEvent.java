/*
 * Event carrying an untyped payload in a public field, set via setObject.
 */
package com.bradalia.audarwatch.model.event;

public class BloothPressureEvent extends BaseEvent{

    public Object object;

    public void setObject( Object object ) {
        this.object = object;
    }

}

/*
 * Event without data; its constructor only calls the parent constructor.
 */
package com.bradalia.audarwatch.model.event;

public class RegisterEvent extends BaseEvent{
    public RegisterEvent(){
        super();
    }
}

/*
 * Event without data; its constructor only calls the parent constructor.
 */
package com.bradalia.audarwatch.model.event;

public class LoginOutEvent extends BaseEvent{
    public LoginOutEvent(){
        super();
    }
}

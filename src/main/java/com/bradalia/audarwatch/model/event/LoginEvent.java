/*
 * Event without data; its constructor only calls the parent constructor.
 */
package com.bradalia.audarwatch.model.event;

public class LoginEvent extends BaseEvent {
    public LoginEvent(){
        super();
    }
}

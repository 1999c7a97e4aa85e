package com.bradalia.audarwatch.model.event;

/**
 * Invoke:链接
 */

public class BleConnectEvent extends BaseEvent{
}

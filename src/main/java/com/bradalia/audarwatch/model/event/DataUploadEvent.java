/*
 * Empty class with no fields or supertype, usable only as a type marker.
 */
package com.bradalia.audarwatch.model.event;

public class DataUploadEvent {
}

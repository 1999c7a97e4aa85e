package com.bradalia.audarwatch.net;

/**
 * A not-uploaded reading together with its row id; NotUploadedDBModel already carries the id, so
 * nothing is added.
 */
public class NotUploadedDBModelWithId extends NotUploadedDBModel {
}

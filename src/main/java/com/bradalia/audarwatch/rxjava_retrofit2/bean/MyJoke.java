package com.bradalia.audarwatch.rxjava_retrofit2.bean;

/**
 * Element type of the unused getData() sample call; nothing reads its contents.
 */
public class MyJoke {
}

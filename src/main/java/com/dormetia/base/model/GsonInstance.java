/*
 * Creates one Gson when the class loads and returns that same instance to every getGson caller.
 */
package com.dormetia.base.model;

import com.google.gson.Gson;

/**
 * The one Gson the models share.
 */
public class GsonInstance {
    private static final GsonInstance INSTANCE = new GsonInstance();
    private final Gson gson = new Gson();

    public static GsonInstance getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}

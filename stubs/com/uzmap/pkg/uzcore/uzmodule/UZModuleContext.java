package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

import java.util.function.Consumer;

/**
 * Stand-in for the engine SDK's call context: success hands the JSON to the JS callback, here the
 * callback that the host page attached.
 */
public class UZModuleContext {
    private final Consumer<JSONObject> callback;

    public UZModuleContext(Consumer<JSONObject> callback) {
        this.callback = callback;
    }

    public void success(JSONObject json, boolean delete) {
        callback.accept(json);
    }
}

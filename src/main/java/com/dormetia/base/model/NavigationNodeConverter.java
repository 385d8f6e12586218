/*
 * Lets Room keep a NavigationNodeModel in a single text column: the object is written as JSON
 * through the shared Gson instance and parsed back into the same type on read.
 */
package com.dormetia.base.model;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class NavigationNodeConverter {

    @TypeConverter
    public String objectToString(NavigationNodeModel model) {
        return GsonInstance.getInstance().getGson().toJson(model);
    }

    @TypeConverter
    public NavigationNodeModel stringToObject(String value) {
        Type type = new TypeToken<NavigationNodeModel>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(value, type);
    }
}

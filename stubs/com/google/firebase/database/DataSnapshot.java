// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): the value
// at one location of the tree read from database.json.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    /** Maps a node onto a class's fields, each under the key its @PropertyName gives. */
    private static final Gson MAPPER = new GsonBuilder().setFieldNamingStrategy(DataSnapshot::keyOf).create();

    private final DatabaseReference ref;
    private final JsonElement node;

    DataSnapshot(DatabaseReference ref, JsonElement node) {
        this.ref = ref;
        this.node = node == null || node.isJsonNull() ? null : node;
    }

    /** The children in the database's key order: integer keys first by value, then the rest as strings. */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            List<String> keys = new ArrayList<>(node.getAsJsonObject().keySet());
            keys.sort(DataSnapshot::compareKeys);
            for (String key : keys) {
                children.add(new DataSnapshot(child(key), node.getAsJsonObject().get(key)));
            }
        } else if (node != null && node.isJsonArray()) {
            for (int i = 0; i < node.getAsJsonArray().size(); i++) {
                children.add(new DataSnapshot(child(String.valueOf(i)), node.getAsJsonArray().get(i)));
            }
        }
        return children;
    }

    @NonNull
    public DatabaseReference getRef() {
        return ref;
    }

    /** The raw value: Map (in key order), List, String, Boolean, Long or Double; null if nothing is here. */
    @Nullable
    public Object getValue() {
        return toJava(node);
    }

    /** The value mapped onto valueType; null if nothing is here. */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        // Gson sets fields directly and never calls setters, and it can build a class that has no
        // no-argument constructor. Firebase's mapper instead goes through public getters, setters
        // and fields, and throws DatabaseException when that constructor is missing.
        return node == null ? null : MAPPER.fromJson(node, valueType);
    }

    private DatabaseReference child(String key) {
        return new DatabaseReference(ref.path.isEmpty() ? key : ref.path + "/" + key);
    }

    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            List<String> keys = new ArrayList<>(element.getAsJsonObject().keySet());
            keys.sort(DataSnapshot::compareKeys);
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : keys) map.put(key, toJava(element.getAsJsonObject().get(key)));
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) list.add(toJava(item));
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        String number = primitive.getAsString();
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            return primitive.getAsDouble();
        }
    }

    private static int compareKeys(String a, String b) {
        Integer intA = asInt(a);
        Integer intB = asInt(b);
        if (intA != null && intB != null) {
            int byValue = Integer.compare(intA, intB);
            return byValue != 0 ? byValue : Integer.compare(a.length(), b.length());
        }
        if (intA != null) return -1;
        if (intB != null) return 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11) return null;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if ((c < '0' || c > '9') && !(i == 0 && c == '-' && key.length() > 1)) return null;
        }
        long value = Long.parseLong(key);
        return value < Integer.MIN_VALUE || value > Integer.MAX_VALUE ? null : (int) value;
    }

    /** A field's key: @PropertyName on the field, else on its getter or setter, else its name. */
    private static String keyOf(Field field) {
        PropertyName name = field.getAnnotation(PropertyName.class);
        if (name != null) return name.value();
        String suffix = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
        for (Method method : field.getDeclaringClass().getDeclaredMethods()) {
            String methodName = method.getName();
            name = method.getAnnotation(PropertyName.class);
            if (name != null && (methodName.equals("get" + suffix) || methodName.equals("is" + suffix)
                    || methodName.equals("set" + suffix))) {
                return name.value();
            }
        }
        return field.getName();
    }
}

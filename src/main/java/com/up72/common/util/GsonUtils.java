/*
 * Converts between JSON text and Java objects through Gson, and flattens objects, maps and lists
 * into other forms. The one-argument overloads share one lazily created Gson and delegate to the
 * overloads that take a Gson, so callers can pass their own configured instance. The parsers
 * report failure differently: fromJson lets Gson's exception propagate, toBean and jsonToMap
 * return null, and jsonToList returns an empty list. beanToMap reads fields by reflection, and
 * getFieldNames decides the keys.
 */
package com.up72.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gson 工具类
 */
public class GsonUtils {

    /**
     * Shared by every overload without a Gson parameter; stays null until getGson first runs.
     */
    private static Gson sGson;

    /**
     * Builds the instance on first call, re-checking inside the class lock so two threads arriving
     * together assign it only once.
     */
    private static Gson getGson() {
        if (sGson == null) {
            synchronized (GsonUtils.class) {
                if (sGson == null) {
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }

    /**
     * 从json生成对象
     *
     * @param gsonString 结果字符串
     * @param typeOfT    类型
     */
    public static <T> T fromJson(String gsonString, Type typeOfT) {
        return fromJson(getGson(), gsonString, typeOfT);
    }

    /**
     * 从json生成对象
     *
     * @param gson       Gson
     * @param gsonString 结果字符串
     * @param typeOfT    类型
     */
    public static <T> T fromJson(Gson gson, String gsonString, Type typeOfT) {
        // No try/catch here, so a malformed string surfaces as Gson's exception to the caller.
        return gson.fromJson(gsonString, typeOfT);
    }

    /**
     * 直接将json字符串解析成指定的bean实体
     *
     * @param gsonString 结果字符串
     * @param clz        代表模型类的class
     * @param <T>
     * @return 模型类
     */
    public static <T> T toBean(String gsonString, Class<T> clz) {
        return toBean(getGson(), gsonString, clz);
    }

    /**
     * 直接将json字符串解析成指定的bean实体
     *
     * @param gson       Gson
     * @param gsonString 结果字符串
     * @param clz        代表模型类的class
     * @param <T>
     * @return 模型类
     */
    public static <T> T toBean(Gson gson, String gsonString, Class<T> clz) {
        // A null string and any parse or type-mismatch exception both yield null, so callers
        // cannot tell the two apart.
        if (gsonString == null) return null;
        try {
            return gson.fromJson(gsonString, clz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * json转map
     *
     * @param gsonString 结果字符串
     */
    public static <K, V> Map<K, V> jsonToMap(String gsonString, Class<K> KeyClz, Class<V> valueClz) {
        Map<K, V> map = null;
        try {
            if (TextUtils.isEmpty(gsonString)) {
                return null;
            }
            // The target is Map<KeyClz, valueClz>, so keys and values are read as the requested
            // classes.
            map = getGson().fromJson(gsonString, TypeToken.getParameterized(Map.class, KeyClz, valueClz).getType());
        } catch (Exception e) {
            map = null;
        }
        return map;
    }

    /**
     * 将json字符串解析成指定的bean的list
     *
     * @param gsonString 结果字符串
     * @param clz        模型类的class
     * @param <T>
     * @return 模型类
     */
    public static <T> List<T> jsonToList(String gsonString, Class<T> clz) {
        return jsonToList(getGson(), gsonString, clz);
    }

    /**
     * 将json字符串解析成指定的bean的list
     *
     * @param gson       Gson
     * @param gsonString 结果字符串
     * @param clz        模型类的class
     * @param <T>
     * @return 模型类
     */
    public static <T> List<T> jsonToList(Gson gson, String gsonString, Class<T> clz) {
        // Starts as an empty list so null input returns an empty list; on an exception a fresh
        // empty list replaces whatever was assigned.
        List<T> listBeans = new ArrayList<>();
        try {
            if (gsonString == null) return listBeans;
            // Gson needs the full generic type to build elements of clz, e.g. clz = Item.class
            // makes the target List<Item>.
            listBeans = gson.fromJson(gsonString, new ParameterizedTypeImpl(clz));
        } catch (Exception e) {
            listBeans = new ArrayList<>();
        }
        return listBeans;
    }

    /**
     * 通过反射将对象的非空字段转为map，包括父类字段
     */
    public static Map<String, Object> beanToMap(Object obj) {
        // Insertion order puts the runtime class's fields first, then each superclass in turn; obj
        // must be non-null because getClass is called on it.
        Map<String, Object> params = new LinkedHashMap<>();
        Class<?> type = obj.getClass();
        //对接口类型作特殊处理
        if (type.isInterface()) {
            return params;
        }
        while (type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                // Lets private and protected fields be read; getDeclaredFields also returns static
                // fields, which are read the same way.
                field.setAccessible(true);
                // A field with @SerializedName alternates is stored once under each of its names,
                // all with the same value.
                List<String> fieldNames = getFieldNames(field);
                int size = fieldNames.size();
                for (int i = 0; i < size; i++) {
                    String nameString = fieldNames.get(i);
                    //跳过这些常量字段
                    if ("KEY".equals(nameString) || "COLUMN_FLAG".equals(nameString)
                            || "serialVersionUID".equals(nameString) || "CREATOR".equals(nameString)) {
                        continue;
                    }
                    Object value = null;
                    try {
                        value = field.get(obj);
                        //空值不放入map
                        if (value != null) {
                            // If a superclass field resolves to a name a subclass already stored,
                            // put replaces the value but keeps the earlier position.
                            params.put(nameString, value);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            // TypeToken reduces a parameterized superclass such as Base<T> to its raw class Base;
            // the loop stops before Object's own fields.
            type = TypeToken.get(type.getGenericSuperclass()).getRawType();
        }
        return params;
    }

    /**
     * Unannotated fields give their Java name, an annotation without alternates gives its value,
     * and otherwise the value comes first, then each alternate, e.g. value "name" with alternates
     * {"nick"} gives ["name", "nick"].
     */
    private static List<String> getFieldNames(Field field) {
        SerializedName annotation = field.getAnnotation(SerializedName.class);
        if (annotation == null) { // SerializedName不存在
            return Collections.singletonList(field.getName());
        }
        String value = annotation.value();
        String[] aletrnate = annotation.alternate();
        if (aletrnate.length == 0) { //@SerializedName(value = "userName")
            return Collections.singletonList(value);
        }
        //value 加上所有别名
        List<String> aletrnateList = new ArrayList<>();
        aletrnateList.add(value);
        for (String al : aletrnate) {
            aletrnateList.add(al);
        }
        return aletrnateList;
    }

    public static String toJson(Object src) {
        // Null input returns null here rather than reaching Gson.
        if (src == null) return null;
        return toJson(getGson(), src);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    /**
     * The entry keyed "data" must hold a Map<String, Object> and becomes a nested object one level
     * deep; other values are put as is. A JSONException is printed and null returned, but a
     * non-Map "data" fails the cast uncaught.
     */
    public static String changeMapToJson(Map<String, Object> params) {
        JSONObject jsonObject;
        String json = null;
        try {
            jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey().equals("data")) {
                    Map<String, Object> tempMap = (Map<String, Object>) entry.getValue();
                    JSONObject tempObject = new JSONObject();
                    for (Map.Entry<String, Object> tempEntry : tempMap.entrySet()) {
                        tempObject.put(tempEntry.getKey(), tempEntry.getValue());
                    }
                    jsonObject.put(entry.getKey(), tempObject);
                } else {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * list数据转字符串拼接
     *
     * @return
     */
    public static String strListToStr(List<String> mlist) {
        // Null or empty input gives "". Otherwise ["a", "b"] builds "a,b," and the trailing comma
        // is removed, giving "a,b".
        StringBuilder sb = new StringBuilder();
        if (mlist == null || mlist.size() == 0) {
            return sb.toString();
        }
        for (String aMlist : mlist) {
            sb.append(aMlist)
                    .append(",");
        }
        int i = sb.length();
        if (i > 0) {
            sb.deleteCharAt(i - 1);
        }
        return sb.toString();
    }

    /**
     * 自定义泛型参数化类型
     */
    private static class ParameterizedTypeImpl implements ParameterizedType {

        /**
         * Describes List<raw> to Gson: the single type argument is the element class and the raw
         * type is always List.
         */
        private final Type[] args;
        private final Class raw;

        public ParameterizedTypeImpl(Class raw) {
            this.raw = raw;
            args = new Type[]{raw};
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}

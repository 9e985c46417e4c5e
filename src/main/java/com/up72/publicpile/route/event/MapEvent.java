/*
 * Pairs an event kind from the nested Type enum with an untyped payload, so a receiver has to
 * check type before casting obj.
 */
package com.up72.publicpile.route.event;

public class MapEvent {


    public enum Type {
        LOCATION_SUCCESS,//定位成功
        LOCATION_MAP_SUCCESS,//地图定位
        LOCATION_FAILURE,//定位失败
        LOCATION_MAP_FAILURE,//地图定位失败

        POISEARCH_SUCCESS,//搜索
        POISEARCH_FAILURE,//搜索失败

        ROUTEREVERSE,//路径
    }

    public Type type;
    public Object obj;

    public MapEvent(Type type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}

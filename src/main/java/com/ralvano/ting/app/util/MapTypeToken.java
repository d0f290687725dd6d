package com.ralvano.ting.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson反序列化使用的Map类型
 */
final class MapTypeToken extends TypeToken<Map<String, Object>> {
}

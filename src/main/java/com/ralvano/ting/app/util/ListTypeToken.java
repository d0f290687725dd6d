package com.ralvano.ting.app.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson反序列化使用的List类型
 */
final class ListTypeToken extends TypeToken<List<Object>> {
}

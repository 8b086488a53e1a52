/*
 * Builds a new mutable map with book id, chapter and progress under fixed keys. Null values are
 * kept as given, since HashMap allows them.
 */
package shared.lib.core.utils;

import java.util.HashMap;

/**
 * 广告请求附带的阅读数据
 */
public class AdDataMapUtils {

    public static HashMap<String, String> createDataMap(String bookId, String chapter, String progress) {
        HashMap<String, String> map = new HashMap<>();
        map.put("book_id", bookId);
        map.put("chapter", chapter);
        map.put("progress", progress);
        return map;
    }
}

/*
 * Splits a map into a list of smaller maps of at most batchSize entries each, either with a plain
 * iterator loop or with a stream grouped by a running index. Both return an empty list for a null
 * or empty map or for a batchSize of zero or less.
 */
package kd.sdk.hr.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Map数据切分
 *
 */
public class MapBatcherUtil {

    /**
     * 切分
     * @param originalMap 原始map
     * @param batchSize 大小
     * @return 切分后的map列表
     */
    public static <K, V> List<Map<K, V>> batchMap(Map<K, V> originalMap, int batchSize) {
        List<Map<K, V>> batches = new ArrayList<>();
        if (originalMap == null || originalMap.isEmpty() || batchSize <= 0) {
            return batches;
        }

        Iterator<Map.Entry<K, V>> iterator = originalMap.entrySet().iterator();
        Map<K, V> currentBatch = new LinkedHashMap<>(16);

        while (iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            currentBatch.put(entry.getKey(), entry.getValue());

            // Example: 5 entries with batchSize 2 give batches of 2, 2 and 1 entries, each keeping
            // the source map's iteration order. A fresh map is started after every full batch, so
            // batches share no state.
            if (currentBatch.size() == batchSize) {
                batches.add(currentBatch);
                currentBatch = new LinkedHashMap<>();
            }
        }

        // 添加最后一个未满批次
        if (!currentBatch.isEmpty()) {
            batches.add(currentBatch);
        }

        return batches;
    }

    /**
     * 基于Stream的切分
     * @param originalMap 原始map
     * @param batchSize 大小
     * @return 切分后的map列表
     */
    public static <K, V> List<Map<K, V>> batchMapWithStream(Map<K, V> originalMap, int batchSize) {
        if (originalMap == null || originalMap.isEmpty() || batchSize <= 0) {
            return new ArrayList<>();
        }

        Iterable<Map.Entry<K, V>> entryIterable = originalMap.entrySet()::iterator;
        // 按元素序号分组
        AtomicInteger index = new AtomicInteger();

        // The running index works only because the stream is sequential; entry n lands in group n
        // / batchSize. groupingBy collects into a map keyed by that index, so, unlike batchMap,
        // the order of the returned batches is not promised. The merge function never fires, since
        // source keys are already unique.
        return StreamSupport.stream(entryIterable.spliterator(), false)
                .collect(Collectors.groupingBy(entry -> index.getAndIncrement() / batchSize))
                .values()
                .stream()
                .map(entries -> entries.stream().collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue
                        ,(oldVal,newVal)->oldVal,
                        LinkedHashMap::new)))
                .collect(Collectors.toList());
    }
}

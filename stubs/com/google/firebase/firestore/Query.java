// Replacement for Firebase Firestore Query: equality filters, ordering and limit evaluated over the in-memory server or the local cache.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String collection, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> f = new ArrayList<>(filters);
        f.add(new Object[]{field, CustomClassMapper.normalize(value)});
        return new Query(firestore, collection, f, orders, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, direction});
        return new Query(firestore, collection, filters, o, limit);
    }

    public Query limit(long limit) {
        return new Query(firestore, collection, filters, orders, limit);
    }

    /** CACHE answers from the local cache only; DEFAULT and SERVER read the server and fill the cache. */
    public Task<QuerySnapshot> get(Source source) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        // As in Firestore: filters first, then the ordering (documents lacking an ordered field drop out), then the limit.
        for (QueryDocumentSnapshot doc : firestore.documents(collection, source != Source.CACHE)) {
            boolean keep = true;
            for (Object[] f : filters) keep &= doc.data.containsKey(f[0]) && compare(doc.data.get(f[0]), f[1]) == 0;
            for (Object[] o : orders) keep &= doc.data.containsKey(o[0]);
            if (keep) result.add(doc);
        }
        result.sort((a, b) -> {
            for (Object[] o : orders) {
                int c = compare(a.data.get(o[0]), b.data.get(o[0]));
                if (c != 0) return o[1] == Direction.DESCENDING ? -c : c;
            }
            return 0;
        });
        result = result.subList(0, (int) Math.min(result.size(), limit));
        if (source != Source.CACHE) firestore.cacheAll(result);
        return Tasks.forResult(new QuerySnapshot(result));
    }

    /** Firestore's value order, for the types the seed holds: null, booleans, numbers, strings, others. */
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return a == null || a.equals(b) ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }
}

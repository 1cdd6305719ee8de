/*
 * Throttles work per object identity: the first call for an object returns true, and later calls
 * return true only once more than intervalMs milliseconds have passed since the last accepted
 * call. Objects are held through weak references in a list, and a map keeps each reference's last
 * accepted time. Tracked objects can therefore still be garbage-collected, and their entries are
 * removed during the next check.
 */
package SYLELIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ReferenceThrottle {
    public final List<WeakReference<Object>> recentRefs = new LinkedList<>();

    /**
     * WeakReference does not override equals, so lookups succeed only with the same reference
     * object that is kept in recentRefs.
     */
    public final HashMap<WeakReference<Object>, Long> timeMap = new HashMap<>();

    public final long intervalMs;

    public ReferenceThrottle(){
        this.intervalMs = 500;
    }

    public ReferenceThrottle(int intervalMs){
        this.intervalMs = intervalMs;
    }

    public boolean shouldProcess(Object key){
        return checkAndRecord(key, intervalMs);
    }

    /**
     * Each call scans the whole list, removes cleared references from both the list and the map,
     * and matches by identity (==) rather than equals.
     */
    public final boolean checkAndRecord(Object key, long intervalMs) {
        WeakReference<Object> theRef = null;
        Iterator<WeakReference<Object>> iterator = recentRefs.iterator();
        while(iterator.hasNext()){
            WeakReference<Object> theRefInList = iterator.next();
            if(theRefInList.get() == null){
                iterator.remove();
                timeMap.remove(theRefInList);
                continue;
            }
            if(theRefInList.get() == key){
                theRef = theRefInList;
            }
        }
        long currentTime = System.currentTimeMillis();
        if(theRef == null){
            theRef = new WeakReference<>(key);
            recentRefs.add(theRef);
            timeMap.put(theRef, currentTime);
            return true;
        }
        Long latestTime = timeMap.get(theRef);
        // A missing time counts as 0, so the gap check passes and the call is accepted.
        latestTime = latestTime == null ? 0 : latestTime;
        // With 500 ms, a call at t=1000 after acceptance at t=600 has a gap of 400 and returns
        // false without resetting the time; a call at t=1101 has a gap of 501, returns true and
        // records 1101.
        if(currentTime - latestTime > intervalMs){
            timeMap.put(theRef, currentTime);
            return true;
        }
        return false;
    }
}

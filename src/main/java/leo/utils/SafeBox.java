/*
 * Process-wide map that stores any object under a freshly generated random UUID string and returns
 * it when that string is presented again; a single-permit semaphore lets one thread at a time
 * touch the shared map.
 */
package leo.utils;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Semaphore;

public class SafeBox {
    private static final HashMap<String, Object> safeBox = new HashMap<>();
    private static Semaphore lock = new Semaphore(1);

    public static String put(Object obj){
        String trackingCode = UUID.randomUUID().toString();

        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        safeBox.put(trackingCode, obj);

        lock.release();

        return trackingCode;
    }

    public static Object get(String trackingCode){
        try {
            lock.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Codes never handed out give null, and each branch releases the permit before returning.
        if(safeBox.containsKey(trackingCode)){
            Object obj = safeBox.get(trackingCode);
            lock.release();
            return obj;
        }else{
            lock.release();
            return null;
        }
    }
}

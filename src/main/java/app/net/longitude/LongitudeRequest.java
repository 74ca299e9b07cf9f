/*
 * Sends a consignment id under the key consignmentId to a fixed coordinate endpoint and hands the
 * reply to a LongitudeResponseHandler. That handler calls the given listener with the loaded
 * coordinates or with null.
 */
package app.net.longitude;

import lib.common.http.HttpClient;

import com.ixlerex.carcarriage.bean.LongitudeData;

import java.util.HashMap;
import java.util.Map;

public final class LongitudeRequest {
    public interface LongitudeListener {
        void onLongitudeLoaded(LongitudeData longitudeData);
    }

    public final void loadLongitude(String str, LongitudeListener longitudeListener) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("consignmentId",str);
        HttpClient.getInstance().request("https://api.logistics.example/consignment/getlongitudeandlatitude"
                , this
                , hashMap
                , new LongitudeResponseHandler(longitudeListener));
    }
}

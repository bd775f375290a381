/*
 * Logs one debug line per mediation adapter with its name, description and latency once Mobile Ads
 * initialization completes. Both switch branches run identical code, so the type given to the
 * constructor does not change what is logged.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final int type;

    public AdInitListener(int type) {
        this.type = type;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        switch (type) {
            case 0: {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                // Each name from keySet is looked up again in the same map to get its status; an
                // empty map logs nothing. Example: an adapter reporting latency 120 logs "Latency:
                // 120" at the end of its line.
                for (String adapterName : statusMap.keySet()) {
                    AdapterStatus adapterStatus = statusMap.get(adapterName);
                    Log.d("AdNetwork", String.format("Adapter name: %s, Description: %s, Latency: %d",
                            adapterName, adapterStatus.getDescription(), adapterStatus.getLatency()));
                }
                return;
            }
            default: {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterName : statusMap.keySet()) {
                    AdapterStatus adapterStatus = statusMap.get(adapterName);
                    Log.d("AdNetwork", String.format("Adapter name: %s, Description: %s, Latency: %d",
                            adapterName, adapterStatus.getDescription(), adapterStatus.getLatency()));
                }
                return;
            }
        }
    }
}

package com.google.android.gms.ads.initialization;

import java.util.Map;

// Stand-in for the Google Mobile Ads SDK (not served): the adapters known after initialisation.
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}

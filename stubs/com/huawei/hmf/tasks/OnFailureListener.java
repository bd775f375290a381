package com.huawei.hmf.tasks;

// Stand-in for the Huawei HMF tasks library (not served).
public interface OnFailureListener {
    void onFailure(Exception e);
}

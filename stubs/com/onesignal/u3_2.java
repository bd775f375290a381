package com.onesignal;

// Stand-in for the OneSignal SDK (not served): its log levels, under the minified name the app
// uses (OneSignal.LOG_LEVEL).
public enum u3_2 {
    NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
}

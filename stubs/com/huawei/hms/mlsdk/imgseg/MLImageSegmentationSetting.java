/*
 * Keeps only the analyzer type, which nothing reads, unlike ML Kit's factory, which also takes
 * other options.
 */
package com.huawei.hms.mlsdk.imgseg;

// Stand-in for Huawei ML Kit (not served): analyzer settings. The stand-in's analyzer works the
// same for every type.
public final class MLImageSegmentationSetting {
    private final int analyzerType;

    private MLImageSegmentationSetting(int analyzerType) {
        this.analyzerType = analyzerType;
    }

    public static final class Factory {
        private int analyzerType;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType);
        }
    }
}

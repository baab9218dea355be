package com.rendaza.milangames.Utility;

/** Upload progress; screens that upload a file implement its callbacks. */
public class ProgressRequestBody {

    /**
     * The class holds only this interface; implementers must supply all four methods.
     */
    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();

        void uploadStart();
    }
}

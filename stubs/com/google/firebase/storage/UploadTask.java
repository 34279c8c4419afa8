/*
 * Copies the stream into the local file on a worker thread, then posts to the main looper a step
 * that records any error and runs the queued listeners; listeners added afterwards run at once.
 * Unlike Firebase, nothing reaches cloud storage and the snapshot carries no data.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a cloud storage upload (see FirebaseStorage): copies a stream into a local file on
 * a worker thread, then calls the listeners on the main thread.
 */
public class UploadTask {

    /** What a finished upload reports to its success listeners. */
    public class TaskSnapshot {
    }

    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean done;
    private Exception failure;

    static UploadTask start(final File file, final InputStream stream) {
        final UploadTask task = new UploadTask();
        new Thread(new Runnable() {
            public void run() {
                Exception error = null;
                file.getParentFile().mkdirs();
                try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    error = e;
                }
                task.finish(error);
            }
        }).start();
        return task;
    }

    private void finish(final Exception error) {
        mainHandler.post(new Runnable() {
            public void run() {
                failure = error;
                done = true;
                for (OnSuccessListener<? super TaskSnapshot> l : successListeners) notifyListener(l, null);
                for (OnFailureListener l : failureListeners) notifyListener(null, l);
            }
        });
    }

    private void notifyListener(OnSuccessListener<? super TaskSnapshot> success, OnFailureListener fail) {
        if (failure == null && success != null) {
            success.onSuccess(new TaskSnapshot());
        } else if (failure != null && fail != null) {
            fail.onFailure(failure);
        }
    }

    /** Called on the main thread, like the finish that runs the listeners. */
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (done) notifyListener(listener, null);
        else successListeners.add(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        if (done) notifyListener(null, listener);
        else failureListeners.add(listener);
        return this;
    }
}

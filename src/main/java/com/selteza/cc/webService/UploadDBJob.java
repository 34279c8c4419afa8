/*
 * Uploads the app's SQLite database file as a stream to Firebase Storage, under a path built from
 * the stored Mobile value, a fixed segment and a timestamped file name. onStartJob returns true
 * while the upload runs asynchronously, and the upload listeners call jobFinished, asking for a
 * retry only after a failed upload. If opening the file or building the task throws, the stream is
 * closed, the job finishes without retry and false is returned.
 */
package com.selteza.cc.webService;

import android.support.annotation.NonNull;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.selteza.cc.CustomUtils.CrashUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class UploadDBJob extends JobService {

    private static final String TAG = "UploadDBJob";
    private clsGeneral objGeneral = new clsGeneral();

    @Override
    public boolean onStartJob(final JobParameters job) {
        boolean isWorkScheduledOnAnotherThread = true;
        InputStream stream = null;
        try {
            // Opening the file throws FileNotFoundException if the database is absent, which the
            // catch below turns into a finish with no reschedule.
            stream = new FileInputStream(getDatabasePath("usingsqlite10.db").getAbsolutePath());

            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();
            // The file name is the abbreviated month in the default locale, the two-digit day, the
            // 24-hour time as HH:MM:SS and the four-digit year, joined by hyphens, with a .db
            // suffix.
            UploadTask uploadTask = storageRef
                    .child(objGeneral.getSharedPreferencesValue(this, "Mobile"))
                    .child("1.2.8.1")
                    .child(String.format(Locale.getDefault(), "%1$tb-%1$td-%1$tT-%1$tY",
                            Calendar.getInstance()) + ".db")
                    .putStream(stream);
            uploadTask
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            CrashUtils.log("Failed uploading Db.");
                            CrashUtils.logException(exception);
                            // Passing true asks the dispatcher to reschedule the job after a
                            // failed upload.
                            jobFinished(job, true);
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            CrashUtils.log("Success uploading Db.");
                            jobFinished(job, false);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // Returning false tells the dispatcher that no work remains on another thread.
            isWorkScheduledOnAnotherThread = false;
            jobFinished(job, false);
            CrashUtils.log("Failed uploading Db.");
        }

        return isWorkScheduledOnAnotherThread;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Because this returns false, a job the system stops while the upload is still running is
        // dropped rather than retried.
        return false; // Answers the question: "Should reschedule?"
    }
}

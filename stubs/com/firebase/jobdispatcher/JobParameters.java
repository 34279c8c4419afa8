package com.firebase.jobdispatcher;

/** Stand-in for the job dispatcher's job description (the library is not served here): a job's tag. */
public class JobParameters {
    private final String tag;

    public JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}

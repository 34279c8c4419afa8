package com.firebase.jobdispatcher;

/** Stand-in for the job dispatcher's job description (the library is not served here). */
public class JobParameters {
}

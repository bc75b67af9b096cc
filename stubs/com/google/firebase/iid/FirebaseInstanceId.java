// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): not served; the instance id
// task succeeds at once (a real gms Task from play-services-tasks) and the token is a fixed local one.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {
    private static final String LOCAL_TOKEN = "local-stand-in-token";
    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult((InstanceIdResult) new InstanceIdResult() {
        });
    }

    public String getToken() {
        return LOCAL_TOKEN;
    }
}

package com.google.android.exoplayer2.source;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The app's merged listener class under the name its caller gives it. Case 9: the remote flags'
 * fetch has ended; the outcome is only logged, the flags read whatever is active. AdsDelegate
 * reads the owner (t) of the dashboard's navigation listener, which it casts to this class.
 */
public class g_2 implements OnCompleteListener {
    public final Object t;
    public final int kind;

    public g_2(Object owner, int kind) {
        this.t = owner;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        Log.d("TAGS", "Remote config fetched: " + task.isSuccessful());
    }
}

package l1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.b_2;

/**
 * Stand-in for the billing client's connection to the store's service (the library's build shrank
 * the names). It tells the state listener c when the connection is lost, until b marks it ended.
 */
public class j_2 implements ServiceConnection {
    public final Object a = new Object();
    public boolean b;
    public b_2.StateListener c;

    public j_2(b_2.StateListener listener) {
        c = listener;
    }

    /**
     * Does nothing; in the billing library this takes the store's service and finishes setup.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        b_2.StateListener listener;
        synchronized (a) {
            listener = b ? null : c;
        }
        if (listener != null) {
            listener.onBillingServiceDisconnected();
        }
    }
}

/*
 * Publishes the device's connection state to a process-wide LiveData each time a connectivity
 * broadcast arrives.
 */
package ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData

class ConnectivityReceiver : BroadcastReceiver() {

    companion object {
        val connectivityLiveData = MutableLiveData<Boolean>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as disconnected, and a network that is still connecting counts
        // as connected.
        val isConnected = if (connectivityManager.activeNetworkInfo != null) {
            connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting
        } else {
            false
        }
        // postValue can be called from any thread, and observers receive only the latest value.
        connectivityLiveData.postValue(isConnected)
    }
}

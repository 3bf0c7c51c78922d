package telemetry

import android.os.IBinder
import com.google.android.gms.internal.base.zaa

/** The client that telemetry is logged through; its service is the connected telemetry service. */
class TelemetryClient(private val service: TelemetryServiceProxy?) {
    fun getService(): Any? = service
}

/** The binder proxy of the client telemetry service. */
class TelemetryServiceProxy(remote: IBinder?) :
    zaa(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService")

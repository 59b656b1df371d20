// Stand-in for the device's host program: the system's part for the app's services, which Robolectric only records.
package com.mirivex.stubs.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each service the manifest declares stands ready, created, so that a bind gets its binder (Robolectric
 * hands a bind only a binder given beforehand); a start runs its onStartCommand; a stop destroys it and
 * a fresh one stands ready. Robolectric records a bind as a start too: as many of the starts recorded
 * since the last look as there were new binds are those binds. A started service's own threads (a
 * socket connecting) get up to {@link #START_WAIT_MS} to hand the main thread their first work.
 */
final class Services {

    static final long START_WAIT_MS = 3000;

    private final Application app;
    private final Map<ComponentName, ServiceController<? extends Service>> ready = new HashMap<>();
    private final Set<ServiceConnection> binds = Collections.newSetFromMap(new IdentityHashMap<>());
    private int startId;

    Services(Application app) throws Exception {
        this.app = app;
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services != null) {
            for (ServiceInfo service : info.services) {
                prepare(new ComponentName(app.getPackageName(), service.name));
            }
        }
    }

    private void prepare(ComponentName component) throws Exception {
        ServiceController<? extends Service> controller =
                Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class)).create();
        Intent intent = new Intent().setComponent(component);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, controller.get().onBind(intent));
        ready.put(component, controller);
    }

    /** Runs the starts and stops the app asked for since the last look; true when there were any. */
    boolean run() throws Exception {
        boolean moved = false;
        int newBinds = 0;
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            if (binds.add(connection)) {
                newBinds++;
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            moved = true;
            ServiceController<? extends Service> controller = ready.get(intent.getComponent());
            if (newBinds > 0) {
                newBinds--;
            } else if (controller != null) {
                controller.withIntent(intent).startCommand(0, ++startId);
                ShadowLooper looper = shadowOf(Looper.getMainLooper());
                for (long deadline = System.currentTimeMillis() + START_WAIT_MS;
                     looper.isIdle() && System.currentTimeMillis() < deadline; ) {
                    Thread.sleep(10);
                }
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            moved = true;
            ServiceController<? extends Service> controller = ready.get(intent.getComponent());
            if (controller != null) {
                controller.destroy();
                prepare(intent.getComponent());
            }
        }
        return moved;
    }
}

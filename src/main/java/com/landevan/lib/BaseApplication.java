/*
 * Sets up the application process. onCreate stores this object in a static field and binds the
 * download service. It then initializes the shared helpers in a fixed order. The download service
 * handle is static and is set asynchronously by the service connection, so it stays null until
 * binding finishes and becomes null again on disconnect.
 */
package com.landevan.lib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.landevan.lib.actions.AppInitializer;
import com.landevan.lib.actions.CacheManager;
import com.landevan.lib.actions.ImageLoaderInitializer;
import com.landevan.lib.actions.PrefsHelper;
import com.landevan.lib.actions.PushManager;
import com.landevan.lib.cache.ServerConfig;
import com.landevan.lib.download.DownService;
import com.landevan.lib.download.IDownService;
import com.landevan.lib.event.EventBus;
import com.landevan.lib.widget.address.RefuseHelper;
import com.landevan.sdk.util.EnvironmentUtils;

public class BaseApplication extends Application {

    protected static BaseApplication instance;

    public static IDownService downloadService;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the IDownService proxy. bindService returns before this callback
            // runs, so code that runs right after onCreate can still see downloadService as null.
            downloadService = IDownService.Stub.asInterface(service);
        }
    };

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        instance = this;
        bindService(new Intent(this, DownService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
        EnvironmentUtils.init(this);
        EventBus.getInstance().clear();
        AppInitializer.init(this);
        ImageLoaderInitializer.init(this);
        ServerConfig.init(this);
        CacheManager.init(this);
        RefuseHelper.init(this);
        PrefsHelper.init(this);
        // Must come after PrefsHelper.init on the line above. Removing wifi_tip_done on every
        // process start means the flag always begins unset for each launch.
        PrefsHelper.getPrefs().edit().remove("wifi_tip_done").apply();
        PushManager.init();
    }
}

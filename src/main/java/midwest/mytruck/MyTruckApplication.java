package midwest.mytruck;

import android.app.Application;

import midwest.mytruck.utils.PrefManager;

/**
 * Hands PrefManager its Context before the first screen starts.
 */
public class MyTruckApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefManager.init(this);
    }
}

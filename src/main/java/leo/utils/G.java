package leo.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application class named in the manifest. gContext holds the application context from
 * onCreate on, so it is null before the application has been created.
 */
public class G extends Application {
    public static Context gContext;

    @Override
    public void onCreate() {
        super.onCreate();
        gContext = getApplicationContext();
    }
}

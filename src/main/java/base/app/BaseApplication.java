// Stands in for the maker's base.app.BaseApplication, which is served nowhere: McnApplication needs
// only what android.app.Application already gives (attachBaseContext, onCreate, onTrimMemory).
package base.app;

import android.app.Application;

/**
 * Declares no members, so a subclass gets exactly the behavior of android.app.Application plus its
 * own.
 */
public class BaseApplication extends Application {
}

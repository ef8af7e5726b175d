/*
 * The host screen as listeners see it, giving them a Context, resources, strings and
 * startActivity. HostActivity implements it by returning itself from getContext.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

/**
 * The host screen that shows an adapter. An Activity has every method but getContext already.
 */
public interface ContextProvider {
    Context getContext();

    Resources getResources();

    String getString(int resId);

    String getString(int resId, Object... formatArgs);

    void startActivity(Intent intent);
}

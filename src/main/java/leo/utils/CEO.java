/*
 * Receives Agent results by ticket and supplies the Handler and Context Agent needs.
 */
package leo.utils;

import android.content.Context;
import android.os.Handler;

public interface CEO{
    void jobDone(String ticket, String error, Object result, final Object asyncObject);

    Handler getHandler();

    Context getContext();
}

/*
 * Creates a CursorWindow and passes the requested byte size only on API 28 and above. Earlier
 * versions get the name-only constructor and the platform's default size.
 */
package app.database;

import android.database.CursorWindow;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CursorWindowFactory {
    private CursorWindowFactory() {
    }

    @NonNull
    public static CursorWindow createCursorWindow(@Nullable String name, long windowSizeBytes) {
        if (Build.VERSION.SDK_INT >= 28) {
            return new CursorWindow(name, windowSizeBytes);
        }
        return new CursorWindow(name);
    }
}

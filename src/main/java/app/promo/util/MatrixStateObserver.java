package app.promo.util;

import android.util.Log;

/**
 * Singleton that holds whether the keyboard matrix should be shown or not.
 */
public class MatrixStateObserver {
    // set to true when the instance is created
    public static boolean showMatrix;

    // the instance of this class
    public static MatrixStateObserver instance;

    /**
     * Each construction resets the static flag to true, not just the first one.
     */
    public MatrixStateObserver() {
        showMatrix = true;
    }

    /**
     * Creates the instance on the first call only. The flag is static, so the getter and setter
     * work without an instance.
     */
    public static MatrixStateObserver getInstance() {
        if (instance == null) {
            instance = new MatrixStateObserver();
            Log.d("MatrixStateObserver", "showKeyboardMatrix: " + showMatrix);
        }
        return instance;
    }

    public static boolean getShowMatrix() {
        return showMatrix;
    }

    public static void setShowMatrix(boolean showMatrix) {
        Log.d("MatrixStateObserver", "showKeyboardMatrix: " + showMatrix);
        MatrixStateObserver.showMatrix = showMatrix;
    }
}

/*
 * Hides the soft keyboard when a press lands outside the focused EditText, unless the press lands
 * inside one of the given exempt views. The bounds test compares raw screen coordinates with each
 * view's position in its window.
 */
package app.mirario;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class TouchUtil {
    public static final void hideKeyboardOnTouchOutside(Activity activity, MotionEvent ev, List<View> noHideKeyboardViews) {
        // Only the initial press is considered, so a drag never hides the keyboard partway
        // through.
        if (ev.getAction() != MotionEvent.ACTION_DOWN)return;

        if (noHideKeyboardViews != null && !noHideKeyboardViews.isEmpty()) {
            for (int i = 0; i < noHideKeyboardViews.size(); i++) {
                View noHideKeyboardView = noHideKeyboardViews.get(i);

                if (isTouchInside(noHideKeyboardView, ev)) {
                    return;
                }
            }
        }

        View v = activity.getCurrentFocus();
        // When no view has focus, or the focused view is not an EditText, this yields false and
        // the keyboard is left alone.
        if (isOutsideEditText(v, ev)) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static final boolean isTouchInside(View v, MotionEvent ev) {
        if (v != null && ev != null) {
            int location[] = {0, 0};
            int left = 0, top = 0, right = 0, bottom = 0;
            v.getLocationInWindow(location);
            left = location[0];
            top = location[1];
            right = left + v.getWidth();
            bottom = top + v.getHeight();
            // Bounds are exclusive: for a view at left 100 with width 50, x must lie strictly
            // between 100 and 150, so touches exactly at 100 or 150 fall outside.
            if ((ev.getRawX() > left && ev.getRawX() < right) && (ev.getRawY() > top && ev.getRawY() < bottom)) {
                return true;
            }
        }

        return false;
    }

    public static final boolean isOutsideEditText(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            return !isTouchInside(v, ev);
        }
        return false;
    }
}

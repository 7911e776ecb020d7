/*
 * Shows a toast centered on the screen, using a custom layout that holds the message text.
 */
package app.mirario;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talleren.rhzx.u5di.activity.game.GameActivity;
import com.vr9.cv62.tvl.R;

public class ToastHelper {
    @SuppressLint("WrongConstant")
    public static void showToast(Context context, String msg, int duration) {
        // The cast requires the context to be a GameActivity; any other context throws
        // ClassCastException.
        LayoutInflater inflater =((GameActivity) context).getLayoutInflater();
        View toastView =inflater.inflate(R.layout.my_toast,null);
        Toast toast=new Toast(context.getApplicationContext());
        toast.setView(toastView);
        TextView textView=toastView.findViewById(R.id.TextViewInfo);
        textView.setText(msg);
        // A duration of 0 keeps the toast's default; any other value is applied as given.
        if (duration != 0) {
            toast.setDuration(duration);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
}

/*
 * Stand-in for the dialog-layer library per.goweii.anylayer, which no registry serves: only the
 * callbacks that the app hands to AnyLayer.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    public interface IAnim {
        Animator inAnim(View contentView);

        Animator outAnim(View contentView);
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View view);
    }

    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer anyLayer);

        void onDismissed(AnyLayer anyLayer);
    }
}

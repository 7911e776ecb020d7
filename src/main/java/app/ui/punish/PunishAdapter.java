/*
 * Lists GameBean entries in a RecyclerView, showing each item's content text in one TextView per
 * row.
 */
package app.ui.punish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talleren.rhzx.u5di.bean.GameBean;
import com.vr9.cv62.tvl.R;

import java.util.List;

public class PunishAdapter extends RecyclerView.Adapter<PunishAdapter.ContentHolder> {
    /**
     * The list is held by reference, not copied; after changing it, the adapter's notify methods
     * must be called for rows to update.
     */
    public List<GameBean> items;

    public PunishAdapter(List<GameBean> items) { this.items = items; }

    @Override
    public void onBindViewHolder(@NonNull PunishAdapter.ContentHolder holder, final int position) {
        GameBean item = items.get(position);

        holder.getTextView().setText(item.getContent());
    }

    @Override
    public int getItemCount() { return items.size(); }

    @NonNull
    @Override
    public PunishAdapter.ContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_punish_rec, parent, false);
        return new PunishAdapter.ContentHolder(view);
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once when the holder is created, so binding only has to set the text.
            textView=itemView.findViewById(R.id.tv_punish_content);
        }

        public TextView getTextView() { return textView; }
    }
}

// Row holder of a selection list: binds one item and knows the adapter that made it.
package holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.SelectionAdapter;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected static final String TAG = BaseViewHolder.class.getSimpleName();

    private SelectionAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(T item);

    public SelectionAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SelectionAdapter adapter) {
        this.adapter = adapter;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}

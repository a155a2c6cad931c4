// Stand-in for FirebaseUI's FirestoreRecyclerAdapter: a RecyclerView adapter fed once from the query's server read, each document turned into the model class.
package com.firebase.ui.firestore;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;

import java.util.ArrayList;
import java.util.List;

public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();

    public FirestoreRecyclerAdapter(FirestoreRecyclerOptions<T> options) {
        // Reads the query once, when constructed; FirebaseUI's adapter listens for snapshots
        // between startListening and stopListening, so later changes never show here.
        options.query.get(Source.DEFAULT).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) return;
            items.clear();
            for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                items.add(document.toObject(options.modelClass));
            }
            notifyDataSetChanged();
        });
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}

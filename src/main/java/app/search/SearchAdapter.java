/*
 * Binds a list of CategoryItem titles into rows inflated from one layout, and opens
 * FullPostActivity with the tapped row's title. onCreateViewHolder builds a ViewHolder that finds
 * the title TextView and registers itself as the row's click listener. onBindViewHolder then fills
 * that TextView from the item at the bound position.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.dalralix.cssreference.Activities.FullPostActivity;
import com.dalralix.cssreference.R;

import app.cssref.data.model.CategoryItem;

import java.util.ArrayList;

/**
 * Lists category titles; tapping one opens its full post.
 */
public final class SearchAdapter extends RecyclerView.Adapter {
    public ArrayList<CategoryItem> items;
    public Context context;

    public SearchAdapter(Context context, ArrayList<CategoryItem> itemsData) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(itemsData, "itemsData");
        this.context = context;
        // Keeps the caller's list reference, which getItemCount and binding read directly.
        this.items = itemsData;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder p0, int p1) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder hol = (ViewHolder) p0;
        Intrinsics.checkNotNullParameter(hol, "p0");
        CategoryItem item = this.items.get(p1);
        TextView title = hol.title;
        // A null entry in the list throws here instead of binding an empty row.
        Intrinsics.checkNotNull(item);
        title.setText(item.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The viewType argument is ignored, so every row uses the same layout; attachToRoot is
        // false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(this.context).inflate(R.layout.one_item_category_search, p0, false);
        Intrinsics.checkNotNullExpressionValue(v, "view");
        Context context = this.context;
        ViewHolder holder = new ViewHolder(v, context);
        return holder;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final Context context;

        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(this.context, FullPostActivity.class);
            // Sends the displayed text, not the CategoryItem, under the "title" extra.
            mIntent.putExtra("title", this.title.getText());
            this.context.startActivity(mIntent);
        }

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(context, "context");
            View view = itemView.findViewById(R.id.my_menu_one_item);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.my_menu_one_item)");
            this.title = (TextView) view;
            this.context = context;
            // Listening on itemView makes a tap anywhere in the row open the post.
            itemView.setOnClickListener(this);
        }
    }
}

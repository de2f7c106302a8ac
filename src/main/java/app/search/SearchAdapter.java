package app.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.r.c.j_2;

import com.dalralix.cssreference.Activities.FullPostActivity;
import com.dalralix.cssreference.R;

import app.reference.data.model.CategoryItem;

import java.util.ArrayList;

/**
 * Lists category titles; tapping one opens its full post.
 */
public final class SearchAdapter extends RecyclerView.d_2 {
    /**
     * Holds the caller's list itself, not a copy, so outside edits change what each position
     * shows.
     */
    public ArrayList<CategoryItem> items;
    public Context context;

    public SearchAdapter(Context context, ArrayList<CategoryItem> itemsData) {
        super();
        j_2.d(context, "context");
        j_2.d(itemsData, "itemsData");
        this.context = context;
        this.items = itemsData;
    }

    @Override
    public int a() {
        return this.items.size();
    }

    @Override
    public void b(RecyclerView.y p0, int p1) {
        ViewHolder hol = (ViewHolder) p0;
        j_2.d(hol, "p0");
        // The position must be below items.size(), or ArrayList.get throws.
        CategoryItem item = this.items.get(p1);
        TextView title = hol.title;
        j_2.b(item);
        title.setText(item.title);
    }

    @Override
    public RecyclerView.y c(ViewGroup p0, int p1) {
        j_2.d(p0, "p0");
        // Passing the parent with attachToRoot false gives the row layout params, but leaves
        // attaching to RecyclerView.
        View v = LayoutInflater.from(this.context).inflate(R.layout.one_item_category_search, p0, false);
        j_2.c(v, "view");
        Context context = this.context;
        ViewHolder holder = new ViewHolder(v, context);
        return holder;
    }

    public static final class ViewHolder extends RecyclerView.y implements View.OnClickListener {
        public final TextView title;
        public final Context context;

        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent(this.context, FullPostActivity.class);
            // Sends the text as bound to the row, so the post is looked up by its displayed title.
            mIntent.putExtra("title", this.title.getText());
            // No new-task flag is set, so this context must be an Activity.
            this.context.startActivity(mIntent);
        }

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            j_2.d(itemView, "itemView");
            j_2.d(context, "context");
            View view = itemView.findViewById(R.id.my_menu_one_item);
            j_2.c(view, "itemView.findViewById(R.id.my_menu_one_item)");
            this.title = (TextView) view;
            this.context = context;
            // The whole row, not just the title, opens the post.
            itemView.setOnClickListener(this);
        }
    }
}

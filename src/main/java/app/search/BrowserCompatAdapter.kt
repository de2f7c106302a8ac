/*
 * Adapter that fills a RecyclerView with browser compatibility rows, one per string in items. Each
 * string is read as a browser name and a value separated by a colon. The name picks the icon, and
 * the value becomes the row's text.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalralix.cssreference.R

class BrowserCompatAdapter(private val context: Context, private val items: List<String>) : RecyclerView.Adapter<BrowserCompatAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each row inflates one_item_horizontal without attaching it, because the RecyclerView
        // adds it to the parent itself.
        val viewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_horizontal, parent, false), context)
        return viewHolder
    }

    class ViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal val title: TextView
        internal val icon: ImageView

        init {
            itemView.setOnClickListener(this)
            title = itemView.findViewById(R.id.tv_horizontal_one_item)
            icon = itemView.findViewById(R.id.iv_br)
        }

        override fun onClick(v: View) {
        }
    }




    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, " Chrome: 4.0 " trims to "Chrome: 4.0" and splits into "Chrome" and " 4.0",
        // so the title becomes " 4.0" with its leading space kept. Empty pieces are dropped, so
        // "Opera::12" yields "Opera" and "12".
        val trimmed = items[position].trim()
        val regex = ":"
        val nonEmptyFilter: (String) -> Boolean = { it.isNotEmpty() }

        // If the string has no non-empty piece, index 0 throws, and a known name with no value
        // makes index 1 throw. Any other name leaves the holder's title and icon as they were.
        when(  trimmed.split(regex).filter(nonEmptyFilter).filterNotNull()[0]){
            "Safari" -> {
                holder.title.text = trimmed.split(regex).filter(nonEmptyFilter).filterNotNull()[1]
                holder.icon.setImageResource(R.drawable.compatible_safari)
            }
            "Internet Explorer" -> {
                holder.title.text = trimmed.split(regex).filter(nonEmptyFilter).filterNotNull()[1]
                // Internet Explorer entries use the compatible_edge image.
                holder.icon.setImageResource(R.drawable.compatible_edge)
            }
            "Firefox (Gecko)" -> {
                holder.title.text = trimmed.split(regex).filter(nonEmptyFilter).filterNotNull()[1]
                holder.icon.setImageResource(R.drawable.compatible_firefox)
            }
            "Opera" -> {
                holder.title.text = trimmed.split(regex).filter(nonEmptyFilter).filterNotNull()[1]
                holder.icon.setImageResource(R.drawable.compatible_opera)
            }
            "Chrome" -> {
                holder.title.text = trimmed.split(regex).filter(nonEmptyFilter).filterNotNull()[1]
                holder.icon.setImageResource(R.drawable.compatible_chrome)
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

}

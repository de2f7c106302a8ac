package github.hotstu.zebratextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Replacement for the ZebraTextView library, which can't be had here: a TextView that shades every
 * other line of its text.
 */
public class ZebraTextView extends TextView {
    private final Paint stripe = new Paint();

    public ZebraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stripe.setColor(0xFFE0E0E0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            int top = getTotalPaddingTop();
            for (int line = 1; line < layout.getLineCount(); line += 2) {
                canvas.drawRect(0, top + layout.getLineTop(line), getWidth(), top + layout.getLineBottom(line), stripe);
            }
        }
        super.onDraw(canvas);
    }
}

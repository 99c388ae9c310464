/*
 * Text view that, outside the layout editor, loads a font from the app's assets in each
 * constructor and applies it; if loading throws, the exception is swallowed and the default
 * typeface stays.
 */
package gardevan.it.panoroma.save.picmix.app;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LatoTextView extends AppCompatTextView {

    public LatoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LatoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LatoTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            // Skipping asset loading in edit mode keeps the layout preview from touching assets.
            if (!isInEditMode()) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Lato-Regular.ttf");
                setTypeface(tf);
            }
        } catch (Exception e) {
        }
    }
}

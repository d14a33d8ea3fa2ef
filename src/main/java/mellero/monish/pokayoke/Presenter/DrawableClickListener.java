package mellero.monish.pokayoke.Presenter;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listeners that react to a tap on one of a text field's compound drawables.
 */
public class DrawableClickListener {

    /**
     * Calls onDrawableClick when a touch ends on the right-hand compound drawable.
     */
    public static abstract class RightDrawableClickListener implements View.OnTouchListener {

        private static final int DRAWABLE_RIGHT = 2;
        private TextView view;

        public RightDrawableClickListener(TextView view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable drawable = view.getCompoundDrawables()[DRAWABLE_RIGHT];
            if (event.getAction() == MotionEvent.ACTION_UP && drawable != null
                    && event.getX() >= view.getWidth() - view.getPaddingRight()
                    - drawable.getBounds().width()) {
                return onDrawableClick();
            }
            return false;
        }

        public abstract boolean onDrawableClick();
    }
}

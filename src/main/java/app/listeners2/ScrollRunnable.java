/*
 * Scrolls a HorizontalScrollView. Kind 0 scrolls to the first child's measured width, which the
 * view clamps to its right end, so it needs a measured child. Any other kind goes fully left.
 */
package app.listeners2;

import android.view.View;
import android.widget.HorizontalScrollView;

public final class ScrollRunnable implements Runnable {

   public final int kind;

   public final HorizontalScrollView view;

   public ScrollRunnable (HorizontalScrollView view, int kind){
      this.kind = kind;
      this.view = view;
   }
   public void run() {
      int type = this.kind;
      HorizontalScrollView view = this.view;
      switch (type){
         case 0:
            view
                    .scrollTo(view.getChildAt(0).getMeasuredWidth(), 0);
            return;
         default:
            view.fullScroll(View.FOCUS_LEFT);
            return;
      }
   }
}

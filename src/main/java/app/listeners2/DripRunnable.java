/*
 * Runs one of two DripActivity steps, chosen by kind: 0 posts a TaskRunnable with code 11 onto
 * mainImage's message queue, and any other value starts segmentation at once on the calling
 * thread.
 */
package app.listeners2;

import com.talrovo.background_eraser.collage_maker.activities.DripActivity;

import ui.TaskRunnable;

public final class DripRunnable implements Runnable {
   public final int kind;
   public final DripActivity activity;

   public DripRunnable(DripActivity activity, int kind){
      this.kind = kind;
      this.activity = activity;
   }
   public void run() {
      int type = this.kind;
      DripActivity activity = this.activity;
      switch(type){
         case 0:
            activity.mainImage.post(new TaskRunnable(this, 11));
            return;
         default:
            DripActivity.startSegmentation(activity);
            return;

      }
   }
}

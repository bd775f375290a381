/*
 * Click handler for the background tab of the background-removal screen. It changes only views
 * owned by the activity it was built with, and it resets exactly the panels and tints that the
 * adjust-tab listener sets.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;

public final class RemoveBgBackgroundTabListener implements View.OnClickListener {

   /**
    * Kept for the life of the listener. Each click looks up its views and colour resources again
    * from this activity.
    */
   public final RemoveBgActivity activity;

   public RemoveBgBackgroundTabListener(RemoveBgActivity activity){
      this.activity = activity;
   }

   /**
    * Switches to the style tab: the adjust panel is hidden, the style panel revealed, the
    * background tab tinted mainColor and the set tab tinted tabColor.
    */
   public void onClick(View view) {

         // Hiding comes before revealing, so only the style panel remains visible afterwards.
         activity.findViewById(R.id.llAdjustOps).setVisibility(View.GONE);
         activity.revealView(activity.findViewById(R.id.rlStyle));
         activity.bgImageView.setColorFilter(activity.getResources().getColor(R.color.mainColor));
         activity.bgLabel.setTextColor(activity.getResources().getColor(R.color.mainColor));
         activity.setImageView.setColorFilter(activity.getResources().getColor(R.color.tabColor));
         activity.setLabel.setTextColor(activity.getResources().getColor(R.color.tabColor));
   }
}

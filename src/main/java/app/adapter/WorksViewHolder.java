/*
 * Shows the cover of one saved work and, on a tap, opens PreviewActivity for that file.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.PreviewActivity;
import com.talrovo.background_eraser.collage_maker.activities.WorkActivity;

import app.listeners.MultiListener;

import java.io.File;
import java.util.ArrayList;

public final class WorksViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {
  public final ImageView cover;

  public final MediaAdapter adapter;

  public WorksViewHolder(MediaAdapter adapter, View v) {
    super(v);
    this.adapter = adapter;

    this.cover = v.findViewById(R.id.imageViewCover);

    v.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // A null host means taps are ignored. Otherwise the host must be a MultiListener whose target
    // is a WorkActivity; the file's absolute path goes into the uriImage extra, and the preview
    // starts with request code 1, which the activity receives again in onActivityResult.
    if (adapter.host != null) {
      MultiListener listener = (MultiListener) adapter.host;
      String absolutePath =
          ((ArrayList<File>) adapter.items).get(getAdapterPosition()).getAbsolutePath();
      WorkActivity activity = (WorkActivity) listener.target;
      Intent intent = new Intent(activity, PreviewActivity.class);
      intent.putExtra("uriImage", absolutePath.toString());
      activity.startActivityForResult(intent, 1);
    }
  }
}

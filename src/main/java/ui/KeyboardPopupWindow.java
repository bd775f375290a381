/*
 * Creates a popup whose content is inflated from the keyboard_popup layout, sized zero wide and as
 * tall as its parent, with soft-input settings that keep the keyboard visible and resize the
 * content around it. TaskRunnable task 0 later watches keyResizeContainer's layout and shows the
 * popup at anchorView.
 */
package ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talrovo.background_eraser.collage_maker.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardPopupWindow extends PopupWindow {

    public static final int DEFAULT_MODE = 0;
    public final Activity activity;
    public View anchorView;
    public final ArrayList items;
    public final View keyResizeContainer;
    public int lastHeight;

    public KeyboardPopupWindow(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.lastHeight = -1;
        this.items = new ArrayList();
        setContentView(View.inflate(activity, R.layout.keyboard_popup, null));
        View container = getContentView().findViewById(R.id.keyResizeContainer);
        // checkNotNullExpressionValue throws NullPointerException if the inflated layout has no
        // keyResizeContainer view.
        Intrinsics.checkNotNullExpressionValue(container, "contentView.findViewById(R.id.keyResizeContainer)");
        this.keyResizeContainer = container;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

}

package ui;

import android.app.Activity;
import android.view.View;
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

    /**
     * TaskRunnable case 0 shows this popup only after anchorView is set and attached to a window.
     * lastHeight starts at -1.
     */
    public KeyboardPopupWindow(Activity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.lastHeight = -1;
        this.items = new ArrayList();
        View inflate = View.inflate(activity, R.layout.keyboard_popup, null);
        setContentView(inflate);
        View findViewById = getContentView().findViewById(R.id.keyResizeContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.keyResizeContainer)");
        this.keyResizeContainer = findViewById;
        setSoftInputMode(21);
        setInputMethodMode(1);
        setWidth(0);
        setHeight(-1);
    }

}

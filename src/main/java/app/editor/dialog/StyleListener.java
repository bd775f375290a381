/*
 * Callbacks that reset text styling or apply a StyleState.
 */
package app.editor.dialog;

import app.textstyle.StyleState;

public interface StyleListener {

    void onReset();

    void applyStyle(StyleState textStyle);
}

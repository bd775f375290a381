/*
 * ShadowViewHolder casts the adapter's valueFormat to this type to report a tap.
 */
package app.adapter;

import data.ShadowStyle;

/**
 * Receives a shadow picked in the shadow list.
 */
public interface ShadowSelectListener {
    void onShadowSelected(ShadowStyle shadow);
}

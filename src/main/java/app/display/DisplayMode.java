/*
 * Declares three display modes as constants with a private constructor.
 */
package app.display;

public enum DisplayMode
{
  DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT;

  private DisplayMode() {
  }
}

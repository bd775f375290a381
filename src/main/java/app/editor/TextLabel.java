/*
 * Wraps one mutable text string, first set through the constructor.
 */
package app.editor;

public final class TextLabel
{
  public String text;
  
  public TextLabel(String text){
    this.text=text;
  }
  
  }

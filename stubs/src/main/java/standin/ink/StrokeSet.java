package standin.ink;

/**
 * Stand-in for the native engine library: what IInkStrokeSet reads, a numbered list of strokes.
 */
interface StrokeSet
{
  int strokeCount();

  /**
   * Stroke index, 0 to strokeCount() - 1.
   */
  StrokeObject strokeAt( int index );
}

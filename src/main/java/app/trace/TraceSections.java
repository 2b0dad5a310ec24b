package app.trace;

import android.os.Trace;

/**
 * Thin wrapper to set up tracing for sections of code.
 */
final class TraceSections {

  /** Signals the start of a code execution section. */
  public static void beginSection(String sectionName) {
    Trace.beginSection(sectionName);
  }

  /** Signals the end of a code execution section. */
  public static void endSection() {
    // Ends the most recent section begun on this thread, so calls must pair with beginSection.
    Trace.endSection();
  }
}

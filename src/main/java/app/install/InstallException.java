package app.install;

import app.install.model.InstallErrorMessages;
import app.tasks.TaskRuntimeException;

/** Exception thrown for install errors. */
public class InstallException extends TaskRuntimeException {

  private final int errorCode;

  public InstallException(int errorCode) {
    super(String.format("Install Error(%d): %s", errorCode, InstallErrorMessages.getErrorMessage(errorCode)));
    // Zero is checked only after super(), so its message lookup still runs before the throw.
    if (errorCode == 0) {
      throw new IllegalArgumentException("errorCode should not be 0.");
    }
    this.errorCode = errorCode;
  }
}

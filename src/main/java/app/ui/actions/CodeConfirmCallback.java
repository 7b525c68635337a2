package app.ui.actions;

import com.aldelix.xqmessage.screens.CodeConfirmationScreen;

import ui.fields.InputField;

public final class CodeConfirmCallback implements InputField.Listener {
  public final CodeConfirmationScreen screen;

  public CodeConfirmCallback(CodeConfirmationScreen screen) {
    this.screen = screen;
  }
}

/*
 * Lets a screen show a short text message and turn its progress indicator on or off.
 */
package app.base.ui;

public interface MessageView {
    void showMessage(String text);

    void showProcess(boolean enable);
}
